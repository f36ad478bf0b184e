package a24me.veltaza.mvvm.view.activities.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme (the theme file the Compose screens import): Material with its defaults. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
