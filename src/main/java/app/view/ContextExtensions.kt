/*
 * Follows ContextWrapper base contexts recursively until it finds an Activity; returns null if
 * there is none.
 */
package app.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
