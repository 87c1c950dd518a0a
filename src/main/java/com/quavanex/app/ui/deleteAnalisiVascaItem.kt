/*
 * Deletes an AnalisiVasca record by handing only its id to the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.AnalisiVasca
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteAnalisiVascaItem(repository: QuavaNexRepository, item: AnalisiVasca) = repository.deleteAnalisiVasca(item.id)
