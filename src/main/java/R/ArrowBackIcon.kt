/*
 * Builds a 24 by 24 dp vector icon the first time the arrowBack extension property is read, and
 * keeps it in a file-level cache so later reads return the same ImageVector instance. The getter
 * checks the cache and otherwise assembles one filled path through ImageVector.Builder, then
 * stores the result before returning it.
 */
package R

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of the property, then holds the built vector.
 */
private var cachedArrowBack: ImageVector? = null

val Icons.AutoMirrored.Sharp.arrowBack: ImageVector
    get() {
        val current = cachedArrowBack
        if (current != null) {
            return current
        }
        // The viewport equals the default size, so path coordinates map one to one onto dp;
        // autoMirror lets Compose flip the drawing in right-to-left layouts.
        val vector = ImageVector.Builder(
            name = "AutoMirrored.Sharp.ArrowBack",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true
        ).apply {
            // A single path with no stroke, filled with solid black at full opacity, so the stroke
            // settings below have no visible effect.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(20.0f, 11.0f)
                    horizontalLineTo(7.83f)
                    lineToRelative(5.59f, -5.59f)
                    lineTo(12.0f, 4.0f)
                    lineToRelative(-8.0f, 8.0f)
                    lineToRelative(8.0f, 8.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(7.83f, 13.0f)
                    horizontalLineTo(20.0f)
                    verticalLineToRelative(-2.0f)
                    close()
                }.nodes,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = DefaultFillType
            )
        }.build()
        // Storing before returning makes every later read take the early return above.
        cachedArrowBack = vector
        return vector
    }
