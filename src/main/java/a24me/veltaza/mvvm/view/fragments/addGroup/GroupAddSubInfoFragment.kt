/*
 * Runs the details step of group creation: it collects the group name, picture and color, the
 * channel switch, the permission toggles and a grid of the people picked so far. Every choice is
 * written into AddGroupViewModel, which is scoped to the activity, so the other screens of the
 * same flow read the same values. Circle clicks, the first color that loads and the custom color
 * picker all reach the group color through setGroupColor. Premium-gated actions call requirePro
 * with a request code, and onActivityResult applies the same setter when that code returns
 * RESULT_OK. onAttach captures the host callbacks, onCreate sizes the grid, onViewCreated wires
 * the views, and onDestroyView releases the color subscription and the binding.
 */
package a24me.veltaza.mvvm.view.fragments.addGroup

import a24me.veltaza.R
import a24me.veltaza.bottomsheets.CalendarPermissionsBottomSheet
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.FeatureGate
import app.veltaza.managers.IapBillingManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SelectedPersonsAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.SelectPersonViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.requirePro
import a24me.veltaza.utils.AppUiUtils.isNonEmptyString
import a24me.veltaza.databinding.FragmentGroupAddSubInfoBinding
import app.view.hideKeyboard
import com.bumptech.glide.Glide
import a24me.veltaza.interfaces.ContactsInterface
import navigation.GroupActionsView

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

@AndroidEntryPoint
class GroupAddSubInfoFragment : Hilt_GroupAddSubInfoFragment(), ContactsInterface {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentGroupAddSubInfoBinding? = null
    internal val binding get() = _binding!!

    @Inject
    lateinit var colorManager: ColorManager

    @Inject
    lateinit var proTierValidator: FeatureGate

    /**
     * Computed once in onCreate and passed to the adapter as its column count.
     */
    private var columnsNumber = 0
    /**
     * Pixels of screen width left over after columnsNumber items are laid out. It is written as a
     * side effect of calculateColumnsNumber.
     */
    private var remaining = 0
    /**
     * True while the custom color picker is open. It is saved in onSaveInstanceState so that
     * restoreState can reopen the picker.
     */
    private var colorState = false
    private var colorsDisposable: Disposable? = null

    private val TAG = javaClass.name

    /**
     * Both host callbacks stay null when the activity does not implement them, which is why every
     * use goes through a safe call.
     */
    private var groupAddInterface: GroupActionsView? = null
    private var selectPersonInterface: SelectPersonFragment.SelectPersonInterface? = null
    private lateinit var selectedPersonsAdapter: SelectedPersonsAdapter

    private val userDataViewModel: UserDataViewModel by activityViewModels()
    private val selectPersonViewModel: SelectPersonViewModel by activityViewModels()
    private val addGroupViewModel: AddGroupViewModel by activityViewModels()
    private val groupsViewModel: GroupsViewModel by activityViewModels()

    /**
     * Divides the screen width by one item's width plus both side margins, then drops a column if
     * that leaves under 15px per side. For example, with a 64px item on a 1080px screen: 16
     * columns, 56px left, 56/32 = 1 per side, which is under 15, so 15 columns and remaining
     * becomes 120.
     */
    private fun calculateColumnsNumber(): Int {
        val totalSingleItemDim =
            resources.getDimensionPixelSize(R.dimen.group_flow_item_image_width) + resources.getDimensionPixelSize(
                R.dimen.group_flow_item_horizontal_margin
            ) * 2
        var number = requireActivity().resources.displayMetrics.widthPixels / totalSingleItemDim

        remaining = requireActivity().resources.displayMetrics.widthPixels - number * totalSingleItemDim
        val availableLeftRights = remaining / (2 * number)

        if (availableLeftRights < 15) {
            number--
            remaining = requireActivity().resources.displayMetrics.widthPixels - number * totalSingleItemDim
        }

        return number
    }

    @SuppressLint("CheckResult")
    private fun initCircleColors() {
        val views = listOf(
            binding.colorCircle1,
            binding.colorCircle2,
            binding.colorCircle3,
            binding.colorCircle4
        )

        // The first circle is marked selected straight away, before any colors arrive.
        views.first().isSelected = true
        views.forEach { view ->
            view.setOnClickListener {
                // A circle's tag stays null until the colors load, so clicks made before that are
                // ignored.
                if (view.tag != null) onCircleClicked(view, it)
            }
        }

        // Requests one color per circle on the io scheduler and delivers them on the main thread.
        // Circles are indexed by position in the result, so the list must hold at least four
        // entries.
        colorsDisposable = colorManager.getMostLeastColors(requireContext(), views.size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ colors ->
                AppLogger.logMessage(TAG, "initCircleColors: $colors")
                views.forEachIndexed { index, imageView ->
                    imageView.setColorFilter(colors[index])
                    imageView.tag = colors[index]
                    // Each time the colors arrive, the first one becomes the group color, and a
                    // simulated click draws its selection ring.
                    if (index == 0) {
                        setGroupColor(colors[index])
                        imageView.callOnClick()
                    }
                }
            }, {
                AppLogger.recordException(it, TAG)
            })
    }

    /**
     * The tag holds the circle's Int color. Other selections are cleared first, then this circle
     * gets a 4px stroke in its own color.
     */
    private fun onCircleClicked(iv: ImageView, v: View?) {
        setGroupColor(iv.tag as Int)
        clearCircleSelection()
        iv.isSelected = true
        val circleDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.group_color_circle) as GradientDrawable
        circleDrawable.setStroke(4, iv.tag as Int)
        iv.background = circleDrawable
    }

    private fun refreshHeader() {
        observeGroupPicture()
        // The name TextWatcher is already registered when refreshHeader runs from setupViews.
        // Restoring the name therefore also fires onGroupNameChanged and dismissDialog.
        binding.groupNameText.setText(addGroupViewModel.groupName)
        // A custom color stored from an earlier view is shown again on the custom color button. An
        // empty string is skipped.
        addGroupViewModel.groupColor.value?.let {
            if (it.isNotEmpty()) {
                binding.customColorBtn.setColorFilter(Color.parseColor(addGroupViewModel.groupColor.value ?: ""))
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun setupViews() {
        // Any pending dialog from the host is dismissed once the edit text is attached, and again
        // on each text change.
        binding.groupNameLayout.addOnEditTextAttachedListener {
            groupAddInterface?.dismissDialog()
        }
        binding.addPicBtn.setOnClickListener(DebouncedClickListener { view ->
            onAddPicClicked(view)
        })
        binding.customColorBtn.setOnClickListener { view ->
            onColorButtonClicked(view)
        }
        binding.groupNameText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                groupAddInterface?.onGroupNameChanged(editable.toString())
                groupAddInterface?.dismissDialog()
                // Shows the typed length against the layout's maximum. With "Team1" typed, the
                // counter starts with 5 and a slash.
                binding.groupNameCounter.text = "${editable?.length ?: 0}/${binding.groupNameLayout.counterMaxLength}"
            }

        })

        // Reserves 60dp on the end side of the field and 16dp on the start side. Under RTL the
        // 60dp goes on the left, and under LTR it goes on the right.
        val marginPx = WidgetDimensionUtils.dpToPx(60f, requireContext()).toInt()
        val defaultMarginPx = WidgetDimensionUtils.dpToPx(16f, requireContext()).toInt()

        binding.groupNameText.setPadding(
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) marginPx else defaultMarginPx,
            0,
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) marginPx else defaultMarginPx,
            0
        )

        // The switch label comes from getPremiumLabel with tier 2. The same label is set again in
        // onActivityResult after the 237 result.
        binding.channelSwitch.text =
            userDataViewModel.getPremiumLabel(getString(R.string.set_as_channel_gr), tier = 2)
        binding.channelSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            onChannelSwitchChanged(compoundButton, isChecked)
        }

        refreshHeader()
        initCircleColors()

        binding.composeView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setContent {
                val modalBottomSheetState =
                    rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
                val scope = rememberCoroutineScope()

                // Privacy mode "1" is the non-channel value written by setChannelMode, and "3" is
                // the channel value.
                val currentBg = addGroupViewModel.selectedPrivacyModeLD.value == "1"
                // Each toggle applies its setter only if requirePro passes. Otherwise the request
                // code (234 add events, 236 members, 235 group info, 247 edit their events) lets
                // onActivityResult set the value to true on RESULT_OK.
                CalendarPermissionsBottomSheet(sheetState = modalBottomSheetState, currentBg, onCheckedChangeAddEvents = { checked ->
                    if (requireActivity().requirePro(
                            userDataViewModel,
                            "Group Permissions",
                            0,
                            requestCode = 234
                        )
                    ) {
                        addGroupViewModel.setAddEditEvents(checked)
                    }
                }, onCheckedChangeAddNewParticipants = { checked ->
                    if (requireActivity().requirePro(
                            userDataViewModel,
                            "Group Permissions",
                            0,
                            requestCode = 236
                        )
                    ) {
                        addGroupViewModel.setAddEditMembers(checked)
                    }
                }, onCheckedChangeEditGroupInfo = { checked ->
                    if (requireActivity().requirePro(
                            userDataViewModel,
                            "Group Permissions",
                            0,
                            requestCode = 235
                        )
                    ) {
                        addGroupViewModel.setEditGroupMetaData(checked)
                    }
                }, onCheckedChangeCanEditTheir = { checked ->
                    if (requireActivity().requirePro(
                            userDataViewModel,
                            "Group Permissions",
                            1,
                            requestCode = 247
                        )
                    ) {
                        addGroupViewModel.setEditTheirEvents(checked)
                    }
                }, userDataViewModel = userDataViewModel, addGroupViewModel = addGroupViewModel) {}
                // Set inside setContent so the listener captures the remembered sheet state and
                // coroutine scope. It is set again whenever this content recomposes.
                binding.permissionsBtn.setOnClickListener {
                    binding.root.hideKeyboard()
                    scope.launch {
                        modalBottomSheetState.show()
                    }
                }
            }
        }

        // The observer is tied to viewLifecycleOwner. It redraws the picture button's 2dp ring
        // whenever the group color changes, and the cast requires that background to be a
        // GradientDrawable.
        addGroupViewModel.groupColor.observe(viewLifecycleOwner) { color ->
            if (isNonEmptyString(color)) {
                (binding.addPicBtn.background as GradientDrawable).setStroke(
                    WidgetDimensionUtils.dpToPx(2f, requireContext()).toInt(),
                    Color.parseColor(color)
                )
            }
        }
    }

    private fun onAddPicClicked(view: View) {
        groupAddInterface?.showChooser(binding.addPicBtn)
    }

    private fun onColorButtonClicked(view: View) {
        // Set before the picker opens so that a configuration change while it is open reopens it.
        colorState = true
        showColorPicker()
        clearCircleSelection()
        binding.customColorBtn.isSelected = true
    }

    private fun onChannelSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Calls to isChecked from code, as at the revert below or in onActivityResult, also reach
        // this listener. isPressed is false for them, so only real taps are handled here.
        if (compoundButton.isPressed) {
            // switch clicked by user
            if (requireActivity().requirePro(
                    userDataViewModel,
                    "Channel calendar",
                    2,
                    fragment = this,
                    requestCode = 237
                )
            ) {
                setChannelMode(isChecked)
            } else {
                // if user doesn't have premium, revert the changes
                binding.channelSwitch.isChecked = false
            }
        }
    }

    /**
     * Fades the channel label to the indicator color over 200ms. ArgbEvaluator blends each color
     * channel instead of the raw Int, and the jump animation plays when the fade ends.
     */
    private fun animateTextColorIn() {
        ObjectAnimator.ofInt(
            binding.channelModeText,
            "textColor",
            binding.channelModeText.currentTextColor,
            ContextCompat.getColor(requireActivity(), R.color.private_group_indicator_color)
        ).apply {
            duration = 200
            setEvaluator(ArgbEvaluator())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.channelModeText.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            R.anim.jump_dynamic
                        )
                    )
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            start()
        }
    }

    /**
     * Called from onCreate, before the view exists. Only the picker's open state is restored here.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // reopen the color picker if it was open
            if (savedInstanceState.getBoolean("colorState")) {
                showColorPicker()
            }
        }
    }

    /*
    * Clears the selection of the custom color button and of each circular color button
    * */
    private fun clearCircleSelection() {
        binding.customColorBtn.isSelected = false
        binding.customColorBtn.background = null

        val views = listOf(
            binding.colorCircle1,
            binding.colorCircle2,
            binding.colorCircle3,
            binding.colorCircle4
        )
        views.forEach {
            it.isSelected = false
            it.background = null
        }
    }

    /**
     * A null color is treated as 0. The LiveData receives the hex of the display-mapped color,
     * while the color property keeps the raw Int.
     */
    private fun setGroupColor(color: Int?) {
        AppLogger.logMessage(TAG, "setGroupColor: $color")
        addGroupViewModel.setGroupColor(ColorManager.run {
            toHex(mapToDisplayColor(color ?: 0))
        })
        addGroupViewModel.color = color ?: 0
    }

    private fun showColorPicker() {
        // The current hex color is passed in so the picker can start from it, or an empty string
        // when none is set.
        groupsViewModel.showColorPicker(
            requireActivity(),
            object : ColorManager.ColorPickListener {
                override fun onColorSelected(calendarColor: CalendarColor?) {
                    // Choosing a color closes the picker state, stores the color, and tints and
                    // rings the custom button like a selected circle.
                    colorState = false
                    val color =
                        ColorManager.mapToDisplayColor(calendarColor!!.color)
                    setGroupColor(color)
                    binding.customColorBtn.setColorFilter(color)
                    val drawable =
                        ContextCompat.getDrawable(requireContext(), R.drawable.group_color_circle) as GradientDrawable
                    drawable.setStroke(4, color)
                    binding.customColorBtn.background = drawable
                }

            },
            DialogInterface.OnCancelListener { onColorPickerCancelled(it) },
            null,
            addGroupViewModel.groupColor.value ?: ""
        )
    }

    /**
     * Cancelling only clears colorState, so a later save does not reopen the picker.
     */
    private fun onColorPickerCancelled(it: DialogInterface) {
        colorState = false
    }

    private fun observeGroupPicture() {
        // On each new picture, Glide loads it with a circle crop into the picture button, showing
        // the white group icon while it loads. This is attached from refreshHeader on every
        // setupViews call.
        addGroupViewModel.groupPic.observe(viewLifecycleOwner, { pic ->
            val request = Glide.with(requireContext())
                .load(pic)
                .apply(RequestOptions().circleCrop())
            groupsViewModel.onGroupPicUpdated()
            request.placeholder(R.drawable.ic_group_icon_white)
                .into(binding.addPicBtn)
        })
    }

    /**
     * Returns the label from the indicator color to black over 200ms. The jump animation started
     * by animateTextColorIn is cleared when this fade ends.
     */
    private fun animateTextColorOut() {
        ObjectAnimator.ofInt(
            binding.channelModeText,
            "textColor",
            ContextCompat.getColor(requireActivity(), R.color.private_group_indicator_color),
            ContextCompat.getColor(requireActivity(), R.color.black)
        ).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.channelModeText.clearAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            setEvaluator(ArgbEvaluator())
            start()
        }
    }

    private fun setChannelMode(isChecked: Boolean) {
        // The value is set synchronously, then postValue queues a second delivery of the same
        // value.
        addGroupViewModel.selectedPrivacyModeLD.value = if (isChecked) {
            "3"
        } else {
            "1"
        }
        addGroupViewModel.selectedPrivacyModeLD.postValue(addGroupViewModel.selectedPrivacyModeLD.value)

        groupAddInterface?.dismissDialog()

        // The host's error slot shows the channel explanation when the switch is turned on, or the
        // "next" string when it is turned off.
        groupAddInterface?.showError(
            resources.getString(
                if (isChecked) {
                    R.string.channel_mode_info
                } else {
                    R.string.next
                }
            ))

        // Channel mode forces link sharing and hides the permissions button. Turning it off shows
        // the button again but leaves shareByType unchanged.
        if (isChecked) {
            addGroupViewModel.shareByType.value = AddGroupViewModel.SHARE_BY_MODE.LINK
            binding.permissionsBtn.visibility = View.GONE
            animateTextColorIn()
        } else {
            animateTextColorOut()
            binding.permissionsBtn.visibility = View.VISIBLE
        }
    }

    override fun addPerson(contactModel: ContactModel) {
        // Used by the SelectedPersonsAdapter to show selected persons list
        selectedPersonsAdapter.addItem(contactModel)
    }

    /**
     * Keeps the view model's selection, the adapter and the host's count in step, in that order.
     */
    override fun removePerson(contactModel: ContactModel) {
        // Used by the SelectedPersonsAdapter to show selected persons list
        selectPersonViewModel.selectedContactModels.remove(contactModel)
        selectedPersonsAdapter.deleteItem(contactModel)
        selectPersonInterface?.onSelectedCountChanged(selectPersonViewModel.selectedContactModels.size)
        groupAddInterface?.dismissDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The label is refreshed because the premium state may have changed. Channel mode is
        // switched on only if the CHANNEL feature is now available, and setChannelMode is called
        // directly because the listener ignores changes made from code.
        if (requestCode == 237 && resultCode == Activity.RESULT_OK) {
            binding.channelSwitch.text =
                userDataViewModel.getPremiumLabel(getString(R.string.set_as_channel_gr), tier = 2)
            if (proTierValidator.isAvailable(IapBillingManager.Companion.PremiumFeature.CHANNEL)
            ) {
                binding.channelSwitch.isChecked = true
                setChannelMode(true)
            }
        }

        if (requestCode == 235 && resultCode == Activity.RESULT_OK) {
            addGroupViewModel.setEditGroupMetaData(true)
        }

        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            addGroupViewModel.setAddEditEvents(true)
        }

        if (requestCode == 247 && resultCode == Activity.RESULT_OK) {
            addGroupViewModel.setEditTheirEvents(true)
        }

        if (requestCode == 236 && resultCode == Activity.RESULT_OK) {
            addGroupViewModel.setAddEditMembers(true)
        }
    }

    /**
     * Either callback stays null if the host activity does not implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupActionsView) {
            groupAddInterface = context
        }

        if (context is SelectPersonFragment.SelectPersonInterface) {
            selectPersonInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)

        // Runs in onCreate, before any view exists. It needs only the activity's display metrics.
        columnsNumber = calculateColumnsNumber()
        selectedPersonsAdapter = SelectedPersonsAdapter(this, true, columnsNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupAddSubInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops a late color result from reaching a binding that is about to become
        // null.
        colorsDisposable?.dispose()
        colorsDisposable = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        groupAddInterface?.dismissDialog()
        // Reloads the grid from the shared selection, picking up people chosen on another screen
        // while this one was paused.
        selectedPersonsAdapter.replaceItemList(selectPersonViewModel.selectedContactModels)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the picker flag is saved. Everything else is kept in the activity-scoped view
        // models.
        outState.putBoolean("colorState", colorState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
