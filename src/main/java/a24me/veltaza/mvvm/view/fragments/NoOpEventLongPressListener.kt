/*
 * Week-view long-press listener that ignores every press, including null events or rects.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.Event24Me
import android.graphics.RectF
import a24me.veltaza.customComponents.weekview.interfaces.EventLongPressListener

class NoOpEventLongPressListener : EventLongPressListener {
  override fun onEventLongPress(event: Event24Me?, eventRect: RectF?) {

  }
}
