package a24me.veltaza.mvvm.view.activities

import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Edit mode shows editIcon, otherwise regularIcon. The click listener is replaced on each call.
 */
fun Toolbar.configureNavigation(isEditMode: Boolean, navigationClickListener: View.OnClickListener, editIcon: Int, regularIcon: Int) {
    setNavigationIcon(if (!isEditMode) regularIcon else editIcon)
    setNavigationOnClickListener(navigationClickListener)
}
