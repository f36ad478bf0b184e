/*
 * Builds a view overlay from a BubbleShowCaseBuilder's settings and attaches it to the activity's
 * decor view. show and dismiss share one overlay field, and isShowing reports whether it is set.
 * show works in order: it checks and marks the show-once preference, then builds the layer, the
 * bubble and an optional hit area over the target, and adds the layer last. Every click goes to
 * the builder's listener, which gets this instance so it can call dismiss.
 */
package a24me.veltaza.customComponents.bubbleshowcase

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A teaching bubble over the activity: a dimmed layer (unless disabled), a bubble with title and description placed
 * under its target (or centred), and an optional close image. A show-once key is remembered in preferences so the
 * bubble never shows twice.
 */
class BubbleShowCase(private val builder: BubbleShowCaseBuilder) {

    enum class LayoutMode { VIEW_LAYOUT, VIEW_SURFACE }

    private var overlay: FrameLayout? = null

    val isShowing: Boolean get() = overlay != null

    fun show() {
        val activity = builder.activity
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = builder.showOnceKey
        // With no show-once key this check is skipped, so the bubble shows on every call.
        if (key != null && prefs.getBoolean(key, false)) return
        val root = activity.window?.decorView as? ViewGroup ?: return
        // The key is stored only once a decor view has been found, so a window without one leaves
        // the bubble free to show later.
        key?.let { prefs.edit().putBoolean(it, true).apply() }

        val layer = FrameLayout(activity)
        if (!builder.disableDim) layer.setBackgroundColor(DIM_COLOR)
        // The layer fills the window and takes clicks anywhere outside the bubble and the target
        // view. It stays clickable even when dimming is off.
        layer.setOnClickListener { builder.listener?.onBackgroundDimClick(this) }

        val bubble = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(builder.padding, builder.padding, builder.padding, builder.padding)
            background = GradientDrawable().apply {
                setColor(builder.backgroundColor ?: Color.WHITE)
                // roundCorners doubles the given radius: radius 8 gives a corner radius of 16
                // pixels.
                cornerRadius = (if (builder.roundCorners) builder.radius * 2 else builder.radius).toFloat()
            }
            setOnClickListener { builder.listener?.onBubbleClick(this@BubbleShowCase) }
        }
        builder.closeActionImage?.let { image ->
            bubble.addView(ImageView(activity).apply {
                setImageDrawable(image)
                setOnClickListener { builder.listener?.onCloseActionImageClick(this@BubbleShowCase) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f).apply { gravity = Gravity.END })
        }
        builder.title?.let { bubble.addView(text(activity, it, true)) }
        builder.description?.let { bubble.addView(text(activity, it, false)) }

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val target = builder.target
        if (target != null) {
            val rect = Rect()
            // The window-relative rectangle is used directly as margins inside the full-window
            // layer. The bubble's top margin is the target's bottom edge: a target spanning 200 to
            // 260 puts the bubble's top at 260.
            target.getGlobalVisibleRect(rect)
            // arrowOnLeft aligns the bubble to the start edge, otherwise it is centred
            // horizontally. In both cases it sits below the target.
            params.gravity = if (builder.arrowOnLeft) Gravity.START or Gravity.TOP else Gravity.CENTER_HORIZONTAL or Gravity.TOP
            params.topMargin = rect.bottom
            // A transparent view over the target passes its clicks to the listener.
            layer.addView(View(activity).apply {
                setOnClickListener { builder.listener?.onTargetClick(this@BubbleShowCase) }
            }, FrameLayout.LayoutParams(rect.width(), rect.height()).apply {
                leftMargin = rect.left
                topMargin = rect.top
            })
        } else {
            params.gravity = Gravity.CENTER
        }
        layer.addView(bubble, params)
        // The layer is added to the decor view last, so it is drawn over the activity's content.
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    fun dismiss() {
        // Does nothing when no bubble is showing. The layer is removed through whatever parent
        // holds it.
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
    }

    private fun text(context: Context, value: String, title: Boolean) = TextView(context).apply {
        text = value
        builder.textColor?.let { setTextColor(it) }
        textSize = if (title) 16f else 14f
    }

    companion object {
        private const val PREFS = "BubbleShowCasePrefs"
        /**
         * An alpha of 0x99 makes the black about 60% opaque.
         */
        private const val DIM_COLOR = 0x99000000.toInt()
    }
}
