package a24me.veltaza.mvvm.view.activities.ui.theme

import a24me.veltaza.R
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** The app's Compose theme (the theme file the Compose screens import): Material with its defaults, white content on the
 *  app's colorPrimary background that the screens paint (the material3 scheme for Scaffold and Text, the content colour for
 *  Material's icons). */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme {
        val scheme = lightColorScheme(background = colorResource(R.color.colorPrimary), onBackground = Color.White)
        androidx.compose.material3.MaterialTheme(colorScheme = scheme) {
            CompositionLocalProvider(LocalContentColor provides Color.White, content = content)
        }
    }
}
