/*
 * Builds and shows the app's dialogs: plain message alerts, action alerts with up to three
 * buttons, request-error alerts, reminder pickers, a custom reminder editor, time and date
 * pickers, a text input box and a sound chooser. Most methods create a builder with the dialog
 * theme and call show(). Only after that do they look up views with findViewById and recolor
 * buttons through colorButtons, because the dialog's views and buttons are looked up from the
 * created dialog rather than the builder. The reminder picker takes its rows from
 * provideMinutesArray, which feeds provideVariantsArray. The custom reminder editor converts its
 * amount to minutes with parseSelectedTime. Results go back through the callback interfaces each
 * caller passes in.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.databinding.DialogActionBinding
import a24me.veltaza.databinding.DialogInputTextBinding
import a24me.veltaza.databinding.DialogSelectDateBinding
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.SelectionInterface
import a24me.veltaza.interfaces.TextInputCallback
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.ReminderSoundModel
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.model.SearchableDataModel
import navigation.SearchResultsView
import a24me.veltaza.mvvm.model.TypeVariant
import a24me.veltaza.mvvm.view.adapters.alertAdatpers.ReminderVariantAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SelectionDataAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TypesAdapter
import a24me.veltaza.mvvm.view.fragments.dialogs.TimePickDialog
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

object AlertUtils {
    /**
     * Used as the log tag for every LoggingUtils call in this object.
     */
    internal var TAG = "Alerts"


    /**
     * Shows a titled alert with an optional message and a single OK button, and returns the dialog
     * so the caller can keep or dismiss it. If show() throws, the exception is swallowed and the
     * unshown dialog is still colored and returned.
     */
    fun showMessageAlert(
        context: Context,
        title: String,
        message: String?,
        onDismissListener: DialogInterface.OnDismissListener? = null,
        onCancelListener: DialogInterface.OnCancelListener?
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
        dialog.setCustomTitle(generateTitleTv(title, context))
        if (message != null) {
            dialog.setMessage(message)
        }
        // OK only dismisses, so any follow-up work has to come from the dismiss listener.
        dialog.setPositiveButton(context.getString(R.string.ok)) { dialogInterface, i ->
            dialogInterface.dismiss()
        }
        val createDialog = dialog.create()
        // The listeners are set on the created dialog, so a null argument simply leaves none. A
        // back press or outside tap runs the cancel listener and then the dismiss listener,
        // because cancelling a dialog also dismisses it.
        createDialog.setOnDismissListener(onDismissListener)
        createDialog.setOnCancelListener(onCancelListener)
        try {
            createDialog.show()
        } catch (ignored: Exception) {
        }

        // Runs after show() so the positive button already exists to be recolored.
        colorButtons(createDialog)
        return createDialog
    }

    /**
     * Method for showing alert with custom action.
     * @param context - current context
     * @param title - title for alert, must be not null
     * @param approveListener - listener for "approve" button, called after the alert is dismissed, may be null
     * @param positiveButton - title for "approve" button, the "ok" string if null
     * @param negativeButton - title for "decline" button, the "cancel" string if null
     * @param declineListener - listener for "decline" button, if null the cancel listener is called instead
     * @param cancelListener - called when the alert is cancelled, or on "decline" when there is no decline listener
     * @param declineEnabled - bound to the layout to enable the "decline" button
     */
    fun showAlertForAction(
        context: Context,
        title: String,
        approveListener: DialogInterface.OnClickListener?,
        positiveButton: String?,
        negativeButton: String?,
        declineListener: DialogInterface.OnClickListener?,
        message: String?,
        cancelListener: CancelListener? = null,
        declineEnabled: ObservableBoolean = ObservableBoolean(true),
        cancelable: Boolean,
        dismissListener: DialogInterface.OnDismissListener? = null,
        thirdButtonClick: View.OnClickListener? = null,
        thirdButtonTitle: String? = null
    ) {
        val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
        val titleTv = generateTitleTv(title, context)
        // Inflated with no parent, so the dialog supplies the layout parameters when the root
        // becomes its view.
        val binding = DataBindingUtil.inflate<DialogActionBinding>(
            LayoutInflater.from(context), R.layout.dialog_action, null, false
        )
        if (thirdButtonTitle != null) {
            binding.thirdButton.text = thirdButtonTitle
        }
        dialog.setView(binding.root)
        dialog.setCustomTitle(titleTv)
        dialog.setCancelable(cancelable)
        val alertDialog = dialog.create()
        // Cancelling by back press or outside tap reports false, the same value the decline button
        // sends when no decline listener is given.
        alertDialog.setOnCancelListener { cancelListener?.onCancel(false) }
        // The dialog must be shown before the lookups below. The OK and cancel buttons come from
        // the custom layout, not from the builder.
        alertDialog.show()
        // The third button is made visible only when a click handler is given. A title without a
        // handler leaves the button's visibility as the layout sets it.
        if (thirdButtonClick != null) {
            binding.thirdButton.visibility = View.VISIBLE
            binding.thirdButton.setOnClickListener {
                thirdButtonClick.onClick(it)
                alertDialog.dismiss()
            }
        }

        // The non-null cast throws if the layout has no okBtn. The same holds for cancelBtn below.
        val okButton = alertDialog.findViewById<View>(R.id.okBtn) as TextView
        okButton.text =  positiveButton?: context.getString(R.string.ok)
        val cancelButton = alertDialog.findViewById<View>(R.id.cancelBtn) as TextView
        cancelButton.text =  negativeButton?: context.getString(R.string.cancel)
        // The dialog is dismissed before approveListener runs, so the listener sees an already
        // dismissed dialog.
        okButton.setOnClickListener {
            alertDialog.dismiss()
            approveListener?.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE)
        }
        // Either the decline listener or the cancel listener runs, never both, and the dialog is
        // dismissed afterwards. A dismiss listener set below therefore fires after either one.
        cancelButton.setOnClickListener {
            if (declineListener != null) {
                declineListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE)
            } else cancelListener?.onCancel(false)
            alertDialog.dismiss()
        }
        // The dismiss listener is attached only after show(), but before any button can be
        // pressed.
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener)
        }
        // The builder gets no setMessage, so the text goes into a view with the platform message
        // id. The cast throws if no such view is present.
        if (message != null) {
            (alertDialog.findViewById<View>(android.R.id.message) as TextView).text = message
        }
        binding.declineEnabled = declineEnabled
    }

    /**
     * Recolors the positive and negative builder buttons to very_dark_grey. Each button is in its
     * own try block, so a missing positive button does not stop the negative one from being
     * colored.
     */
    fun colorButtons(createDialog: AlertDialog) {
            try {
                createDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(
                        createDialog.context,
                        R.color.very_dark_grey
                    )
                )
            } catch (ignored: Exception) {

            }
        try {
            createDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    createDialog.context,
                    R.color.very_dark_grey
                )
            )
        } catch (ignored: Exception) {

        }
    }

    /**
     * Shows an error alert with a fixed title. A null context makes this a no-op, and any
     * exception while building or showing is logged instead of thrown.
     */
    fun requestError(context: Context?, message: String) {
            if (context == null) return
            try {
                // A local var shadows the parameter so it can be replaced by the default text.
                var message = message
                val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
                dialog.setCustomTitle(generateTitleTv(context.getString(R.string.request_error_title), context))
                // Both null-like and empty text fall back to the generic request error message.
                if (TextUtils.isEmpty(message)) message = context.getString(R.string.request_error_message)
                dialog.setMessage(message)
                dialog.setPositiveButton(context.getString(R.string.ok)) { dialogInterface, i -> dialogInterface.dismiss() }
                val createDialog = dialog.create()
                createDialog.show()
                colorButtons(createDialog)
            } catch (e: Exception) {
                LoggingUtils.logError(e, TAG)
            }
        }


    /**
     * Builds a single list: a "reminder me" header row with amount 0, then the preset variants,
     * then a "custom" row flagged isCustom. OK hands the adapter's chosen variant to
     * selectReminderInterface, and only when the adapter reports one.
     */
    fun showReminderVariants(
        activity: FragmentActivity,
        eventReminderList: List<EventReminder>?,
        selectReminderInterface: SelectReminderInterface,
        existing: List<EventReminder>?,
        withNoVariant: Boolean,
        allDay: Boolean,
        cancelListener: CancelListener?,
        userDataViewModel: UserDataViewModel,
        isNoteOrTask:Boolean=false
    ) {
        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
        val minutesArr = provideMinutesArray(allDay, withNoVariant)
        val titles = ArrayList<ReminderVariant>()
        titles.add(a24me.veltaza.mvvm.model.ReminderVariant(activity.getString(R.string.reminder_me), 0, 0))
        titles.addAll(
                provideVariantsArray(
                minutesArr,
                existing,
                allDay,
                activity,
                eventReminderList,
                withNoVariant
            )
        )
        // Marking this row isCustom is what separates it from the presets, since its amount is
        // also 0.
        titles.add(a24me.veltaza.mvvm.model.ReminderVariant(activity.getString(R.string.custom), 0, 1).apply { isCustom = true })
        val adapter = ReminderVariantAdapter(
            activity,
            R.layout.reminder_list_item,
            titles,
            allDay,
            cancelListener?.let { c -> object : ReminderDialogs.OnCancelCallback { override fun onCancelled(aBoolean: Boolean) = c.onCancel(aBoolean) } },
            userDataViewModel
        )
        // The builder's item click lambda is empty. The choice is read from the adapter only when
        // OK is pressed.
        builder.setAdapter(adapter) { dialogInterface, position ->
        }
        builder.setPositiveButton(R.string.ok) { dialogInterface, pos ->
            val selected = adapter.findDefaultVariant()
            LoggingUtils.logDebug(TAG, "selected $selected")
            if (selected != null)
                selectReminderInterface.selectReminder(selected)
            dialogInterface.dismiss()
        }
        // Cancel only dismisses, so cancelListener is not called. It runs only when the dialog
        // itself is cancelled, as set below.
        builder.setNegativeButton(R.string.cancel) { dialogInterface, which -> dialogInterface.dismiss() }
        val dialog = builder.create()
        dialog.setOnCancelListener { cancelListener?.onCancel(false) }
        dialog.listView.scrollTo(0, 0)
        dialog.show()
        // Overscroll decoration is attached to the list view after the dialog is shown.
        OverScrollDecoratorHelper.setUpOverScroll(dialog.listView)
        colorButtons(dialog)
    }


    /**
     * Builds repeating "every N" variants for 1, 5, 30, 60 and 120 minutes. Each is flagged isNag
     * and titled with the everyNumber string. A value is skipped when an EventReminder with nag
     * set is already in eventReminders or existing. That check uses contains, so it depends on
     * EventReminder equality.
     */
    private fun provideNagArray(
        eventReminders: List<EventReminder>?,
        mContext: Context,
        existing: List<EventReminder>?
    ): List<ReminderVariant> {
        val minutesArr = listOf(1, 5, 30, 60, 120)
        val variants = ArrayList<ReminderVariant>()
        for (i in minutesArr.indices) {
            val e = EventReminder(minutesArr[i])
            e.nag = true
            if ((eventReminders != null && eventReminders.contains(
                    e
                )) ||
                existing != null && existing.contains(e)
            ) continue
            val variant =
                ReminderVariant(
                    DateTimeUtils.parseDuration(
                        minutesArr[i],
                        mContext
                    ), minutesArr[i], 1
                )
            variant.isNag = true
            variant.title = mContext.getString(R.string.everyNumber, variant.name)
            variants.add(variant)
        }
        return variants
    }

    /**
     * Turns each minute value into a titled variant. 0 becomes the on-time label, or the midnight
     * label for all-day. -1 becomes "no reminder". Positive values get a duration text, with a
     * separate formatter for all-day. Values already present in eventReminders or existing are
     * dropped, unless withNoVariant is set, in which case they stay and are pre-selected.
     */
    private fun provideVariantsArray(
        minutesArr: List<Int>,
        existing: List<EventReminder>?,
        allDay: Boolean,
        mContext: Context,
        eventReminders: List<EventReminder>?,
        withNoVariant: Boolean
    ): List<ReminderVariant> {
        val variants = ArrayList<ReminderVariant>()
        LoggingUtils.logDebug(TAG, "provideVariantsArray: eventreminder $eventReminders")
        LoggingUtils.logDebug(TAG, "provideVariantsArray: existing $existing")
        for (i in minutesArr.indices) {
            LoggingUtils.logDebug(TAG, "provideVariantsArray: minutes " + minutesArr[i])
            LoggingUtils.logDebug(TAG, "provideVariantsArray: " + EventReminder(minutesArr[i]))

            val variant: ReminderVariant = when {
                minutesArr[i] == 0 -> {
                    val onTime =
                        mContext.getString(if (allDay) R.string.on_time_midnight else R.string.on_time)
                    ReminderVariant(onTime, 0, 1)
                }
                !allDay -> ReminderVariant(
                    if (minutesArr[i] > 0) DateTimeUtils.parseDuration(
                        minutesArr[i],
                        mContext
                    ) else mContext.getString(R.string.no_reminder), minutesArr[i], 1
                )
                else -> {
                    ReminderVariant(
                        if (minutesArr[i] > 0) DateTimeUtils.parseDurationForAllDay(
                            mContext,
                            minutesArr[i]
                        ) else mContext.getString(R.string.no_reminder), minutesArr[i], 1
                    )
                }
            }
            // Only timed reminders with a positive amount are wrapped in beforeNumber. For
            // example, 15 becomes the duration text placed inside the "before" string, while 0, -1
            // and all-day values keep their bare name.
            if (!allDay && variant.amount > 0) {
                variant.title = mContext.getString(R.string.beforeNumber, variant.name)
            } else {
                variant.title = variant.name
            }
            // For example, with existing holding a 15 minute reminder, the 15 row is omitted when
            // withNoVariant is false. When it is true, the row is kept with isSelected set.
            if ((eventReminders != null && eventReminders.contains(
                    EventReminder(minutesArr[i])
                )) ||
                existing != null && existing.contains(EventReminder(minutesArr[i]))
            ) {
                if (withNoVariant)
                    variant.isSelected = true
                else
                    continue
            }
            variants.add(variant)
        }
        return variants
    }

    /**
     * Returns the minute offsets the picker lists. Timed events use 5 to 60 minutes, and all-day
     * events use 720, 360 and 240 minutes (12, 6 and 4 hours).
     */
    private fun provideMinutesArray(allDay: Boolean, withNoVariant: Boolean): List<Int> {
        val minutesArr: ArrayList<Int> =
            if (allDay) arrayListOf(
                TimeUnit.HOURS.toMinutes(12).toInt(),
                TimeUnit.HOURS.toMinutes(6).toInt(),
                TimeUnit.HOURS.toMinutes(4).toInt()
            )
            else arrayListOf(5, 10, 15, 30, 60)
        // Inserting at index 0 twice puts -1 before 0. A timed list with withNoVariant becomes
        // [-1, 0, 5, 10, 15, 30, 60]. An all-day list without it becomes [0, 720, 360, 240].
        minutesArr.add(0, 0)
        if (withNoVariant)
            minutesArr.add(0, -1)
        return minutesArr
    }

    /**
     * Shows a form for an amount plus a unit from TypesAdapter. All-day events also get a time of
     * day. Save converts the entry to minutes and reports a selected, custom variant through
     * remindersInterface.
     */
    fun showAddCustomReminderDialog(
        context: FragmentActivity,
        remindersInterface: SelectReminderInterface,
        allDay: Boolean
    ) {
        // Starts from the current time with minutes zeroed. This calendar backs the "reminder at"
        // label and is updated by the time picker.
        var tempCalendar = Calendar.getInstance()
        tempCalendar.set(Calendar.MINUTE, 0)
        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(R.layout.dialog_custom_reminder)
        val alertDialogNag = mBuilder.create()
        // Asks for the soft keyboard to appear with the dialog. The window is set up before
        // show(), and the views are looked up after it.
        alertDialogNag.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alertDialogNag.show()
        val saveButton = alertDialogNag.findViewById<TextView>(R.id.saveButton)!!
        val input = alertDialogNag.findViewById<EditText>(R.id.amountEt)!!
        val recyclerView = alertDialogNag.findViewById<RecyclerView>(R.id.typeRecycler)!!
        val timeAt = alertDialogNag.findViewById<TextView>(R.id.timeAt)!!
        // Hour and minute are kept in mutable holders, updated by the picker lambda and read on
        // save. They start at 9:00, but all-day events overwrite them with the calendar's hour and
        // zeroed minute. Timed events never read them.
        val hourOfDay: AtomicInteger = AtomicInteger(9)
        val minute: AtomicInteger = AtomicInteger(0)
        timeAt.text = context.getString(
            R.string.reminder_at,
            DateFormat.getTimeInstance(DateFormat.SHORT).format(tempCalendar.time)
        )

        if (allDay) {
            timeAt.visibility = View.VISIBLE
            hourOfDay.set(tempCalendar[Calendar.HOUR_OF_DAY])
            minute.set(tempCalendar[Calendar.MINUTE])
            timeAt.setOnClickListener {
                val currentTimeZone = TimeZone.getDefault()
                showSelectTimeDialog(
                    context,
                    ObservableField(currentTimeZone.id),
                    tempCalendar,
                    null,
                    TimePicker.OnTimeChangedListener { timePicker, selectedHour, selectedMinute ->
                        tempCalendar[Calendar.HOUR_OF_DAY] = selectedHour
                        tempCalendar[Calendar.MINUTE] = selectedMinute
                        hourOfDay.set(selectedHour)
                        minute.set(selectedMinute)
                        timeAt.text = context.getString(
                            R.string.reminder_at,
                            DateFormat.getTimeInstance(DateFormat.SHORT).format(tempCalendar.time)
                        )
                    }, true
                )
            }
            ViewUtils.underlineTextView(timeAt)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = TypesAdapter(context, allDay, object : TypesAdapter.TypeSelectedInterface {
            override fun onTypeSelected(selected: TypeVariant?) {
                // When the unit switches to type 3, any amount above 4 is cut to 4. Under
                // parseSelectedTime, type 3 is weeks.
                if (selected != null && selected.type == 3) {
                    if (input.text.toString().isNotEmpty() && input.text.toString().toInt() > 4)
                        input.setText("4")
                }
            }
        })
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Caps the amount at 4 for type 3 (weeks) and at 28 for type 2 (days). setText runs
            // this watcher again, but the new value is within the cap, so it stops there. The !!
            // throws if no unit is selected.
            override fun afterTextChanged(s: Editable) {
                if ((recyclerView.adapter as TypesAdapter).selectedVariant!!.type == 3
                    && s.toString().isNotEmpty()
                    && s.toString().toInt() > 4
                )
                    input.setText("4")
                if ((recyclerView.adapter as TypesAdapter).selectedVariant!!.type == 2
                    && s.toString().isNotEmpty()
                    && s.toString().toInt() > 28
                )
                    input.setText("28")
            }

        })
        // An empty amount shows a toast and keeps the dialog open. A filled amount always
        // dismisses it, even when no unit is selected and nothing is reported.
        saveButton.setOnClickListener {
            if (input.text.toString().isNotEmpty()) {
                val selected = (recyclerView.adapter as TypesAdapter).selectedVariant
                LoggingUtils.logDebug(TAG, "selected = $selected")
                if (selected != null) {
                    // For all-day events the offset is counted back from the chosen time of the previous day
                    val todayFromStart =
                        if (allDay) 1440 - TimeUnit.HOURS.toMinutes(hourOfDay.get().toLong()) - minute.get() else 0
                    // Worked all-day example: time 08:30 and 1 day. todayFromStart is 1440 - 480 -
                    // 30 = 930. time is 1440 - 1440 = 0, then 0 + 930 = 930. For a timed event
                    // with 2 hours, time is simply 120.
                    var time: Int = if (allDay) 1440 else 0
                    time = parseSelectedTime(selected, input.text.toString().toInt()) - time
                    time += todayFromStart.toInt()
                    val variant =
                        ReminderVariant(
                            if (allDay) DateTimeUtils.parseDurationForAllDay(
                                context,
                                time
                            ) else DateTimeUtils.parseDuration(time, context), time, 1
                        )
                    // The variant is flagged custom and pre-selected before it is passed back.
                    variant.isCustom = true
                    variant.isSelected = true

                    if (!allDay) {
                        variant.title = context.getString(R.string.beforeNumber, variant.name)
                    } else {
                        variant.title = variant.name
                    }
                    // The bare or "before" title is wrapped again in the custom_reminder string.
                    variant.title =
                        context.getString(R.string.custom_reminder, variant.title)
                    remindersInterface.selectReminder(variant)
                }
                ViewUtils.hideKeyboard(input)
                alertDialogNag.dismiss()

            } else {
                Toast.makeText(context, R.string.enter_some_amount, Toast.LENGTH_SHORT).show()
            }
        }
        colorButtons(alertDialogNag)
    }

    /**
     * Opens TimePickDialog at dateToWork's hour and minute, with the zone id held in timeZoneObs.
     * All settings are applied before the fragment is shown with the tag "TimePick".
     */
    fun showSelectTimeDialog(
        context: FragmentActivity,
        timeZoneObs: ObservableField<String>,
        dateToWork: Calendar,
        timeZoneInterface: TimeZoneInterface?,
        listener: TimePicker.OnTimeChangedListener,
                noTimeZoneButton: Boolean = false
    ) {
        val dialog = TimePickDialog.newInstance(dateToWork[Calendar.HOUR_OF_DAY], dateToWork[Calendar.MINUTE], timeZoneObs.get())
        dialog.setDateToWork(dateToWork)
        dialog.setOnTimeChangedListener(listener)
        dialog.setTimeZoneInterface(timeZoneInterface)
        dialog.setNoTimeZoneButton(noTimeZoneButton)
        dialog.show(context.supportFragmentManager, "TimePick")
    }

    interface SetNotificationSoundListener {
        fun onSoundSelected()
    }

    /**
     * Lists the entries of the app_notifs string array. The listener receives the index of the
     * tapped entry.
     */
    fun showAppNotifsDialog(activity: Activity, listener: DialogInterface.OnClickListener){
        val dialog = AlertDialog.Builder(activity)
        dialog.setItems(R.array.app_notifs, listener)
        dialog.create().show()
    }

    /**
     * The picker starts at year, month and day as DatePicker expects them, with a zero-based
     * month. Changes reach onDateSetListener as they happen, so OK and Cancel both only dismiss,
     * and Cancel does not undo a change.
     */
    fun showSelectDateDialog(
        context: Context,
        onDateSetListener: DatePicker.OnDateChangedListener,
        year: Int,
        month: Int,
        day: Int,
        onClearListener: View.OnClickListener,
        isVeltazaEvent: ObservableBoolean
    ) {
        val builder = AlertDialog.Builder(context)
        val binding = DataBindingUtil.inflate<DialogSelectDateBinding>(
            LayoutInflater.from(builder.context),
            R.layout.dialog_select_date, null, false
        )
        builder.setView(binding.root)

        val dialog = builder.create()
        dialog.show()
        val datePicker = dialog.findViewById<DatePicker>(R.id.datePicker)
        val okButton = dialog.findViewById<TextView>(R.id.okBtn)
        val cancelButton = dialog.findViewById<TextView>(R.id.cancelBtn)
        val clearButton = dialog.findViewById<TextView>(R.id.clearBtn)
        // Binds the observable flag to the layout's isTask variable.
        binding.isTask = isVeltazaEvent
        datePicker?.init(year, month, day, onDateSetListener)

        okButton?.setOnClickListener {
            dialog.dismiss()
        }
        cancelButton?.setOnClickListener {
            dialog.dismiss()
        }
        // Clear first runs onClearListener and then dismisses.
        clearButton?.setOnClickListener {
            onClearListener.onClick(it)
            dialog.dismiss()
        }
        dialog.setOnShowListener {
            val params = WindowManager.LayoutParams()
            val window = dialog.window!!
            params.copyFrom(window.attributes)
            val picker = window.findViewById<View>(R.id.datePicker)
            params.width = picker.width
            params.height = picker.height
            window.attributes = params
        }
        colorButtons(dialog)
    }

    // Converts the amount in the selected unit (minutes, hours, days, weeks) to minutes
    fun parseSelectedTime(selected: TypeVariant, mInputString: Int): Int {
        // Type 0 is minutes, 1 hours, 2 days and 3 weeks. For example, 3 with type 3 gives 3 *
        // 10080 = 30240. Any other type returns 1 whatever the amount.
        return when (selected.type) {
            0 -> mInputString
            1 -> mInputString * 60
            2 -> mInputString * 60 * 24
            3 -> mInputString * 60 * 24 * 7
            else -> 1
        }
    }

    /**
     * Calls made directly in this object pass false. The adapter wrapper in showReminderVariants
     * forwards whatever value the adapter gives.
     */
    interface CancelListener {
        fun onCancel(isAccepted: Boolean)
    }

    /**
     * Builds the custom title view used by the themed alerts: 18sp, bold, dark grey, padded on all
     * sides with extra_big_padding.
     */
    fun generateTitleTv(title: String, context: Context): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setTextColor(context.resources.getColor(R.color.very_dark_grey))
        val padding = context.resources.getDimensionPixelSize(R.dimen.extra_big_padding)
        textView.setPadding(padding, padding, padding, padding)
        textView.text = title
        // The view gets the title id, so it can be found by id inside the dialog.
        textView.id = R.id.title
        textView.setLinkTextColor(ContextCompat.getColor(context, R.color.veltaza_blue))
        return textView
    }

    /**
     * OK passes the edited text to textInputCallback and hides the keyboard. Cancel dismisses
     * without calling the callback.
     */
    fun showForInputText(
        context: Activity,
        initialText: String,
        textInputCallback: TextInputCallback
    ) {
        val builder = AlertDialog.Builder(context)
        val binding = DataBindingUtil.inflate<DialogInputTextBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_input_text, null, false
        )
        builder.setView(binding.root)
        builder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
            textInputCallback.onTextChanged(binding.text.text.toString())
            ViewUtils.hideKeyboardFromEditText(binding.text)
            dialogInterface.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
        // The initial text is bound after show(). executePendingBindings applies it at once, so
        // the field already holds it when the keyboard is requested.
        binding.initialText = initialText
        binding.executePendingBindings()
        ViewUtils.showKeyboardForEditText(binding.text)
        colorButtons(dialog)
    }



    /**
     * Shows the reminder sounds in a single-selection list. Save only calls onSoundSelected. The
     * picked row reaches selectionInterface through onResultSelected, and dismissListener runs on
     * every dismissal.
     */
    fun showChooseSoundDialog(
        activity: Activity,
        selectionInterface: SelectionInterface,
        setNotificationSoundListener: SetNotificationSoundListener,
        value:Int,
        dismissListener: DialogInterface.OnDismissListener,
        userDataViewModel: UserDataViewModel
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setView(R.layout.dialog_select_single_states)
        // Adapts SelectionInterface to the adapter's view interface. getSelectedIndex forwards
        // provideSelectionType, and getResultCount forwards provideResId.
        val selected = SelectionDataAdapter(object : SearchResultsView {
            override fun onResultSelected(result: SearchableDataModel) = selectionInterface.onItemSelected(result)
            override fun getSelectedIndex(): Int = selectionInterface.provideSelectionType()
            override fun getResultCount(): Int = selectionInterface.provideResId()
        })
        builder.setPositiveButton(
            activity.getString(R.string.save),
            DialogInterface.OnClickListener { dialog, which ->
                setNotificationSoundListener.onSoundSelected()
                dialog.dismiss()
            })
        builder.setNegativeButton(
            R.string.cancel,
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        val dialog = builder.create()
        dialog.show()
        // The RecyclerView comes from the builder's layout, so it can only be found after show().
        // The list is filled after the adapter is attached.
        val recycler = dialog.findViewById<RecyclerView>(R.id.items)
        recycler?.layoutManager = LinearLayoutManager(activity)
        recycler?.adapter = selected
        dialog.setOnDismissListener(dismissListener)
        selected.replaceItemList(buildRemindersArray(activity, value, userDataViewModel))
        colorButtons(dialog)
    }

    /**
     * Builds the 18 bundled sounds in a fixed order. Only the one whose resource id equals
     * selectedResId is selected. The first entry is renamed to the default reminder title.
     */
    private fun buildRemindersArray(context: Activity, selectedResId:Int, userDataViewModel: UserDataViewModel): List<SearchableDataModel> {
        val offlineAlerts = mutableListOf<ReminderSoundModel>()
        offlineAlerts.add(ReminderSoundModel(R.raw.default_reminder, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.gling, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.arrow_message, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.bike_horn, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.cartoon, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.cartoon_2, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.cello, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.chinese, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.guitar_samba, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.indian, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.notification_5, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.trumpets, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.voice, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.war_cry, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.windchimes, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.wood_winds, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.xylophone_1, context))
        offlineAlerts.add(ReminderSoundModel(R.raw.xylophone_2, context))
        offlineAlerts[0].fileName = context.getString(R.string.defaultReminderTitle)
        offlineAlerts.forEach {
            it.setSelected(it.getResId() == selectedResId)
            // Sounds in this set are flagged pro, and their name is passed through
            // provideProBadge. In the list above, default_reminder, gling, arrow_message,
            // bike_horn, notification_5 and war_cry are left as non-pro.
            if (it.getResId() == R.raw.cartoon
                || it.getResId() == R.raw.cartoon_2
                || it.getResId() == R.raw.cartoon_2
                || it.getResId() == R.raw.cavalry_trumpet
                || it.getResId() == R.raw.cello
                || it.getResId() == R.raw.chinese
                || it.getResId() == R.raw.guitar_samba
                || it.getResId() == R.raw.indian
                || it.getResId() == R.raw.trumpets
                || it.getResId() == R.raw.voice
                || it.getResId() == R.raw.windchimes
                || it.getResId() == R.raw.wood_winds
                || it.getResId() == R.raw.xylophone_1
                || it.getResId() == R.raw.xylophone_2
            ){
                it.isPro = true
                it.fileName = userDataViewModel.provideProBadge(it.fileName.toString())
            }
        }
        if (offlineAlerts.size > 1){
            // sortBy is stable and puts false before true. The six non-pro sounds keep their order
            // at the top, and the twelve pro sounds follow in their original order.
            offlineAlerts.sortBy { it.isPro }
        }
        return offlineAlerts
    }
}
