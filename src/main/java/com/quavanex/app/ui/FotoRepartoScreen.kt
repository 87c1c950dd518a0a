/*
 * Shows a grid of department photos taken from the repository's flow. When the `selected` state is
 * set, the whole screen is replaced by an editor for that photo's name and notes. A capture goes
 * through startCapture, which checks for a camera and the CAMERA permission. launchCamera then
 * stores the target file in pendingCameraFile before handing a FileProvider URI to the TakePicture
 * contract. The result callback reads that file back, checks it and saves it with
 * repository.saveFoto. Editing, sharing and deletion run from the detail view, and deletion needs
 * both the allowDelete flag and a confirmation dialog.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.quavanex.app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quavanex.app.data.FotoReparto
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun FotoRepartoScreen(
    repository: QuavaNexRepository,
    onBack: (() -> Unit)?,
) {
    // Starts empty, so the "no photos" text is shown until the repository's first emission
    // arrives.
    val foto by repository.fotoReparto.collectAsStateWithLifecycle(initialValue = emptyList<FotoReparto>())
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // allowDelete controls whether FotoDetailScreen shows delete controls. deleteLogger is called
    // with a kind label and the photo name before each removal.
    val allowDelete = LocalAllowDelete.current
    val deleteLogger = LocalDeleteLogger.current
    var selected by remember { mutableStateOf<FotoReparto?>(null) }
    // Holds the file handed to the camera between launch and result. TakePicture returns only a
    // success flag, so this is the only way the callback knows which path was written.
    var pendingCameraFile by rememberSaveable { mutableStateOf<File?>(null) }
    // Error text shown above the grid. startCapture clears it at the start of every new attempt.
    var cameraMessage by remember { mutableStateOf<String?>(null) }
    // Photo waiting for confirmation. While it is non-null, the delete dialog is composed over the
    // detail view.
    var pendingDeleteFoto by remember { mutableStateOf<FotoReparto?>(null) }

    // The pending file is read and cleared first, so a later result can never reuse a stale path.
    // If it is null, no capture was started from this state and the result is ignored.
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val file = pendingCameraFile
        pendingCameraFile = null
        if (file == null) return@rememberLauncherForActivityResult
        // A false flag, a missing file or a zero-byte file all count as a failed shot. The
        // leftover file is removed, and runCatching keeps an error during deletion from escaping
        // the callback.
        if (!success || !file.exists() || file.length() <= 0L) {
            runCatching { file.delete() }
            cameraMessage = "Scatto non riuscito. Riprova."
            return@rememberLauncherForActivityResult
        }
        // The default name is "Foto " followed by the day, month, year, hour and minute. Two shots
        // taken in the same minute get the same name, which the grid tolerates because tiles are
        // keyed by id.
        val nome = "Foto ${SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALIAN).format(Date())}"
        scope.launch {
            // The returned record becomes the selection, so a successful shot opens straight into
            // its editor.
            val saved = repository.getFoto(repository.saveFoto(FotoReparto(nome = nome, filePath = file.absolutePath, createdAt = 0, updatedAt = 0)))
            selected = saved
        }
    }

    // After the permission prompt, a grant starts the camera at once with a fresh file. A denial
    // does nothing and sets no message.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            launchCamera(context, takePictureLauncher, { pendingCameraFile = it }, newFotoFile(context))
        }
    }

    // Registered only when a back action is supplied. Otherwise back presses on the grid are left
    // to handlers outside this screen.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // Copied into a local val so the smart cast to non-null still holds inside the lambdas below.
    val selectedFoto = selected
    if (selectedFoto != null) {
        // The detail view registers its own BackHandler later in composition, so while it is
        // shown, back closes the detail instead of leaving the screen.
        FotoDetailScreen(
            reparto = selectedFoto,
            allowDelete = allowDelete,
            onBack = { selected = null },
            onSave = { updated ->
                scope.launch {
                    // After persisting, selected is set to the edited copy so the detail view
                    // shows the saved values. Its text fields are keyed by id, so they are not
                    // reset.
                    repository.saveFoto(updated)
                    selected = updated
                }
            },
            onShare = { shareFoto(context, it) },
            onDelete = { pendingDeleteFoto = selectedFoto },
        )
        // Composed after the detail view so the dialog sits above it. Dismissing or cancelling
        // only clears pendingDeleteFoto.
        if (pendingDeleteFoto != null) {
            AlertDialog(
                onDismissRequest = { pendingDeleteFoto = null },
                title = FotoTexts.getDeleteDialogTitle(),
                text = FotoTexts.getDeleteDialogText(),
                confirmButton = {
                    TextButton(
                        onClick = {
                            val toDelete = pendingDeleteFoto
                            pendingDeleteFoto = null
                            if (toDelete != null) {
                                // The order matters: the name is logged while the record still
                                // exists, then it is deleted, then clearing selected returns to
                                // the grid.
                                scope.launch {
                                    deleteLogger("Foto", toDelete.nome)
                                    repository.deleteFoto(toDelete.id)
                                    selected = null
                                }
                            }
                        },
                        content = FotoTexts.getDeleteConfirmButtonText(),
                    )
                },
                dismissButton = {
                    TextButton(onClick = { pendingDeleteFoto = null }, content = FotoTexts.getCancelButtonText())
                },
            )
        }
        // This early return keeps the grid Scaffold out of composition while a photo is open.
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = FotoTexts.getListTitle(),
                navigationIcon = {
                    onBack?.let {
                        IconButton(onClick = it, content = FotoTexts.getListBackIcon())
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = navy,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                ),
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    startCapture(
                        context = context,
                        cameraPermissionLauncher = cameraPermissionLauncher,
                        takePictureLauncher = takePictureLauncher,
                        setPendingCameraFile = { pendingCameraFile = it },
                        setCameraMessage = { cameraMessage = it },
                    )
                },
                shape = RoundedCornerShape(6.dp),
                containerColor = orange,
                contentColor = Color.White,
                content = FotoTexts.getTakePhotoIcon(),
            )
        },
        containerColor = page,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = "Scatta foto di reparto, rinomina, aggiungi note, condividi o elimina.",
                color = slate,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Shows a capture failure or the missing-camera notice until the next capture attempt
            // clears it.
            cameraMessage?.let { message ->
                Text(message, color = Color(0xFFB00020), style = MaterialTheme.typography.bodyMedium)
            }
            if (foto.isEmpty()) {
                Text(
                    text = "Nessuna foto. Tocca + per scattarne una.",
                    color = slate,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // weight(1f) gives the grid the height left under the texts. Adaptive(140.dp) fits
                // as many columns of at least 140dp as the width allows, counting 10dp spacing.
                // Example: 360dp gives (360+10)/(140+10) ≈ 2.46, so 2 columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(140.dp),
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Keyed by id so each tile keeps its remembered bitmap when the list reorders
                    // or changes.
                    items(foto, key = { it.id }) { item ->
                        FotoGridTile(
                            reparto = item,
                            onOpen = { selected = item },
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun FotoGridTile(
    reparto: FotoReparto,
    onOpen: () -> Unit,
) {
    // Keyed on path and updatedAt, so decoding runs again only when the file or the record
    // changes. inSampleSize 4 decodes a quarter of the width and height. Example: a 4000×3000
    // photo becomes 1000×750, about one sixteenth of the pixels.
    val bitmap = remember(reparto.filePath, reparto.updatedAt) {
        runCatching {
            BitmapFactory.decodeFile(
                reparto.filePath,
                BitmapFactory.Options().apply { inSampleSize = 4 },
            )?.asImageBitmap()
        }.getOrNull()
    }
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable(onClick = onOpen)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFE8EEF4)),
            contentAlignment = Alignment.Center,
        ) {
            // A null bitmap, from a missing, unreadable or undecodable file, shows a dash instead
            // of an image.
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = reparto.nome,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Text("—", color = slate)
            }
        }
        // A blank name shows as "Senza nome" here, even though the editor refuses to save a blank
        // name.
        Text(
            text = reparto.nome.ifBlank { "Senza nome" },
            color = navy,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
        // Notes appear only when non-blank and are cut to two lines.
        if (reparto.note.isNotBlank()) {
            Text(
                text = reparto.note,
                color = slate,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun FotoDetailScreen(
    reparto: FotoReparto,
    allowDelete: Boolean,
    onBack: () -> Unit,
    onSave: (FotoReparto) -> Unit,
    onShare: (FotoReparto) -> Unit,
    onDelete: () -> Unit,
) {
    // Keyed on id, so opening another photo reloads the fields. Saving keeps the same id, so the
    // user's edits survive the recomposition.
    var nome by remember(reparto.id) { mutableStateOf(reparto.nome) }
    var note by remember(reparto.id) { mutableStateOf(reparto.note) }
    // Set only by the save action when the trimmed name is blank.
    var error by remember { mutableStateOf<String?>(null) }
    BackHandler(onBack = onBack)
    // Decodes at full resolution for the detail image. The key is the path only.
    val bitmap = remember(reparto.filePath) {
        runCatching { BitmapFactory.decodeFile(reparto.filePath)?.asImageBitmap() }.getOrNull()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = FotoTexts.getDetailTitle(),
                navigationIcon = {
                    IconButton(onClick = onBack, content = FotoTexts.getDetailBackIcon())
                },
                actions = {
                    IconButton(onClick = { onShare(reparto.copy(nome = nome.trim(), note = note)) }, content = FotoTexts.getShareIcon())
                    if (allowDelete) {
                        IconButton(onClick = onDelete, content = FotoTexts.getDeleteIcon())
                    }
                    TextButton(
                        onClick = {
                            val trimmed = nome.trim()
                            if (trimmed.isBlank()) {
                                error = "Il nome è obbligatorio."
                            } else {
                                error = null
                                onSave(reparto.copy(nome = trimmed, note = note.trim()))
                            }
                        },
                        content = FotoTexts.getSaveButtonText(),
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = navy,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        },
        containerColor = page,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFE8EEF4)),
                contentAlignment = Alignment.Center,
            ) {
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap,
                        contentDescription = nome,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    // Shown when the decode returns null or throws, whatever the cause.
                    Text("File non trovato", color = slate)
                }
            }
            OutlinedTextField(
                value = nome,
                onValueChange = { nome = it },
                modifier = Modifier.fillMaxWidth(),
                label = FotoTexts.getNameLabel(),
                singleLine = true,
            )
            OutlinedTextField(
                value = note,
                onValueChange = { note = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp),
                label = FotoTexts.getNotesLabel(),
            )
            // The error text appears under the fields once a save with a blank name has been
            // tried.
            error?.let { Text(it, color = Color(0xFFB00020), style = MaterialTheme.typography.bodyMedium) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Same action as the top-bar share icon, including the untrimmed note.
                Button(
                    onClick = { onShare(reparto.copy(nome = nome.trim(), note = note)) },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = navy),
                    content = FotoTexts.getShareButtonText(),
                )
                // Hidden entirely when allowDelete is false, matching the top-bar icon.
                if (allowDelete) {
                    Button(
                        onClick = onDelete,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB00020)),
                        content = FotoTexts.getDeleteButtonText(),
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * A subfolder of the app's private files directory. mkdirs creates it on first use and leaves an
 * existing folder as it is; its result is ignored.
 */
private fun fotoDir(context: Context): File {
    return File(context.filesDir, "foto").apply { mkdirs() }
}

private fun newFotoFile(context: Context): File {
    // The timestamp goes down to the second, so two files created within the same second get the
    // same path.
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ITALIAN).format(Date())
    return File(fotoDir(context), "foto_$stamp.jpg")
}

/**
 * The pending file is recorded before launch so the result callback can find it. The authority
 * must match a FileProvider declared for the app, and the file must lie in one of its configured
 * paths, or getUriForFile throws.
 */
private fun launchCamera(
    context: Context,
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<Uri, Boolean>,
    setPending: (File?) -> Unit,
    file: File,
) {
    setPending(file)
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    launcher.launch(uri)
}

/**
 * Clears any old message, refuses devices without a camera, and then either launches the camera
 * directly or asks for permission first. In that second case, the permission callback creates the
 * file.
 */
private fun startCapture(
    context: Context,
    cameraPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    takePictureLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Uri, Boolean>,
    setPendingCameraFile: (File?) -> Unit,
    setCameraMessage: (String?) -> Unit,
) {
    setCameraMessage(null)
    // FEATURE_CAMERA_ANY counts any front, back or external camera.
    val hasCamera = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    if (!hasCamera) {
        setCameraMessage("Questo dispositivo non ha una fotocamera.")
        return
    }
    val granted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA,
    ) == PackageManager.PERMISSION_GRANTED
    if (granted) {
        launchCamera(context, takePictureLauncher, setPendingCameraFile, newFotoFile(context))
    } else {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

/**
 * Returns silently when the file no longer exists. Otherwise it sends the image as a content URI,
 * with the name as subject and the notes as text only when non-blank.
 */
private fun shareFoto(context: Context, reparto: FotoReparto) {
    val file = File(reparto.filePath)
    if (!file.exists()) return
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_SUBJECT, reparto.nome)
        if (reparto.note.isNotBlank()) {
            putExtra(Intent.EXTRA_TEXT, reparto.note)
        }
        // Gives the receiving app temporary read access to the content URI. Without it, the
        // recipient could not open the private file.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The chooser lets the user pick a target app each time, rather than using a default.
    context.startActivity(Intent.createChooser(send, "Condividi foto"))
}
