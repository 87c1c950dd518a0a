/*
 * Deletes an added-product record by passing the item's id to the repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.QuavaNexRepository

internal suspend fun deleteAggiuntaItem(repository: QuavaNexRepository, item: AggiuntaProdotto) = repository.deleteAggiunta(item.id)
