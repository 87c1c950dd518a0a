/*
 * Deletes a PezzoSito by id and returns the repository call's result.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun deletePezzoSito(repository: QuavaNexRepository, id: Long) =
  repository.deletePezzoSito(id)
