/*
 * Deletes a ParametroVasca record by passing only its id to the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.ParametroVasca

internal suspend fun deleteParametroVascaItem(repository: QuavaNexRepository, item: ParametroVasca) = repository.deleteParametroVasca(item.id)
