package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.Event24Me
import android.content.res.Resources
import android.graphics.RectF
import android.os.Handler

/**
 * Adds the clicked event to the week view and, after a short delay, moves the
 * pending event rect into the visible calendar area.
 */
internal class AddEventAndScrollAction(private val fragment: CalendarItemsFragment) : (Event24Me) -> Unit {
  override fun invoke(event: Event24Me) {
    try {
      val binding = fragment.binding
      binding.weekView.addEventRect(event)

      val handler = Handler()
      // The pending rect is read 100 ms after addEventRect, not at once.
      handler.postDelayed({
        try {
          // The copy lets clamping leave the week view's own pending rect unchanged.
          val pendingCopy = RectF(fragment.binding.weekView.pending.rect)
          val height = getCalendarHeight(fragment)
          val screenWidth = Resources.getSystem().displayMetrics.widthPixels
          // Clamp the rect to the area between the time column, the header and the screen edges
          if (pendingCopy.left < 0) {
            // A negative left moves to the time column's right edge, not to 0.
            pendingCopy.left = fragment.binding.weekView.timeColumnWidth.toFloat()
          }
          // Top is raised to at least headerHeightWithWeather; for example, top 40 with a header
          // of 120 becomes 120.
          if (pendingCopy.top < 0 || pendingCopy.top < fragment.binding.weekView.headerHeightWithWeather) {
            pendingCopy.top = fragment.binding.weekView.headerHeightWithWeather
          }
          if (pendingCopy.right > screenWidth) {
            pendingCopy.right = screenWidth.toFloat()
          }
          if (pendingCopy.bottom > height) {
            pendingCopy.bottom = height.toFloat()
          }
          forwardPositionRipple(fragment, pendingCopy)

          fragment.positionEventRect(pendingCopy)
        } catch (_: Exception) {
        }
      }, 100.toLong())
    } catch (_: Exception) {
    }
  }
}
