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
internal object `ComposableSingletons$FotoRepartoScreenKt` {
    /**
     * The packed ARGB value fixes this confirm label's colour. The plain "Elimina" button text
     * further down instead takes the colour of whatever contains it.
     */
    private var deleteConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Elimina",
            color = Color(4289724448L)
        )
    }

    /**
     * With Color.Unspecified, Text falls back to its style or the ambient content colour, so this
     * label follows the dialog button it sits in.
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
     * Screen readers announce the contentDescription. The list and detail back icons share this
     * wording but are separate instances.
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
     * The label stays white whatever the theme or the button's container colour. The RowScope
     * receiver fits the Row-based content slot of Material buttons.
     */
    private var saveButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Salva",
            color = Color.White
        )
    }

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
     * Each getter returns the same stored lambda on every call. The private fields are never
     * reassigned after initialisation, so a caller always gets the identical reference for a given
     * label or icon.
     */
    fun `getLambda$_1086035220$app`(): @Composable RowScope.() -> Unit {
        return saveButtonText
    }

    fun `getLambda$_1142014471$app`(): @Composable RowScope.() -> Unit {
        return shareButtonText
    }

    fun `getLambda$_125524192$app`(): @Composable RowScope.() -> Unit {
        return deleteConfirmButtonText
    }

    fun `getLambda$_2078170307$app`(): @Composable () -> Unit {
        return listBackIcon
    }

    fun `getLambda$_390171682$app`(): @Composable RowScope.() -> Unit {
        return cancelButtonText
    }

    fun `getLambda$_485658210$app`(): @Composable () -> Unit {
        return detailTitle
    }

    fun `getLambda$_651839701$app`(): @Composable () -> Unit {
        return shareIcon
    }

    fun `getLambda$_761873482$app`(): @Composable () -> Unit {
        return notesLabel
    }

    fun `getLambda$_899083880$app`(): @Composable () -> Unit {
        return listTitle
    }

    fun `getLambda$1334512289$app`(): @Composable () -> Unit {
        return takePhotoIcon
    }

    /**
     * This icon shares the "Elimina" wording with the two delete labels, which keeps the spoken
     * action consistent across the detail screen.
     */
    fun `getLambda$1415600$app`(): @Composable () -> Unit {
        return deleteIcon
    }

    fun `getLambda$1954424276$app`(): @Composable RowScope.() -> Unit {
        return deleteButtonText
    }

    fun `getLambda$1985486232$app`(): @Composable () -> Unit {
        return deleteDialogText
    }

    fun `getLambda$2037766718$app`(): @Composable () -> Unit {
        return detailBackIcon
    }

    fun `getLambda$2117809977$app`(): @Composable () -> Unit {
        return deleteDialogTitle
    }

    fun `getLambda$4628543$app`(): @Composable () -> Unit {
        return nameLabel
    }
}
