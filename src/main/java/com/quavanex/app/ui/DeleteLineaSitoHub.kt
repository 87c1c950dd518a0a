/*
 * Deletes a LineaSito by id and returns the repository call's result.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deleteLineaSitoHub(
  repository: QuavaNexRepository,
  id: Long,
) = repository.deleteLineaSito(id)
