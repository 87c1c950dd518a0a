package com.quavanex.app.ui

/**
 * Target of a link: a section plus an optional entity id.
 */
data class AppDeepLink(
    val section: Section,
    /** ID dell'entità a cui punta il link (-1 se non indicato). */
    val entityId: Long = -1L
)
