/*
 * Overwrites the stored netson.note config entry with an empty string.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

internal suspend fun clearNetsonNote(repository: QuavaNexRepository) =
    repository.setConfig("netson.note", "")
