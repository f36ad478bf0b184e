/*
 * Builds and shows the app's AlertDialogs from one object: message and approval dialogs, text
 * input, item, single-choice and detail lists, a notification-sound list, a location-reminder
 * editor, reminder pickers, and date and time pickers. Each show function creates a builder, sets
 * a custom title or a bound layout, and shows the dialog. It then looks up views and wires
 * listeners, because AlertDialog buttons and content views can be looked up only after show.
 * Results go back only through callbacks the caller passes in, and the object keeps no state
 * beyond its log tag. The location dialog shares its unit choice with showLengthMenu and
 * updateSlider through a Ref holder. The reminder picker draws its rows from buildMinuteOptions
 * and buildVariants, and custom amounts are converted by toMinutesFor.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.ReminderSoundModel
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.model.SearchableDataModel
import a24me.veltaza.mvvm.model.TypeVariant
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.mvvm.view.adapters.alertAdatpers.ReminderVariantAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SelectionDataAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.StringListAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TypesAdapter
import a24me.veltaza.mvvm.view.fragments.dialogs.TimePickDialog
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppConfig.ChoiceCodes
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.annotation.Dimension
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import a24me.veltaza.databinding.DialogActionBinding
import app.databinding.DialogDateBinding
import app.databinding.DialogDetailsBinding
import a24me.veltaza.databinding.DialogInputTextBinding
import app.databinding.DialogTwoButtonBinding
import java.text.DateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import navigation.NoteTextListener
import navigation.RefreshListener
import navigation.ReminderSelectionListener
import navigation.SearchResultsView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ui.RecyclerDividerUtils

/**
 * The show functions create views and dialogs, so they must be called on the main thread with a
 * context that can host a window.
 */
object ReminderDialogs {
    /**
     * Passed as the tag to every CrashReporter call in this object; getTag hands the same value
     * out.
     */
    private var TAG = "Alerts"
    fun getTag() = TAG


    /**
     * Only the OK button of showSoundSelection calls this; Cancel and outside taps just close the
     * dialog.
     */
    fun interface NotificationSoundCallback {
        /** Called when the user agrees to apply the pending notification sound. */
        fun onSoundConfirmed()
    }

    /**
     * Nothing is shown when context is null. The defaults are read from the context, a null or
     * empty message falls back to the unknown-problem text, and a null title becomes an empty
     * title view. Any exception while building or showing is sent to CrashReporter rather than
     * thrown.
     */
    @SuppressLint("CheckResult")
    fun showMessageDialog(
        context: Context?,
        message: String? = context?.getString(R.string.msg_unknown_problem) ?: "",
        title: String? = context?.getString(R.string.msg_something_went_wrong)
    ) {
        context?.let {
            try {
                val builder = AlertDialog.Builder(it)
                builder.setCustomTitle(createTitleView(title ?: "", it))
                val msg =
                    if (TextUtils.isEmpty(message)) it.getString(R.string.msg_unknown_problem) else message
                builder.setMessage(msg)
                builder.setPositiveButton(it.getString(R.string.accept_ok)) { dialog, _ -> dialog.dismiss() }
                val dialog = builder.create()
                dialog.show()
                // Called after show because getButton has no button to return before the dialog is
                // shown.
                styleButtons(dialog)
            } catch (e: Exception) {
                CrashReporter.recordException(e, TAG)
            }
        }
    }

    /**
     * Inflates dialog_action, which must contain okBtn, cancelBtn, message and thirdButton. Back,
     * outside taps and the decline button without a declineListener all report false to
     * cancelListener. Every button closes the dialog, and dismissListener, when given, sees every
     * way it closes.
     */
    fun showApprovalDialog(
        context: Context,
        title: String,
        approveListener: DialogInterface.OnClickListener?,
        positiveButton: String?,
        negativeButton: String?,
        declineListener: DialogInterface.OnClickListener? = null,
        message: String?,
        cancelListener: OnCancelCallback? = null,
        declineEnabled: ObservableBoolean =  ObservableBoolean(true),
        cancelable: Boolean,
        dismissListener: DialogInterface.OnDismissListener? = null,
        thirdButtonClick:View.OnClickListener? = null,
        thirdButtonTitle:String? = null,
        messageGravity:Int = Gravity.START,
        titleGravity:Int = Gravity.START,
        approveButtonColor:Int? = null
    ) {
        val builder = AlertDialog.Builder(context)
        val tv = createTitleView(title, context)
        tv.gravity = titleGravity
        // The builder's context carries the dialog's theme, so the body's texts take the dialog's colours.
        val inflater = LayoutInflater.from(builder.context)
        val binding = DataBindingUtil.inflate<DialogActionBinding>(
            inflater,
            R.layout.dialog_action,
            null,
            false
        )
        // Only the label is set here; the button is made visible further down, and only when
        // thirdButtonClick is given.
        thirdButtonTitle?.let {
            binding.thirdButton.text = thirdButtonTitle
        }

        builder.setView(binding.root)
        builder.setCustomTitle(tv)
        builder.setCancelable(cancelable)
        val dialog = builder.create()
        // Runs on back or an outside tap when cancelable is true, with the same false argument the
        // decline button uses.
        dialog.setOnCancelListener {
            cancelListener?.onCancelled(false)
        }
        // The okBtn, cancelBtn and message lookups below need the content view that show installs.
        dialog.show()

        thirdButtonClick?.let {
            binding.thirdButton.visibility = View.VISIBLE
            // The caller's click runs first, then the dialog closes.
            binding.thirdButton.setOnClickListener { it ->
                thirdButtonClick.onClick(it)
                dialog.dismiss()
            }
        }
        // A null label falls back to the OK or Cancel string.
        val positiveButtonView = dialog.findViewById<View>(R.id.okBtn) as TextView
        positiveButtonView.text = positiveButton ?: context.getString(R.string.accept_ok)
        val negativeButtonView = dialog.findViewById<View>(R.id.cancelBtn) as TextView
        negativeButtonView.text = negativeButton ?: context.getString(R.string.cancel)
        val accept = dialog.findViewById<View>(R.id.okBtn)!!
        // Dismiss is requested before approveListener runs, and approveListener receives
        // BUTTON_POSITIVE.
        accept.setOnClickListener {
            dialog.dismiss()
            approveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }
        val decline = dialog.findViewById<View>(R.id.cancelBtn)!!
        decline.setOnClickListener {
            // A declineListener replaces the cancelListener call, so only one of them is told; the
            // dialog is closed either way.
            if (declineListener != null) declineListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) else cancelListener?.onCancelled(false)
            dialog.dismiss()
        }
        // Set after show, replacing any dismiss listener the dialog had before.
        dismissListener?.let {
            dialog.setOnDismissListener(dismissListener)
        }
        // A null message leaves the text empty, and the visibility line below hides the view.
        if (message != null) {
            (dialog.findViewById<View>(R.id.message) as TextView).text = message
            (dialog.findViewById<View>(R.id.message) as TextView).gravity = messageGravity
        }
        // The binding receives the observable itself, so the caller can enable or disable decline
        // while the dialog is open.
        binding.declineEnabled = declineEnabled
        binding.message.visibility = if (message == null) View.GONE else View.VISIBLE

        // approveButtonColor is a colour resource id, resolved here through ContextCompat.
        approveButtonColor?.let {
            positiveButtonView.setTextColor(ContextCompat.getColor(context, it))
        }

    }

    /**
     * Rows come from the span-size string array. listener receives the tapped row's index, and a
     * tap on an item closes the dialog.
     */
    fun showItemsDialog(activity: Activity, listener: DialogInterface.OnClickListener) {
        val b = AlertDialog.Builder(activity)
        b.setItems(R.array.drawable_category_span_sizes, listener)
        val dialog = b.create()
        dialog.show()
    }

    /**
     * Builds the fixed list of bundled sounds. The entry whose resource id equals selectedResId is
     * marked selected, and none is marked if no id matches.
     */
    private fun buildSoundModels(
        activity: Activity,
        selectedResId: Int,
        userDataViewModel: UserDataViewModel
    ): List<SearchableDataModel> {
        val list = mutableListOf<ReminderSoundModel>()
        list.add(ReminderSoundModel(R.raw.cinematic, activity))
        list.add(ReminderSoundModel(R.raw.todays_goal, activity))
        list.add(ReminderSoundModel(R.raw.bamboo, activity))
        list.add(ReminderSoundModel(R.raw.boxing, activity))
        list.add(ReminderSoundModel(R.raw.bubbles, activity))
        list.add(ReminderSoundModel(R.raw.drums, activity))
        list.add(ReminderSoundModel(R.raw.schitzo, activity))
        list.add(ReminderSoundModel(R.raw.solest, activity))
        list.add(ReminderSoundModel(R.raw.project2, activity))
        list.add(ReminderSoundModel(R.raw.universal_appear, activity))
        list.add(ReminderSoundModel(R.raw.casual, activity))
        list.add(ReminderSoundModel(R.raw.close, activity))
        list.add(ReminderSoundModel(R.raw.jungle, activity))
        list.add(ReminderSoundModel(R.raw.spell, activity))
        list.add(ReminderSoundModel(R.raw.super_hero, activity))
        list.add(ReminderSoundModel(R.raw.funky, activity))
        list.add(ReminderSoundModel(R.raw.monster, activity))
        list.add(ReminderSoundModel(R.raw.perplexed, activity))

        // Display name for the first sound entry
        val first = list[0]
        // The first entry, the cinematic resource, is shown under the modern sound name instead of
        // its own.
        first.fileName = activity.getString(R.string.sound_name_modern)
        // Mark the currently selected sound
        list.forEach { it.setSelected(it.getResId() == selectedResId) }

        // Sort by the pro flag
        if (list.size > 1) {
            // A stable sort on a Boolean key puts entries with isPro false first and keeps the
            // listed order inside each group.
            list.sortWith(compareBy<ReminderSoundModel> { it.isPro })
        }

        return list
    }

    /**
     * Shows the sounds in a RecyclerView list. OK only calls setNotificationSoundListener, so
     * picking a sound and confirming it are separate steps. dismissListener runs however the
     * dialog closes.
     */
    fun showSoundSelection(
        activity: Activity,
        selectionInterface: SearchResultsView,
        setNotificationSoundListener: NotificationSoundCallback,
        value: Int,
        dismissListener: DialogInterface.OnDismissListener,
        userDataViewModel: UserDataViewModel
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setView(R.layout.dialog_list)

        val adapter = SelectionDataAdapter(selectionInterface)

        // Fires the confirm callback and closes the dialog; Cancel below only closes it.
        builder.setPositiveButton(activity.getString(R.string.ok_action)) { dialog, _ ->
            setNotificationSoundListener.onSoundConfirmed()
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        val alertDialog = builder.create()
        // The RecyclerView with id list is looked up after show. The nullable casts skip the setup
        // when the layout has no such view.
        alertDialog.show()

        (alertDialog.findViewById<View>(R.id.list) as RecyclerView?)?.layoutManager =
            LinearLayoutManager(activity)
        (alertDialog.findViewById<View>(R.id.list) as RecyclerView?)?.adapter = adapter


        // Set after create, so it replaces any dismiss listener set earlier on this dialog.
        alertDialog.setOnDismissListener(dismissListener)

        // Items are handed over once the adapter is attached, so the list fills in the dialog that
        // is already showing.
        adapter.replaceItemList(buildSoundModels(activity, value, userDataViewModel))
        styleButtons(alertDialog)
    }

    /**
     * All texts are passed as observable fields and bound as they are, so the caller can change
     * the title, message or labels while the dialog is open.
     */
    fun showTwoButtonDialog(
        activity: Activity,
        title: ObservableField<String>,
        message: ObservableField<String>,
        positiveButton: ObservableField<String>,
        negativeButton: ObservableField<String>,
        shouldCloseOnPositive: ObservableBoolean,
        positiveListener: View.OnClickListener,
        negativeListener: View.OnClickListener
    ) {
        val builder = AlertDialog.Builder(activity)
        val authExpiredDialogBinding =
            DialogTwoButtonBinding.inflate(LayoutInflater.from(activity))
        builder.setView(authExpiredDialogBinding.root)
        authExpiredDialogBinding.titleText = title
        authExpiredDialogBinding.messageText = message
        authExpiredDialogBinding.positiveText = positiveButton
        authExpiredDialogBinding.negativeText = negativeButton
        val dialog = builder.create()
        dialog.show()
        // The negative listener runs first, then the dialog always closes.
        authExpiredDialogBinding.dismiss.setOnClickListener { v ->
            negativeListener.onClick(v)
            dialog.dismiss()
        }
        authExpiredDialogBinding.ok.setOnClickListener { v ->
            if (shouldCloseOnPositive.get()) dialog.dismiss()
            positiveListener.onClick(v)
        }
    }


    /**
     * Edits one line of text. OK passes the current contents to textInputCallback, which may be
     * empty, and Cancel discards them without a callback.
     */
    fun showTextInputDialog(
        context: Activity,
        initialText: String,
        textInputCallback: NoteTextListener
    ) {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(builder.context)
        val binding = DataBindingUtil.inflate<DialogInputTextBinding>(
            inflater,
            R.layout.dialog_input_text,
            null,
            false
        )
        builder.setView(binding.root)
        builder.setPositiveButton(R.string.accept_ok) { dialog: DialogInterface, _: Int ->
            textInputCallback.onNoteTextEntered(binding.text.text.toString())
            // The keyboard is hidden after the callback, then the dialog closes.
            ViewUtils.hideKeyboardDelayed(binding.text)
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
        // The initial text is bound after show, and executePendingBindings applies it at once so
        // the field is filled before the keyboard opens.
        binding.initialText = initialText
        binding.executePendingBindings()
        ViewUtils.showKeyboardDelayed(binding.text)
        styleButtons(dialog)
    }

    /**
     * checkedItem is the index shown as selected, and -1 marks none. callback receives each tapped
     * index; this code does not close the dialog on a tap.
     */
    fun showSingleChoice(
        activity: Activity,
        items: Array<String>,
        checkedItem: Int,
        callback: DialogInterface.OnClickListener
    ) {
        val b = AlertDialog.Builder(activity)
        b.setSingleChoiceItems(items, checkedItem, callback)
        val dialog = b.create()
        dialog.show()
    }

    /**
     * The positive and negative views belong to the bound layout, not the builder, and their
     * clicks do not close the dialog. Listeners must dismiss through the DialogInterface they
     * receive. Back or an outside tap cancels and calls cancelListener.
     */
    fun showDetailsDialog(
        activity: Activity,
        title: String,
        desc1: String,
        desc2: String,
        items: List<String>,
        positiveButton: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButton: String?,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setCustomTitle(createTitleView(title, activity))
        val binding = DialogDetailsBinding.inflate(LayoutInflater.from(builder.context))
        // Each string in items becomes one row at 15sp; an empty list gives an empty list view.
        val adapter = StringListAdapter(items, fontSizeInSp = 15f)
        binding.list.adapter = adapter
        builder.setView(binding.root)
        builder.setOnCancelListener(cancelListener)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.show()
        binding.desc1 = ObservableField(desc1)
        binding.desc2 = ObservableField(desc2)
        // A null label leaves the view without text.
        binding.positive.text = positiveButton
        binding.negative.text = negativeButton
        binding.negative.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.transparent_black1
            )
        )
        // Forwards to the listener with BUTTON_POSITIVE and leaves the dialog open; a null
        // listener makes the tap do nothing.
        binding.positive.setOnClickListener { v: View? ->
            positiveListener?.onClick(
                dialog,
                DialogInterface.BUTTON_POSITIVE
            )
        }
        binding.negative.setOnClickListener { v: View? ->
            negativeListener?.onClick(
                dialog,
                DialogInterface.BUTTON_NEGATIVE
            )
        }
        styleButtons(dialog)
    }

    /**
     * Edits a location reminder's radius, unit and alert type. callback gets the slider value as
     * radius, a ChoiceCodes unit code and the chosen alert-type menu title, and runs only when OK
     * passes the radius check. Cancel leaves callback uncalled, but a unit change through
     * showLengthMenu has already changed existing.radius.
     */
    fun showLocationReminderDialog(
        context: Context,
        existing: LocationReminder?,
        callback: (radius: Long, lenType: String, alertType: String) -> Unit
    ) {
        val builder = AlertDialog.Builder(context)

        // Inflate the custom layout
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_location_reminder, null)

        val distanceType = existing?.radius
        // References to UI elements
        val locTypeButton: TextView = view.findViewById(R.id.locTypeButton)
        val lengthButton: TextView = view.findViewById(R.id.length)
        val distanceSlider: Slider = view.findViewById(R.id.distance)
        val kmText: TextView = view.findViewById(R.id.kmSymbol)
        // A mutable box shared by this function's lambdas, the length click listener and
        // updateSlider, so a unit picked in the menu is seen at OK time. It starts as kilometres
        // or miles from the metric setting.
        val selectedLengthUnit = Ref.ObjectRef<String>()
        selectedLengthUnit.element =
            if (NetworkUtils.isMetric(context)) context.getString(R.string.kilometer_symbol)
            else context.getString(R.string.mile_symbol)
        val locTypeText = Ref.ObjectRef<String>()

        // Approach wins when both flags are set. A new reminder, or one with neither flag, starts
        // as arrival.
        locTypeText.element = if (existing?.approachEnabled == true) {
            context.getString(R.string.alert_on_arrival)
        } else if (existing?.departureEnabled == true) {
            context.getString(R.string.alert_on_departure)
        } else {
            context.getString(R.string.alert_on_arrival)
        }
        // Set the initial text of the button from the selected alert type
        locTypeButton.text = locTypeText.element

        // On click, show a PopupMenu to change the alert type
        locTypeButton.setOnClickListener { anchor ->
            val popup = PopupMenu(context, anchor)
            popup.menuInflater.inflate(R.menu.location_menu, popup.menu)

            // The menu item's title text is what reaches callback as alertType.
            popup.setOnMenuItemClickListener { menuItem ->
                // Remember the selected alert type
                locTypeText.element = menuItem.title.toString()
                // Update the button text to reflect the new selection
                locTypeButton.text = locTypeText.element
                true
            }

            // Show the popup
            popup.show()
        }



        // An existing reminder's unit code replaces the metric-based default. Any code other than
        // kilometers, meters or feet maps to the mile symbol.
        if (existing != null){
            val lenType = existing.lenType
            if (lenType == ChoiceCodes.kilometers)  selectedLengthUnit.element = context.getString(R.string.kilometer_symbol)
            else if (lenType == ChoiceCodes.meters) selectedLengthUnit.element = context.getString(R.string.meter_symbol)
            else if (lenType == ChoiceCodes.feet)  selectedLengthUnit.element = context.getString(R.string.feet_symbol)
            else selectedLengthUnit.element = context.getString(R.string.mile_symbol)
        }
        // Shown in lower case, while the holder keeps the symbol exactly as the string resource
        // has it, since later checks compare against those resources.
        lengthButton.text = selectedLengthUnit.element?.lowercase()

        // The unit button is handled by LocationReminderClickListener, which receives the same
        // holder, slider and value text.
        lengthButton.setOnClickListener(LocationReminderClickListener(context, existing, selectedLengthUnit, lengthButton, distanceSlider, kmText))

        // Sets the range for the current unit and places the existing radius on the slider. With
        // no reminder the midpoint is used, 500 for kilometres or miles and 5 otherwise.
        updateSlider(selectedLengthUnit, context, distanceSlider, kmText, existing?.radius)

        // The step and upper cap come from the unit: 10 and 1000 for kilometres or miles, 1 and 10
        // for meters or feet.
        distanceSlider.addOnChangeListener { _, value, _ ->
            val step = if (selectedLengthUnit.element == context.getString(R.string.kilometer_symbol) || selectedLengthUnit.element == context.getString(
                    R.string.mile_symbol
                )
            ) {
                10
            } else {
                1
            }

            val largeValue = if (selectedLengthUnit.element == context.getString(R.string.kilometer_symbol) || selectedLengthUnit.element == context.getString(
                    R.string.mile_symbol
                )
            ) {
                1000
            } else {
                10
            }

            // Rounds to the nearest step and clamps it to the range from step to largeValue. In
            // kilometres 437.0 becomes 440 and 3.0 becomes 10; in meters 0.4 becomes 1.
            val roundValue = if ((value / step).roundToInt() * step > largeValue) largeValue else
                if ((value / step).roundToInt() * step < step) step else (value / step).roundToInt() * step

            distanceSlider.value =
                roundValue.toFloat()
            kmText.text = roundValue.toString()
        }

        // Set the view
        builder.setTitle(context.getString(R.string.map_alert))
        builder.setView(view)
        builder.setNegativeButton(R.string.cancel, null)
        // OK has a placeholder listener here, and the show listener below replaces its click
        // handler so that the check can keep the dialog open.
        builder.setPositiveButton(R.string.accept_ok, null)  // we override the click below

        val dialog = builder.create()


        dialog.setOnShowListener {
                // The button exists only once the dialog is showing, which is why the lookup
                // happens in the show listener.
                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.setOnClickListener {
                    // The slider already holds a rounded value, so truncating 440.0 gives 440. In
                    // kilometres or miles the range ends at 1000, and only that top value fails
                    // the check below; meter and feet ranges end at 10 and always pass.
                    val radius = distanceSlider.value.toLong()

                    lengthButton.text = selectedLengthUnit.element?.lowercase()

                    // The reverse of the mapping at open time; any symbol not matched, including
                    // miles, gives ChoiceCodes.miles.
                    val lenType=when (selectedLengthUnit.element) {
                        context.getString(R.string.kilometer_symbol) -> {
                            ChoiceCodes.kilometers
                        }

                        context.getString(R.string.meter_symbol) -> {
                            ChoiceCodes.meters
                        }

                        context.getString(R.string.feet_symbol) -> {
                            ChoiceCodes.feet
                        }

                        else -> {
                            ChoiceCodes.miles
                        }
                    }
                    // A radius above 999 is not accepted
                    if (!(distanceSlider.value > 999)) {
                        callback(radius, lenType, locTypeText.element ?: "")
                        dialog.dismiss()
                    } else {
                        // The toast leaves the dialog open so the radius can be changed.
                        Toast.makeText(context, R.string.enter_correct_value, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        dialog.show()
        styleButtons(dialog)
    }

    /** The unit menu of the location reminder dialog; each pick resets the slider to the unit's range. */
    fun showLengthMenu(context: Context, existing: LocationReminder?, selectedLengthUnit: Ref.ObjectRef<String>, lengthButton: TextView,
                       distanceSlider: Slider, kmText: TextView, anchor: View) {
        // Metric users get the metric unit menu and the rest get the other menu. The menu item
        // titles must match the symbol strings that updateSlider and the OK handler compare
        // against.
        val popupMenu = PopupMenu(context, anchor)

        // Inflate the popup menu from XML
        val inflater = popupMenu.menuInflater
        if (NetworkUtils.isMetric(context)){
            inflater.inflate(R.menu.length_metric, popupMenu.menu)
        }  else {
            inflater.inflate(R.menu.length_menu, popupMenu.menu)
        }


        // Handle menu item clicks
        popupMenu.setOnMenuItemClickListener { menuItem ->
            if (existing != null){
                // This compares against the unit just picked. The new radius lands
                // on the caller's object at once, before OK is pressed.
                existing.radius = if (menuItem.title.toString() != context.getString(R.string.kilometer_symbol) && menuItem.title.toString() != context.getString(R.string.mile_symbol))
                    5L else 500L
            }
            selectedLengthUnit.element = menuItem.title.toString()
            lengthButton.text = selectedLengthUnit.element
            // A null radius resets the slider to the new unit's midpoint, 500 or 5, which matches
            // the value just written to existing.
            updateSlider(selectedLengthUnit, context, distanceSlider, kmText, null)
            true
        }

        // Show the popup menu
        popupMenu.show()
    }

    /**
     * Kilometres or miles get the range 100 to 1000 and every other unit gets 1 to 10. The text
     * and slider show radius, or half the upper bound when it is null. A radius passed in must lie
     * inside the new range for the slider to accept it.
     */
    private fun updateSlider(
        selectedLengthUnit: Ref.ObjectRef<String>,
        context: Context,
        distanceSlider: Slider,
        kmText: TextView,
        radius: Long?
    ) {
        val minStart = if (selectedLengthUnit.element == context.getString(R.string.kilometer_symbol) || selectedLengthUnit.element == context.getString(
                R.string.mile_symbol
            )
        ) {
            100
        } else {
            1
        }

        val maxStart = if (selectedLengthUnit.element == context.getString(R.string.kilometer_symbol) || selectedLengthUnit.element == context.getString(
                R.string.mile_symbol
            )
        ) {
            1000
        } else {
            10
        }


        distanceSlider.valueFrom = minStart.toFloat()
        distanceSlider.valueTo = maxStart.toFloat()

        kmText.text = radius?.toString() ?: (maxStart / 2).toString()
        distanceSlider.value = (radius ?: (maxStart / 2).toLong()).toFloat()


    }

    /** Tells the user that the store's products could not be loaded. */
    fun showBillingErrorDialog(activity: Activity): AlertDialog =
        showMessageAlert(activity, activity.getString(R.string.billing_unavailable), null, null, null)

    /**
     * Shows a title, an optional message and one OK button that closes the dialog. Both listeners
     * are attached to the created dialog, so they also see closes done by OK or by the caller.
     */
    fun showMessageAlert(
        context: Context,
        title: String,
        message: String?,
        onDismissListener: DialogInterface.OnDismissListener? = null,
        onCancelListener: DialogInterface.OnCancelListener?
    ): AlertDialog {
        var alertDialog: AlertDialog? = null
        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(createTitleView(title, context))
        if (message != null) {
            builder.setMessage(message)
        }
        builder.setPositiveButton(context.getString(R.string.accept_ok)) { dialog, _ -> dialog.dismiss() }
        try {
            alertDialog = builder.create()
            alertDialog.setOnDismissListener(onDismissListener)
            alertDialog.setOnCancelListener(onCancelListener)
            alertDialog.show()
            styleButtons(alertDialog)
        } catch (e: Exception) {
            // Failures are logged rather than thrown.
            CrashReporter.logMessage(TAG, "showMessageAlert: $e")
        }
        return alertDialog!!
    }

    /** Converts an amount of the selected type (minutes, hours, days, weeks) to minutes. */
    private fun toMinutesFor(tv: TypeVariant, amount: Int): Int {
        // type 0 to 3 are minutes, hours, days and weeks, so 3 weeks gives 3 × 10080 = 30240. Any
        // other type gives 1 whatever the amount.
        return when (tv.type) {
            0 -> amount * 1
            1 -> amount * 60
            2 -> amount * 1440
            3 -> amount * 1440 * 7
            else -> 1
        }
    }
    /**
     * All-day events give [0, 720, 360, 240] and timed events [0, 5, 10, 15, 30, 60]. withRemoval
     * adds -1 in front, so the timed list becomes [-1, 0, 5, 10, 15, 30, 60].
     */
    private fun buildMinuteOptions(isAllDay: Boolean, withRemoval: Boolean): MutableList<Int> {
        val list = if (isAllDay) {
            arrayListOf(
                TimeUnit.HOURS.toMinutes(12).toInt(),
                TimeUnit.HOURS.toMinutes(6).toInt(),
                TimeUnit.HOURS.toMinutes(4).toInt()
            )
        } else {
            arrayListOf(5, 10, 15, 30, 60)
        }
        // 0, the at-time or midnight option, always comes before the offsets; -1, the no-reminder
        // option, goes ahead of it when removal is wanted.
        list.add(0, 0)
        if (withRemoval) list.add(0, -1)
        return list
    }


    /**
     * Turns minute values into picker rows in the given order. A value found in defaultReminders
     * or existingReminders is marked selected when withRemoval is true, and is left out when it is
     * false.
     */
    private fun buildVariants(
        minutes: List<Int>,
        existingReminders: List<EventReminder>?,
        isAllDay: Boolean,
        context: Context,
        defaultReminders: List<EventReminder>?,
        withRemoval: Boolean
    ): MutableList<ReminderVariant> {
        val variants = mutableListOf<ReminderVariant>()
        CrashReporter.logMessage(TAG, "provideVariantsArray: eventreminder $defaultReminders")
        CrashReporter.logMessage(TAG, "provideVariantsArray: existing $existingReminders")

        minutes.forEachIndexed { index, value ->
            CrashReporter.logMessage(TAG, "provideVariantsArray: minutes $value")
            CrashReporter.logMessage(TAG, "provideVariantsArray: ${EventReminder(value)}")

            // 0 gets the midnight or at-time label. A positive value gets a duration or all-day
            // label, and a negative value gets the no-reminder label.
            val variant = when {
                value == 0 -> {
                    val label = if (isAllDay) context.getString(R.string.reminder_at_midnight)
                    else context.getString(R.string.reminder_at_time)
                    ReminderVariant(label, 0, 1)
                }
                !isAllDay -> {
                    val label = if (value > 0) DateUtils.formatReminderDuration(value, context)
                    else context.getString(R.string.no_reminder)
                    ReminderVariant(label, value, 1)
                }
                else -> {
                    val label = if (value > 0) DateUtils.formatAllDayReminder(context, value)
                    else context.getString(R.string.no_reminder)
                    ReminderVariant(label, value, 1)
                }
            }

            // Only timed rows with a positive amount are wrapped in the before text; all-day, zero
            // and negative rows keep their name as the title.
            variant.title = if (!isAllDay && variant.amount > 0) {
                context.getString(R.string.reminder_before, variant.name)
            } else variant.name

            // Matching uses EventReminder equality on the minute value alone. With existing
            // holding 10 minutes, the 10 row is marked when withRemoval is true and left out
            // otherwise.
            val selected = when {
                defaultReminders?.contains(EventReminder(value)) == true -> true
                existingReminders?.contains(EventReminder(value)) == true -> true
                else -> false
            }
            if (selected) {
                // return@forEachIndexed skips only this value, so the loop goes on to the next
                // one.
                if (withRemoval) variant.isSelected = true else return@forEachIndexed
            }
            variants.add(variant)
        }
        return variants
    }
    /**
     * Opens TimePickDialog at the hour and minute that dateToWork has in the zone named by
     * timeZoneObs. listener and timeZoneInterface receive the picker's results.
     */
    fun showTimePickDialog(
        context: FragmentActivity,
        timeZoneObs: ObservableField<String>,
        dateToWork: DateTime,
        timeZoneInterface: RefreshListener?,
        listener: TimePicker.OnTimeChangedListener,
        noTimeZoneButton: Boolean = false
    ) {
        CrashReporter.logMessage(TAG, "default " + DateTimeZone.getDefault())

        val selectDateMillis = dateToWork.millis
        // An id Joda cannot parse makes forID throw, and the device's default zone is used
        // instead.
        val zone: DateTimeZone = try {
            DateTimeZone.forID(timeZoneObs.get())
        } catch (e: Exception) {
            DateTimeZone.getDefault()
        }
        // The instant is kept and only the view of it changes, so 12:00 UTC read in Asia/Tokyo
        // gives hour 21 and minute 0.
        val selectedDatetime = DateTime(selectDateMillis, zone)
        // The raw zone id is passed on even when the default zone was used for the hour and minute
        // above.
        val timezoneDialog = TimePickDialog.newInstance(
                selectedDatetime.hourOfDay,
                selectedDatetime.minuteOfHour,
                timeZoneObs.get()
            )
        timezoneDialog.setOnTimeChangedListener(listener)
        timezoneDialog.setTimeZoneInterface(timeZoneInterface)
        timezoneDialog.setNoTimeZoneButton(noTimeZoneButton)
        timezoneDialog.show(
            context.supportFragmentManager,
            "TimePick"
        )
    }

    /**
     * Rows are a reminder-me row, the built variants and a Custom row. OK passes the adapter's
     * findDefaultVariant result to selectReminderInterface, and nothing is passed when that is
     * null. Back or an outside tap reports false to cancelListener.
     */
    fun showReminderPicker(
        activity: FragmentActivity,
        eventReminderList: List<EventReminder>?,
        selectReminderInterface: ReminderSelectionListener,
        existing: List<EventReminder>?,
        withNoVariant: Boolean,
        allDay: Boolean,
        cancelListener: OnCancelCallback?,
        userDataViewModel: UserDataViewModel,
        isNoteOrTask: Boolean = false
    ) {
        val builder = AlertDialog.Builder(activity)
        val minutes = buildMinuteOptions(allDay, withNoVariant)
        val variants = mutableListOf<ReminderVariant>()

        // A fixed first row with amount 0, before the computed options.
        variants += ReminderVariant(activity.getString(R.string.reminder_me), 0, 0)
        variants += buildVariants(minutes, existing, allDay, activity, eventReminderList, withNoVariant)

        // Marked custom and always placed last.
        ReminderVariant(activity.getString(R.string.custom), 0, 1).apply {
            isCustom = true
            variants += this
        }

        val adapter = ReminderVariantAdapter(
                activity, R.layout.reminder_variant_item, ArrayList(variants), allDay, cancelListener, userDataViewModel
        )

        // The no-op keeps taps from closing the dialog, so the choice is read only when OK is
        // pressed.
        builder.setAdapter(adapter) { _, _ -> /* single tap handled by "OK" */ }

        builder.setPositiveButton(R.string.accept_ok) { dialog: DialogInterface, _: Int ->
            val chosen = adapter.findDefaultVariant()
            CrashReporter.logMessage(TAG, "selected $chosen")
            chosen?.let { selectReminderInterface.onReminderSelected(it) }
            dialog.dismiss()
        }


        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.setOnCancelListener { cancelListener?.onCancelled(false) }

        dialog.listView.scrollTo(0, 0)
        dialog.show()
        // Dividers are added after show, once the list view is laid out in the window.
        RecyclerDividerUtils.addDividers(dialog.listView)
        styleButtons(dialog)
    }


    /**
     * month is zero-based, as DatePicker.init expects, and onDateSetListener fires on each change.
     * OK and Decline only close the dialog, so the last change is the result. Clear runs
     * onClearListener, then closes.
     */
    fun showDateDialog(
        context: Context,
        onDateSetListener: DatePicker.OnDateChangedListener,
        year: Int,
        month: Int,
        day: Int,
        onClearListener: View.OnClickListener,
        isVeltazaEvent: ObservableBoolean
    ) {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(builder.context)
        val binding = DataBindingUtil.inflate<DialogDateBinding>(
            inflater,
            R.layout.dialog_date,
            null,
            false
        )
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.show()
        // Looked up after show. A missing view is skipped through the nullable calls.
        val datePicker = dialog.findViewById<View>(R.id.datePicker) as DatePicker?
        val ok = dialog.findViewById<TextView>(R.id.accept)
        val dismiss = dialog.findViewById<TextView>(R.id.decline)
        val clear = dialog.findViewById<TextView>(R.id.clear)
        binding.isVeltazaEvent = isVeltazaEvent
        datePicker?.let {
                it.init(
                    year, month, day,
                    onDateSetListener
                )
            }
        ok?.setOnClickListener { v: View? -> dialog.dismiss() }
        dismiss?.setOnClickListener { v: View? -> dialog.dismiss() }
        clear?.setOnClickListener { view: View? ->
            onClearListener.onClick(view)
            dialog.dismiss()
        }
        // Sizes the window to the date picker's measured width and height so the dialog wraps it.
        dialog.setOnShowListener {
            val lp = WindowManager.LayoutParams()
            val window = dialog.window!!
            lp.copyFrom(window.attributes)
            val pickerView = window.findViewById<View>(R.id.datePicker)
            lp.width = pickerView.width
            lp.height = pickerView.height
            window.attributes = lp
        }
        styleButtons(dialog)
    }

    /**
     * Paints the standard positive and negative buttons with the white colour resource. Each
     * button has its own try block, so a dialog with no such button, where getButton has nothing
     * to return, still gets the other one styled.
     */
    fun styleButtons(dialog: AlertDialog) {
        try {
            val textColor = ContextCompat.getColor(dialog.context, R.color.white)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor)
        } catch (e: Exception) {
            // ignore
        }

        try {
            val textColor = ContextCompat.getColor(dialog.context, R.color.white)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor)
        } catch (e: Exception) {
            // ignore
        }
    }


    /**
     * Builds the bold 18sp title used by many dialogs here. Padding on all four sides equals the
     * large title dimension, and the view takes the id R.id.text.
     */
    fun createTitleView(title: String, context: Context): TextView {
        val tv = TextView(context)
        val padding =
            context.resources.getDimensionPixelSize(R.dimen.title_text_size_large)
        tv.setTextSize(Dimension.SP, 18f)
        tv.typeface = Typeface.DEFAULT_BOLD
        tv.setTextColor(context.resources.getColor(R.color.white))
        tv.setPadding(padding, padding, padding, padding)
        tv.text = title
        tv.id = R.id.text
        tv.setLinkTextColor(ContextCompat.getColor(context, R.color.accent))
        return tv
    }

    /**
     * Every call made in this file passes false.
     */
    fun interface OnCancelCallback {
        fun onCancelled(aBoolean: Boolean)
    }

    /**
     * Lets the user enter an amount and a unit type. OK converts them to minutes, builds a
     * selected custom ReminderVariant and sends it to remindersInterface. For all-day events the
     * result is measured from the picked time of day.
     */
    fun showCustomReminderDialog(
        context: FragmentActivity,
        remindersInterface: ReminderSelectionListener,
        allDay: Boolean
    ) {
        val builder = AlertDialog.Builder(context)
        var reminderTime = Ref.ObjectRef<DateTime?>()
        // Starts at the current hour with minutes set to 0, so 14:37 becomes 14:00.
        reminderTime.element = DateTime().withMinuteOfHour(0)
        builder.setView(R.layout.dialog_custom_reminder)
        val dialog = builder.create()
        // Asks for the soft keyboard to show with the dialog, so the amount field can be typed at
        // once.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()

        val customReminderOKButton = dialog.findViewById<TextView>(R.id.customReminderOK)
        val customReminderTime = dialog.findViewById<EditText>(R.id.customReminderValue)
        val typeLayout = dialog.findViewById<RecyclerView>(R.id.types)

        val timeReminderRL = dialog.findViewById<TextView>(R.id.timeReminderTV)
        // 9:00 is used only for timed events, where it is never read. All-day events overwrite it
        // with the start time and then with each time picked.
        var selectedHour = AtomicInteger(9)
        var selectedMinute = AtomicInteger(0)

        timeReminderRL!!.text = context.getString(
            R.string.if_needed_at,
            DateFormat.getTimeInstance(DateFormat.SHORT).format(reminderTime.element!!.toDate())
        )
        if (allDay) {
            timeReminderRL.visibility = View.VISIBLE
            selectedHour.set(reminderTime.element!!.hourOfDay)
            selectedMinute.set(reminderTime.element!!.minuteOfHour)
            timeReminderRL.setOnClickListener {
                // Uses the device's default zone, so the hour and minute shown match the local
                // time of reminderTime.
                showTimePickDialog(context, ObservableField(TimeZone.getDefault().id),
                    DateTime(
                        reminderTime.element!!.millis), null,
                    {
                    _, hour, minute ->
                        val pickedTime = reminderTime.element!!.withHourOfDay(hour).withMinuteOfHour(minute)
                        reminderTime.element = pickedTime
                        selectedHour.set(hour)
                        selectedMinute.set(minute)
                        timeReminderRL.text = context.getString(R.string.if_needed_at,
                            DateFormat.getTimeInstance(DateFormat.SHORT).format(reminderTime.element!!.toDate())
                        )
                }, true)
            }
            ViewUtils.underline(timeReminderRL)
        }
        typeLayout!!.layoutManager = LinearLayoutManager(context)

        // Switching to weeks (type 3) trims an amount above 4 down to 4.
        val typesAdapter = TypesAdapter(context, allDay, object : TypesAdapter.TypeSelectedInterface {
            override fun onTypeSelected(model: TypeVariant?) {
                if (model?.type == 3){
                    if (customReminderTime!!.text.toString().isNotEmpty() && customReminderTime.text.toString().toInt() > 4) {
                        customReminderTime.setText("4")
                    }
                }
            }

        })
        typeLayout.adapter = typesAdapter
        customReminderTime!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Weeks are capped at 4 and days (type 2) at 28. setText calls this watcher again
                // with the capped value, which stops the repeat. The adapter must already have a
                // selected type before any text is typed.
                val selected = (typeLayout.adapter as TypesAdapter).selectedVariant!!
                if (selected.type == 3) {
                    if (s.toString().isNotEmpty() && s.toString().toInt() > 4)
                        customReminderTime.setText("4")
                }
                val selected2 = (typeLayout.adapter as TypesAdapter).selectedVariant!!
                if (selected2.type == 2) {
                     if (s.toString().isNotEmpty() && s.toString().toInt() > 28)
                        customReminderTime.setText("28")
                }
            }
        })


        // An empty field shows a toast and keeps the dialog open. With text present the dialog
        // closes even when no type is selected, and then no callback is made.
        customReminderOKButton!!.setOnClickListener { v: View? ->
            if (customReminderTime.text.toString().isNotEmpty()) {
                val selected = (typeLayout.adapter as TypesAdapter).selectedVariant
                CrashReporter.logMessage(TAG, "selected = $selected")
                if (selected != null) {
                    var timeModifier = 0
                    if (allDay) {
                        // For all-day events value = minutes - 1440 + (1440 - hour×60 - minute),
                        // which is minutes - hour×60 - minute. Two days at 09:00 gives 2880 - 540
                        // = 2340, and a timed 30-minute reminder stays 30.
                        val hoursInMinutes = TimeUnit.HOURS.toMinutes(selectedHour.get().toLong())
                        val minuteInMinutes = selectedMinute.get()
                        timeModifier = ((24 * 60) - hoursInMinutes - minuteInMinutes).toInt()
                    }
                    val timeModifierDay = if (allDay) (24 * 60) else 0
                    val value = toMinutesFor(selected, customReminderTime.text.toString().toInt()) - timeModifierDay + timeModifier

                    //make variant
                    val variant =
                            ReminderVariant(
                                    if (allDay) DateUtils.formatAllDayReminder(context, value) else DateUtils.formatReminderDuration(value, context),
                                    value,
                                    1
                            )
                    // Flagged custom and selected so the caller treats it as the chosen entry.
                    variant.isCustom = true
                    variant.isSelected = true
                    variant.title = if (!allDay) context.getString(R.string.reminder_before, variant.name) else variant.name
                    // The title from the line above is wrapped once more in the custom-reminder
                    // text.
                    variant.title    = context.getString(R.string.custom_reminder,variant.title)
                    remindersInterface.onReminderSelected(variant)
                }
                // The keyboard is hidden before the dialog closes.
                ViewUtils.hideKeyboardForView(customReminderTime)
                dialog.dismiss()
            } else {
                Toast.makeText(context, R.string.enter_correct_value, Toast.LENGTH_SHORT).show()
            }
        }
        styleButtons(dialog)
    }
}
