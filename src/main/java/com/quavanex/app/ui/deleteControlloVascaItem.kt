/*
 * Deletes a ControlloVasca record by taking its id and calling the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.ControlloVasca
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteControlloVascaItem(repository: QuavaNexRepository, item: ControlloVasca) = repository.deleteControlloVasca(item.id)
