/*
 * Deletes one volume, chosen by id, through the given repository.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

/**
 * Suspending, so call it from a coroutine or suspend function.
 */
suspend fun deleteVolumeById(repository: QuavaNexRepository, id: Long) {
    repository.deleteVolume(id)
}
