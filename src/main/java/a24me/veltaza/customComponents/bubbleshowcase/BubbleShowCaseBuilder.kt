/*
 * A fluent settings object: each setter stores one value and returns the same builder. show hands
 * the whole builder to a new BubbleShowCase, which reads the internal fields when it shows. Unset
 * fields keep their defaults: no title or description, zero padding and radius, dimming on and no
 * listener.
 */
package a24me.veltaza.customComponents.bubbleshowcase

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View

/** Collects what a [BubbleShowCase] shows; [show] puts it on the activity's window. */
class BubbleShowCaseBuilder(val activity: Activity) {
    internal var title: String? = null
    internal var description: String? = null
    internal var target: View? = null
    internal var backgroundColor: Int? = null
    internal var textColor: Int? = null
    internal var arrowDrawable: Drawable? = null
    internal var closeActionImage: Drawable? = null
    internal var padding = 0
    internal var radius = 0
    internal var roundCorners = false
    internal var disableDim = false
    internal var arrowOnLeft = false
    internal var customLayout = false
    internal var stepName: String? = null
    /**
     * Two bubbles sharing a key read the same preference entry, so once one has shown the other
     * never shows.
     */
    internal var showOnceKey: String? = null
    internal var layoutMode = BubbleShowCase.LayoutMode.VIEW_SURFACE
    internal var listener: BubbleShowCaseListener? = null

    fun title(title: String) = apply { this.title = title }
    fun description(description: String) = apply { this.description = description }
    /**
     * A null target centres the bubble on the window instead of placing it under a view.
     */
    fun target(view: View?) = apply { target = view }
    fun backgroundColor(color: Int) = apply { backgroundColor = color }
    fun textColor(color: Int) = apply { textColor = color }
    fun arrowDrawable(drawable: Drawable?) = apply { arrowDrawable = drawable }
    fun closeActionImage(drawable: Drawable?) = apply { closeActionImage = drawable }
    fun padding(padding: Int) = apply { this.padding = padding }
    fun radius(radius: Int) = apply { this.radius = radius }
    fun roundCorners(round: Boolean) = apply { roundCorners = round }
    fun disableDim(disable: Boolean) = apply { disableDim = disable }
    fun arrowOnLeft(onLeft: Boolean) = apply { arrowOnLeft = onLeft }
    fun customLayout(custom: Boolean) = apply { customLayout = custom }
    fun stepName(name: String?) = apply { stepName = name }
    fun showOnceKey(key: String) = apply { showOnceKey = key }
    /**
     * Same as showOnceKey; both write the one field.
     */
    fun showOnce(key: String) = showOnceKey(key)
    fun layoutMode(mode: BubbleShowCase.LayoutMode) = apply { layoutMode = mode }
    fun listener(listener: BubbleShowCaseListener) = apply { this.listener = listener }

    /** Shows the bubble, or nothing when its show-once key was shown before. */
    fun show(): BubbleShowCase = BubbleShowCase(this).also { it.show() }
}
