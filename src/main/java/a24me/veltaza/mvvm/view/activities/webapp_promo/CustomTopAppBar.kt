/*
 * Draws a Material top app bar inside a Surface. The Surface supplies the background colour and
 * any caller modifier, such as status-bar padding, while the bar itself is transparent and flat.
 */
package a24me.veltaza.mvvm.view.activities.webapp_promo

import androidx.compose.material.TopAppBar
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun CustomTopAppBar(
    title: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        color = backgroundColor,
        shadowElevation = 0.dp,
    ) {
        // Because the background is transparent and elevation is zero, the Surface colour shows
        // through unchanged and no second shadow is drawn.
        TopAppBar(
            title = title,
            navigationIcon = navigationIcon,
            backgroundColor = Color.Transparent,
            elevation = 0.dp,
        )
    }
}

/**
 * Renders the bar with an empty title and icon on white, so only the bar shape and colour are
 * visible.
 */
@Preview
@Composable
fun CustomTopAppBarPreview() {
    CustomTopAppBar(
        title = {},
        navigationIcon = {},
        backgroundColor = Color.White
    )
}
