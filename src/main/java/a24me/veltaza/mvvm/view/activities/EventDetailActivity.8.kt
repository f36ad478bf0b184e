package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.OnOneOffClickListener
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.NetworkUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableField
import java.util.TimeZone
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime

/**
 * Lets data binding set the app:srcCompat attribute on an ImageView by calling setImageDrawable.
 */
@BindingMethods(
    BindingMethod(
        type = ImageView::class,
        attribute = "app:srcCompat",
        method = "setImageDrawable"
    )
)
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
    TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    var binding: ActivityEventDetailBinding? = null

    private var topGapHeight = 0
    private val selectedTimeZone = ObservableField<String>()
    private val titleWatcher: TextWatcher
    var event24Me: Event24Me? = null

    private fun adoptTopBlur() {
        if (getEventDetailViewModel().spInteractor.darkThemeEnabled) {
            binding!!.editEventLayout.darkHover.visibility = View.VISIBLE
        }
    }

    private fun initRequestParticipaionField() {
        LoggingUtils.logDebug(TAG, "event $event24Me")
        if (event24Me!!.isSpecialEvent) {
            // The lookup runs off the main thread. The list is cleared first so repeated calls do
            // not add duplicates. A null result leaves it empty.
            doAsync {
                getEventDetailViewModel().requestParticipaionList.clear()
                getEventDetailViewModel().eventInteractor.getRequesties(
                    getEventDetailViewModel().spInteractor.user.oid,
                    event24Me!!.connectorId
                )?.let { requestEvents ->
                    getEventDetailViewModel().requestParticipaionList.addAll(requestEvents)
                }
            }
        }
    }

    private fun hideParticipantsIfNeeded() {
        doAsync {
            // Only special events carry a hide flag. For every other event this is null.
            hideParticipants = (if (event24Me!!.isSpecialEvent) {
                event24Me!!.shouldBeHiddenFromParticipants
            } else {
                null
            })
        }
    }

    private fun initHoverClicks() {
        // One shared listener for all read-only overlays. A tap on any of them shows the block
        // toast.
        val clickListener: View.OnClickListener? = OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
            override fun onSingleClick(v: View) {
                showBlockToast(false)
            }
        })
        with(binding!!.editEventLayout) {
            readOnlyHoverTime.setOnClickListener(clickListener)
            readOnlyHoverLocation.setOnClickListener(clickListener)
            readOnlyHoverNote.setOnClickListener(clickListener)
            readOnlyHoverOtherParams.setOnClickListener(clickListener)
            editEventAppBar.readOnlyHoverName.setOnClickListener(clickListener)
        }
    }

    private fun adoptTopGapSize() {
        // Zero means the app bar has not been measured yet. Its height is known only after layout,
        // so the gap is sized in the first layout pass.
        if (topGapHeight == 0) {
            binding!!.editEventLayout.editEventAppBar.appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        topGapHeight =
                            binding!!.editEventLayout.editEventAppBar.appBarLayout.height
                        binding!!.editEventLayout.topGap.layoutParams.height = topGapHeight
                        // The listener removes itself so it runs only once. Later calls reuse the
                        // cached height.
                        binding!!.editEventLayout.editEventAppBar.appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                    }
                })
        } else {
            binding!!.editEventLayout.topGap.layoutParams.height = topGapHeight
        }
    }

    private fun adoptOtherSectionVisiblity() {
        if (event24Me!!.isSpecialEvent) {
            statusVisiblity(View.GONE)
        } else {
            statusVisiblity(View.VISIBLE)
        }
    }

    private fun otherSectionVisibility(visibility: Int) {
        with(binding!!.editEventLayout) {
            otherLabel.visibility = visibility
            accountPic.visibility = visibility
            accountName.visibility = visibility
        }
    }

    private fun initTaskTypeTooltips() {
        // Each button creates a task of its own type code
        val clickListener: View.OnClickListener? = OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
            override fun onSingleClick(v: View) {
                when (v.id) {
                    R.id.callButton -> handleTaskTypeClick("6")
                    R.id.textButton -> handleTaskTypeClick("7")
                    R.id.meetButton -> handleTaskTypeClick("1")
                    R.id.emailButton -> {
                        // In the US the email button creates type 10 instead of 8.
                        if (NetworkUtils.getDeviceCountryCode(this@EventDetailActivity) == "us")
                            handleTaskTypeClick("10")
                        else
                            handleTaskTypeClick("8")
                    }
                    R.id.hotelButton -> handleTaskTypeClick("13")
                }
            }

        })
        with(binding!!.editEventLayout.editEventAppBar) {

            TooltipCompat.setTooltipText(
                callButton, getString(
                    R.string.create_a_task,
                    getString(R.string.call_label)
                )
            )

            TooltipCompat.setTooltipText(
                meetButton, getString(R.string.create_a_meet)
            )

            TooltipCompat.setTooltipText(
                textButton, getString(
                    R.string.create_a_task,
                    getString(R.string.text_label)
                )
            )

            // Keep this check in step with the email branch of the click listener, so the tooltip
            // matches the task type it creates.
            TooltipCompat.setTooltipText(
                emailButton, if (NetworkUtils.isUS(this@EventDetailActivity))
                    getString(
                        R.string.create_a_task,
                        getString(R.string.send_gift_label)
                    )
                else
                    getString(
                        R.string.create_a_task,
                        getString(R.string.email_label)
                    )
            )

            TooltipCompat.setTooltipText(
                hotelButton, getString(
                    R.string.create_a_task,
                    getString(R.string.hotel_label)
                )
            )
            callButton.setOnClickListener(clickListener)
            meetButton.setOnClickListener(clickListener)
            textButton.setOnClickListener(clickListener)
            emailButton.setOnClickListener(clickListener)
            hotelButton.setOnClickListener(clickListener)

        }
    }

    private fun setCurrentDates() {

        // Both calendars take the selected zone before the new millis are written below. An
        // unknown zone ID resolves to GMT.
        event24Me!!.startTime.timeZone = TimeZone.getTimeZone(selectedTimeZone.get())
        event24Me!!.endTime.timeZone = TimeZone.getTimeZone(selectedTimeZone.get())

        // Current time rounded down to the full hour
        val now = DateTime(System.currentTimeMillis() - System.currentTimeMillis() % 3600000)

        // Keeps the event's date but takes the hour and minute of the rounded current time. Tasks
        // start one hour later. Example: at 14:37 an event starts at 14:00, and a task starts at
        // 15:00.
        var jStartTime = DateTime(event24Me!!.startTimeMillis)
            .withHourOfDay(now.hourOfDay)
            .withMinuteOfHour(now.minuteOfHour)
            .plusHours(if (event24Me!!.isTask()) 1 else 0)


        // The end uses the event's end date with the same time. A task lasts 30 minutes and an
        // event lasts 60. Example: at 14:37 a task ends at 15:30 and an event ends at 15:00.
        var jEndTime = DateTime(event24Me!!.endTimeMillis)
            .withHourOfDay(now.hourOfDay)
            .withMinuteOfHour(now.minuteOfHour)
            .plusHours(if (event24Me!!.isTask()) 1 else 0)
            .plusMinutes(if (event24Me!!.isTask()) 30 else 60)

        event24Me!!.startTimeMillis = jStartTime.millis
        event24Me!!.endTimeMillis = jEndTime.millis

        val longStartTime = event24Me!!.startTime.timeInMillis
        val longEndTime = event24Me!!.endTime.timeInMillis
        if (event24Me!!.isTask()) {
            event24Me!!.noTime = false // Create tasks with time set
        }
    }

    private fun initTextWatchers() {
        binding!!.editEventLayout.editEventAppBar.eventTitleEt.addTextChangedListener(titleWatcher)

        binding!!.editEventLayout.eventNoteEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The end is ellipsized only while the field is empty, which truncates the hint.
                // Typed text wraps in full.
                if (s.isEmpty()) {
                    binding!!.editEventLayout.eventNoteEt.ellipsize = TextUtils.TruncateAt.END
                } else {
                    binding!!.editEventLayout.eventNoteEt.ellipsize = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every edit is copied into the event at once, so the remove button and the change
            // check see the current note.
            override fun afterTextChanged(editable: Editable) {
                event24Me!!.note = editable.toString()

                adoptRemoveNoteBtnVisibility()
                if (editable.isEmpty()) {
                    binding!!.editEventLayout.eventNoteEt.typeface =
                        ResourcesCompat.getFont(this@EventDetailActivity, R.font.roboto_light)
                } else {
                    binding!!.editEventLayout.eventNoteEt.typeface =
                        ResourcesCompat.getFont(this@EventDetailActivity, R.font.roboto)
                }
                checkForChanges()
            }
        })

        // The watcher fires only on edits, so the starting font is set here: light when the note
        // is empty, regular otherwise.
        if (event24Me!!.note.isEmpty()) {
            binding!!.editEventLayout.eventNoteEt
                .typeface = ResourcesCompat.getFont(this, R.font.roboto_light)
        } else {
            binding!!.editEventLayout.eventNoteEt
                .typeface = ResourcesCompat.getFont(this, R.font.roboto)
        }
    }

    private fun adoptRemoveNoteBtnVisibility() {
        // The button shows only when the cleaned note has content. INVISIBLE keeps its layout
        // space, so the row does not shift.
        if (MetaDataUtils.clearNote(event24Me!!.note).length > 0) {
            binding!!.editEventLayout.removeNoteBtn.visibility = View.VISIBLE
        } else {
            binding!!.editEventLayout.removeNoteBtn.visibility = View.INVISIBLE
        }
    }

    companion object {
        private lateinit var TAG: String
    }
}
