/*
 * Shows a TimePicker seeded from the hour and minute stored by newInstance, next to a time zone
 * label tied to the activity-scoped EventDetailViewModel. Callers configure it through setters
 * before showing it. On OK, an OnTimeChangedListener receives the picked time. Tapping the zone
 * label invokes a RefreshListener. The label follows selectedTimeZone through a property callback
 * that is registered in onCreateView and removed in onDestroyView, and onResume sizes the window
 * from the screen width.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs

import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.TimePicker
import androidx.databinding.Observable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import a24me.veltaza.databinding.DialogSelectTimeBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation.RefreshListener

/**
 * Dialog for picking an hour and minute, with an optional button that opens the time zone selection.
 */
@AndroidEntryPoint
class TimePickDialog : Hilt_TimePickDialog() {
    private val userDataViewModel: UserDataViewModel by viewModels()
    private val eventDetailViewModel: EventDetailViewModel by activityViewModels()
    private var listener: TimePicker.OnTimeChangedListener? = null
    private var _binding: DialogSelectTimeBinding? = null
    private val TAG: String = javaClass.name
    /**
     * When true, onCreateView hides the time zone label, so it must be set before the view is
     * created.
     */
    private var noTimeZoneButton: Boolean = false
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding: DialogSelectTimeBinding get() = _binding!!
    /**
     * onAttach replaces any value set through setTimeZoneInterface when the host context
     * implements RefreshListener, because attaching happens after the setters are called.
     */
    private var timeZoneInterface: RefreshListener? = null
    private var timeZoneCallback: Observable.OnPropertyChangedCallback? = null

    fun setOnTimeChangedListener(listener: TimePicker.OnTimeChangedListener?) {
        this.listener = listener
    }

    fun setNoTimeZoneButton(noTimeZoneButton: Boolean) {
        this.noTimeZoneButton = noTimeZoneButton
    }

    /** The day being edited (the caller's calendar; hour and minute come from newInstance). */
    private var dateToWork: java.util.Calendar? = null

    fun setDateToWork(dateToWork: java.util.Calendar) {
        this.dateToWork = dateToWork
    }

    fun setTimeZoneInterface(timeZoneInterface: RefreshListener?) {
        this.timeZoneInterface = timeZoneInterface
    }

    companion object {
        private const val HOUR = "hour"
        private const val MINUTE = "min"
        private const val TIMEZONE_ID = "Timezone"

        /**
         * Only hour, minute and zone id go into the arguments Bundle; the listener, flags and date
         * set through the setters live in plain fields.
         */
        fun newInstance(hour: Int, minute: Int,tz:String?): TimePickDialog {
            val args = Bundle()
            val fragment = TimePickDialog()
            args.putInt(HOUR, hour)
            args.putInt(MINUTE, minute)
            args.putString(TIMEZONE_ID,tz)
            fragment.arguments = args
            return fragment
        }

        /**
         * The view parameter is unused; the tap is forwarded only when a RefreshListener is
         * present.
         */
        private fun onTimeZoneClick(
            timePickDialog: TimePickDialog,
            view: View
        ) {
            if (timePickDialog.timeZoneInterface != null)
                timePickDialog.timeZoneInterface?.onRefresh()
        }

        private fun onOkClick(
            timePickDialog: TimePickDialog,
            timePicker: TimePicker,
            view: View
        ) {
            if (timePickDialog.listener != null)
                // TimePicker reports the hour in 0–23 form even in 12-hour view, so 3 PM arrives
                // as 15.
                timePickDialog.listener!!.onTimeChanged(timePicker, timePicker.currentHour, timePicker.currentMinute)

            // Dismissing comes after the listener call, so the listener still sees a live dialog.
            timePickDialog.dialog?.dismiss()
        }

        private fun onCancelClick(
            timePickDialog: TimePickDialog,
            view: View
        ) {
            timePickDialog.dialog?.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RefreshListener) {
            this.timeZoneInterface = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = DialogSelectTimeBinding.inflate(layoutInflater, container, false)
        binding.setTimezone(eventDetailViewModel.selectedTimeZone)
        val timePicker: TimePicker = binding.timePicker
        val timeZone: TextView = binding.timeZone
        val okButton: View = binding.okBtn
        val cancelButton: View = binding.cancelBtn
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        // getInt yields 0 for a missing key, so the !! fails only when arguments is null, i.e. the
        // dialog was not built by newInstance.
        timePicker.hour = arguments?.getInt(HOUR)!!
        timePicker.minute = arguments?.getInt(MINUTE)!!
        timeZone.visibility = if (noTimeZoneButton) View.GONE else View.VISIBLE

        // The callback holds the timeZone view, and the activity-scoped observable outlives this
        // view, which is why onDestroyView unregisters it.
        eventDetailViewModel.selectedTimeZone.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                    timeZone.text = eventDetailViewModel.selectedTimeZone.get()
                }
            }.also { timeZoneCallback = it })
        // A null or empty selectedTimeZone falls back to the device default zone id, such as
        // "Europe/Paris", for display only; the view model is not changed.
        timeZone.setText(if((eventDetailViewModel.selectedTimeZone.get()!=null)&&(eventDetailViewModel.selectedTimeZone.get()!="")){eventDetailViewModel.selectedTimeZone.get()}else(java.util.TimeZone.getDefault().id))
        timeZone.setOnClickListener { view ->
            onTimeZoneClick(this, view)
        }

        timeZone.text = timeZone.text.toString()
        okButton.setOnClickListener { view ->
            onOkClick(this, timePicker, view)
        }
        cancelButton.setOnClickListener { view ->
            onCancelClick(this, view)
        }
        return binding.root

    }

    override fun onDestroyView() {
        // Must run before super so the stored callback is removed while the view model is still
        // reachable.
        timeZoneCallback?.let { eventDetailViewModel.selectedTimeZone.removeOnPropertyChangedCallback(it) }
        timeZoneCallback = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Foldable devices keep the dialog's default window size.
        if (!ViewUtils.isFoldable(requireContext())) {
            val window: Window = dialog!!.window!!
            val params: WindowManager.LayoutParams? = window.attributes
            // A 1080-pixel-wide portrait screen gives 1080 × 0.85 = 918 px; a 2400-pixel landscape
            // screen gives 2400 × 0.75 = 1800 px.
            params?.width = (resources.displayMetrics.widthPixels * (if(resources.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE) 0.75f else 0.85f)
).toInt()
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

}
