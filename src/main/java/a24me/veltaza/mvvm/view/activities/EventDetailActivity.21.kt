package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.ViewUtils

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.lifecycle.ViewModelProvider

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
@BindingMethods(BindingMethod(attribute = "app:srcCompat", method = "setImageDrawable", type = ImageView::class))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
        TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    /**
     * Activity-scoped view models are created on first use and outlive configuration changes.
     */
    private val eventViewModel: EventViewModel? by lazy { ViewModelProvider(this).get(EventViewModel::class.java) }
    private val eventDetailViewModel: EventDetailViewModel? by lazy { ViewModelProvider(this).get(EventDetailViewModel::class.java) }

    /***ADD_EVENT vars */
    private var event24Me: Event24Me? = null
    var mOrientationChanged = false
    private var ignoreCheck = false
    private var selectedTaskType: String? = null
    private var keepHidden = false
    internal var taskTypeClicked = false
    private var taskTypeSelected = false
    private var showContacts = false
    private var resizedByType = false
    private var shortcutsDiff = 0

    val titleWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            handleTwentyFourMeTextChange(s.toString(), before, count)
        }
    }

    fun slideView(view: View, currentHeight: Int, newHeight: Int, listener: Animator.AnimatorListener?, time: Long = 300) {
        val slideAnimator = ValueAnimator
            .ofInt(currentHeight, newHeight)
            .setDuration(time)
        // Each frame writes the animated height straight into the layout params. requestLayout is
        // needed for the new height to be applied.
        slideAnimator.addUpdateListener { animation ->
            view.layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
        if (listener != null) {
            slideAnimator.addListener(listener)
        }
        val animationSet = AnimatorSet()
        // The set holds one animator, which runs linearly for `time` ms (300 by default).
        animationSet.interpolator = LinearInterpolator()
        animationSet.play(slideAnimator)
        animationSet.start()
    }

    private fun handleTaskTypeClick(type: String) {
        // Waiting 200 ms gives the keyboard time to hide before the selector moves and the picker
        // opens. With keepHidden set, nothing is hidden and there is no wait.
        val delay: Long = if (!keepHidden) {
            ViewUtils.hideKeyboard(this)
            200
        } else {
            0
        }
        selectedTaskType = type
        Handler().postDelayed({
            if (type == "1") {
                if (binding!!.editEventLayout.editEventAppBar.eventType.position != 0) {
                    binding!!.editEventLayout.editEventAppBar.eventType.setPosition(0, true)
                }
            }
            else {
                if (binding!!.editEventLayout.editEventAppBar.eventType.position != 1) {
                    binding!!.editEventLayout.editEventAppBar.eventType.setPosition(1, true)
                } else {
                    // Only when the selector already sits at position 1 is the type written to the
                    // event here. Otherwise setPosition moves the selector instead.
                    event24Me!!.veltazaEvent.setTaskType(type)
                }
            }
            when (type) {
                "8" -> showEmailContactsForTaskWithPermissionCheck()
                "13" -> getSelectedPersons(null)
                else -> showContactsFragment()
            }
        }, delay)
    }

    @NeedsPermission(Manifest.permission.GET_ACCOUNTS)
    fun showEmailContactsForTask() {
        startActivityForResult(getSelectEmailContactEmail(), SELECT_PERSON_FOR_EMAIL_TASK)
    }

    fun showContactsFragment() {
        showContacts = true
        // The same slide-from-bottom animations are used for enter, exit and back-stack pop.
        // Adding the fragment to the back stack lets Back remove it.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.from_bottom_in_frag,
                R.anim.from_bottom_out_frag,
                R.anim.from_bottom_in_frag,
                R.anim.from_bottom_out_frag
            )
            .add(R.id.editEventLayout, SelectPersonFragment.newInstance(false, false, null, true), SelectPersonFragment.TAG)
            .addToBackStack(SelectPersonFragment.TAG)
            .commit()
    }

    fun taskTypeClick(view: View) {
        // Opens a 400 ms window in which taskTypeClicked is true. Nothing happens once a task type
        // has been selected.
        if (!taskTypeSelected) {
            taskTypeClicked = true
            Handler().postDelayed({
                taskTypeClicked = false
            }, 400)
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun getSelectedPersons(items: List<ContactModel>?) {
        // Set before the title text is replaced below so that change checks can skip the
        // programmatic edit. It is cleared again only when a task type is set.
        ignoreCheck = true
        taskTypeSelected = true
        if (!resizedByType) {
            // The shortcuts slide away animated only when no list was passed (the "13" path).
            // After a contact pick they collapse at once.
            showHideShortcuts(false, items == null)
        }
        var eventText = ""
        if (selectedTaskType != null) {
            if (selectedTaskType == "13") {
                eventText = getString(R.string.book_a_hotel)
            } else {
                // Every type other than "13" needs a non-empty list here. Only the "13" path
                // passes null, and it never reads the list.
                val model = items!![0]
                if (event24Me!!.veltazaEvent != null) {
                    // For a meeting ("1"), no contact is stored. The contact's address is offered
                    // as the location instead.
                    if (selectedTaskType != "1") {
                        event24Me!!.veltazaEvent.contactDetails = ContactDetails(model)
                    }
                    if (selectedTaskType == "6") {
                        eventText = getString(R.string.call_to, model.name)
                    } else if (selectedTaskType == "7") {
                        eventText = getString(R.string.text_to, model.name)
                    } else if (selectedTaskType == "8") {
                        eventText = getString(R.string.email_to, model.name)
                    } else if (selectedTaskType == "10") {
                        eventText = getString(R.string.gift_to, model.name)
                    } else if (selectedTaskType == "1") {
                        eventText = getString(R.string.meet_to, model.name)
                    }
                    if (selectedTaskType == "1") {
                        val address = eventDetailViewModel!!.getAddressForContact(model.osId)
                        // With an address, the user confirms before it becomes the location.
                        // Without one, any existing location is cleared.
                        if (!TextUtils.isEmpty(address)) {
                            AlertUtils.showAlertForAction(this, eventText,
                                DialogInterface.OnClickListener { _, _ -> event24Me!!.location = address },
                                getString(R.string.yes),
                                getString(R.string.no),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                                getString(R.string.set_location, address),
                                null,
                                cancelable = true
                            )
                        } else {
                            onRemoveLocationClick(null)
                        }
                        checkForChanges()
                    }
                }
            }
            binding!!.editEventLayout.editEventAppBar.eventTitleEt.setText(eventText)
            ignoreCheck = false
            showContacts = false
            // Puts the cursor at the end of the generated title.
            binding!!.editEventLayout.editEventAppBar.eventTitleEt
                .setSelection(binding!!.editEventLayout.editEventAppBar.eventTitleEt.text.length)
        }
    }

    private fun showHideShortcuts(show: Boolean, withAnim: Boolean) {
        // Shortcuts are shown or hidden only for events with id 0.
        if (event24Me?.id == 0L) {
            // The row height is the shortcut height plus a margin above and below, for example 40
            // + 2 * 8 = 56 px.
            val viewHeight: Int = resources.getDimensionPixelSize(R.dimen.task_shortcut_h) + resources.getDimensionPixelSize(R.dimen.small_base_margin) * 2
            if (withAnim) {
                // Expanding happens only from a height of 0, and collapsing only from a non-zero
                // height. This keeps topGap from being shifted by shortcutsDiff twice.
                if (show && binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height == 0) {
                    // topGap grows and shrinks by shortcutsDiff in step with the shortcut row.
                    slideView(
                        binding!!.editEventLayout.topGap,
                        binding!!.editEventLayout.topGap.layoutParams.height,
                        binding!!.editEventLayout.topGap.layoutParams.height + shortcutsDiff,
                        null
                    )
                    slideView(binding!!.editEventLayout.editEventAppBar.taskTypeButtons, 0, viewHeight, null)
                } else if (binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height != 0) {
                    slideView(
                        binding!!.editEventLayout.topGap,
                        binding!!.editEventLayout.topGap.layoutParams.height,
                        binding!!.editEventLayout.topGap.layoutParams.height - shortcutsDiff,
                        null
                    )
                    slideView(binding!!.editEventLayout.editEventAppBar.taskTypeButtons, viewHeight, 0, null)
                }
            } else {
                if (show && binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height == 0) {
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height = viewHeight
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.requestLayout()
                    binding!!.editEventLayout.topGap.layoutParams.height = binding!!.editEventLayout.topGap.layoutParams.height + shortcutsDiff
                    binding!!.editEventLayout.topGap.requestLayout()
                } else if (binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height != 0) {
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height = 0
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.requestLayout()
                    binding!!.editEventLayout.topGap.layoutParams.height = binding!!.editEventLayout.topGap.layoutParams.height - shortcutsDiff
                    binding!!.editEventLayout.topGap.requestLayout()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This flips on every configuration change, so two changes in a row leave it false again.
        mOrientationChanged = !mOrientationChanged
    }

    private fun handleTwentyFourMeTextChange(s: String, before: Int, count: Int) {
    }

    override fun onItemCountChanged(count: Int) {
    }

    private var binding: ActivityEventDetailBinding? = null

    companion object {
        var ADD_EVENT_ACTION = 0
            private set
        val EDIT_EVENT_ACTION = 1
        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 2
            private set
        var TAG: String = EventDetailActivity::class.java.simpleName
        /**
         * Request code that pairs the email contact picker result with this screen.
         */
        private var SELECT_PERSON_FOR_EMAIL_TASK = 3
        var DELETED = 101
            private set
    }
}
