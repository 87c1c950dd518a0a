/*
 * Pairs a title string with an ordered list of Section values.
 */
package com.quavanex.app.ui

data class RailGroup(val title: String, val sections: List<Section>)
