package a24me.veltaza.customComponents

import a24me.veltaza.R
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.WidgetDimensionUtils
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

class NDSpinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs) {

    private val tag: String = this.javaClass.simpleName

    private var spinnerListener: SpinnerEventsListener? = null
    private var opened = false

    init {
        setupPopup()
    }

    private fun setupPopup() {
        // Moves the popup 100dp left and 24dp down from the spinner's anchor.
        dropDownHorizontalOffset = WidgetDimensionUtils.dpToPx(-100f, context).toInt()
        dropDownVerticalOffset = WidgetDimensionUtils.dpToPx(24f, context).toInt()
        setPopupBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.spinner_popup_background))
    }

    private fun dispatchClosed() {
        opened = false
        if (spinnerListener != null)
            spinnerListener!!.onSpinnerClosed()
    }

    /**
     *
     * @return whether the popup is opened.
     */
    fun isOpened(): Boolean {
        return opened
    }

    /**
     * The popup takes window focus while it is shown. Focus coming back while opened is treated as
     * the popup having closed.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (isOpened() && hasWindowFocus)
            dispatchClosed()
    }

    /**
     * Marks the popup as opened before the base class shows it, so the listener hears of it first.
     */
    override fun performClick(): Boolean {
        opened = true
        if (spinnerListener != null)
            spinnerListener!!.onSpinnerOpened()
        return super.performClick()
    }

    override fun setSelection(position: Int, animate: Boolean) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position, animate)
        // Picking the current item again normally fires no callback. Here it is re-fired by hand.
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually
            try {
                // With no listener set, the !! throws and the exception is only logged.
                onItemSelectedListener!!.onItemSelected(this, selectedView, position, selectedItemId)
            } catch (e: Exception) {
                AppLogger.d(e, tag)
            }

        }
    }

    fun setSpinnerEventsListener(onSpinnerEventsListener: SpinnerEventsListener) {
        spinnerListener = onSpinnerEventsListener
    }

    override fun setSelection(position: Int) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually
        if (sameSelected) {
            try {
                onItemSelectedListener!!.onItemSelected(this, selectedView, position, selectedItemId)
            } catch (e: Exception) {
                AppLogger.d(e, tag)
            }

        }
    }

    interface SpinnerEventsListener {

        /**
         * Spinner's popup has been opened
         */
        fun onSpinnerOpened()

        /**
         * Spinner's popup has been closed
         */
        fun onSpinnerClosed()
    }
}
