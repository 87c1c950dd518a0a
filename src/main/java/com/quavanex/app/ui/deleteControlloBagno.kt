/*
 * Deletes a ControlloVasca record given only its id, without the entity.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteControlloBagno(repository: QuavaNexRepository, id: Long) = repository.deleteControlloVasca(id)
