/*
 * Holds a fixed set of composable slot lambdas (button labels, dialog texts, top-bar titles, icons
 * and field labels) and hands them out through getters. Each lambda is built once when the object
 * is first used, so every getter call returns the same instance. RowScope-typed entries fit a
 * Material3 Button content slot, and plain `() -> Unit` entries fit title, icon and label slots.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Static composable lambdas shared by the FotoRepartoScreen UI.
@Suppress("unused")
internal object FotoTexts {
    /**
     * Confirm label for the delete dialog. Unlike `deleteButtonText`, which shows the same word,
     * it sets an explicit color instead of inheriting one.
     */
    private var deleteConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Elimina",
            color = Color(0xFFB00020)
        )
    }

    /**
     * `Color.Unspecified` makes Text fall back to the color from its style or the surrounding
     * content color, so the label follows the button's theme.
     */
    private var cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Annulla",
            color = Color.Unspecified
        )
    }

    private var deleteDialogTitle: @Composable () -> Unit = {
        Text(
            text = "Eliminare la foto?",
            color = Color.Unspecified
        )
    }

    private var deleteDialogText: @Composable () -> Unit = {
        Text(
            text = "La foto e le note collegate verranno cancellate.",
            color = Color.Unspecified
        )
    }

    private var listTitle: @Composable () -> Unit = {
        Text(
            text = "Foto",
            color = Color.Unspecified
        )
    }

    /**
     * Same icon and description as `detailBackIcon`, but a separate instance, so the list and
     * detail screens can be changed independently.
     */
    private var listBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Indietro"
        )
    }

    private var takePhotoIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Scatta foto"
        )
    }

    private var detailTitle: @Composable () -> Unit = {
        Text(
            text = "Dettaglio foto",
            color = Color.Unspecified
        )
    }

    private var detailBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Indietro"
        )
    }

    /**
     * `contentDescription` is the text that accessibility services read out for these icon-only
     * buttons, so it should not be null here.
     */
    private var shareIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Share,
            contentDescription = "Condividi"
        )
    }

    private var deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = "Elimina"
        )
    }

    /**
     * White is hard-coded rather than inherited, so this label stays white whatever container
     * color the save button uses.
     */
    private var saveButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Salva",
            color = Color.White
        )
    }

    /**
     * Used as a text-field label slot. No color is forced, so the field's own label colors apply
     * in every state.
     */
    private var nameLabel: @Composable () -> Unit = {
        Text(
            text = "Nome",
            color = Color.Unspecified
        )
    }

    private var notesLabel: @Composable () -> Unit = {
        Text(
            text = "Note",
            color = Color.Unspecified
        )
    }

    private var shareButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Condividi",
            color = Color.Unspecified
        )
    }

    private var deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Elimina",
            color = Color.Unspecified
        )
    }

    /**
     * Getters return the stored reference, not a new lambda. The stable identity lets composables
     * that receive it skip recomposition when nothing else changed.
     */
    fun getSaveButtonText(): @Composable RowScope.() -> Unit {
        return saveButtonText
    }

    fun getShareButtonText(): @Composable RowScope.() -> Unit {
        return shareButtonText
    }

    fun getDeleteConfirmButtonText(): @Composable RowScope.() -> Unit {
        return deleteConfirmButtonText
    }

    /**
     * The back icon for the list screen. `getDetailBackIcon` returns the separate detail-screen
     * instance.
     */
    fun getListBackIcon(): @Composable () -> Unit {
        return listBackIcon
    }

    fun getCancelButtonText(): @Composable RowScope.() -> Unit {
        return cancelButtonText
    }

    fun getDetailTitle(): @Composable () -> Unit {
        return detailTitle
    }

    fun getShareIcon(): @Composable () -> Unit {
        return shareIcon
    }

    fun getNotesLabel(): @Composable () -> Unit {
        return notesLabel
    }

    fun getListTitle(): @Composable () -> Unit {
        return listTitle
    }

    fun getTakePhotoIcon(): @Composable () -> Unit {
        return takePhotoIcon
    }

    fun getDeleteIcon(): @Composable () -> Unit {
        return deleteIcon
    }

    /**
     * The plain delete label for a button. Its color is inherited, unlike the confirm label
     * returned by `getDeleteConfirmButtonText`.
     */
    fun getDeleteButtonText(): @Composable RowScope.() -> Unit {
        return deleteButtonText
    }

    fun getDeleteDialogText(): @Composable () -> Unit {
        return deleteDialogText
    }

    fun getDetailBackIcon(): @Composable () -> Unit {
        return detailBackIcon
    }

    fun getDeleteDialogTitle(): @Composable () -> Unit {
        return deleteDialogTitle
    }

    /**
     * The name-field label is typed `() -> Unit`, not RowScope, so it cannot be passed where a
     * Button content slot is expected.
     */
    fun getNameLabel(): @Composable () -> Unit {
        return nameLabel
    }
}
