/*
 * Sets the right and end margins to one value; null params are ignored.
 */
package app.view

import android.view.ViewGroup

fun ViewGroup.MarginLayoutParams?.setRightMargin(rightMargin: Int) {
    if (this == null) return
    this.rightMargin = rightMargin
    marginEnd = rightMargin
}
