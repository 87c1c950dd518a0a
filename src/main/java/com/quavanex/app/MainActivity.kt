package com.quavanex.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.quavanex.app.backup.BackupReminder
import com.quavanex.app.backup.BackupScheduler
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.AppDeepLink
import com.quavanex.app.ui.QuavaNexApp
import com.quavanex.app.ui.toAppDeepLink
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    private val deepLink = mutableStateOf<AppDeepLink?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deepLink.value = intent.toAppDeepLink()
        val repository = QuavaNexRepository(QuavaNexDatabase.get(applicationContext))
        setContent { QuavaNexApp(repository, deepLink.value) }
        // The daily backup and the weekly reminder get their work from the start, as after a reboot.
        lifecycleScope.launch {
            BackupScheduler.ensureScheduledSuspend(applicationContext)
            BackupReminder.ensureScheduledSuspend(applicationContext)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        deepLink.value = intent.toAppDeepLink()
    }
}
