package com.quavanex.app.ui

import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Riavvia QuavaNex dopo un ripristino: riapre l'attività principale in un task nuovo e chiude il
 * processo, così il database ripristinato viene riaperto da zero.
 */
internal fun restartAppProcess(context: Context) {
    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(launch)
    }
    Process.killProcess(Process.myPid())
}
