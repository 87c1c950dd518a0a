/*
 * Records a text export of the department report in the activity log.
 */
package com.quavanex.app.ui

import com.quavanex.app.data.QuavaNexRepository

suspend fun logReportShare(repository: QuavaNexRepository) {
    repository.logAttivita("Report", "Export testo", "Condivisione report reparto")
}
