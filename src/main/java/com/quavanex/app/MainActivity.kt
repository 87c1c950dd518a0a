package com.quavanex.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.ui.AppDeepLink
import com.quavanex.app.ui.QuavaNexApp
import com.quavanex.app.ui.toAppDeepLink

class MainActivity : ComponentActivity() {
    private val deepLink = mutableStateOf<AppDeepLink?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deepLink.value = intent.toAppDeepLink()
        val repository = QuavaNexRepository(QuavaNexDatabase.get(applicationContext))
        setContent { QuavaNexApp(repository, deepLink.value) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        deepLink.value = intent.toAppDeepLink()
    }
}
