package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.recyclerViewComponents.VerticalSpacingRecyclerDivider
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.ViewUtils
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.transition.Transition
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import butterknife.ButterKnife
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import org.jsoup.Jsoup

/**
 * Lets data binding set app:srcCompat on ImageView through setImageDrawable.
 */
@BindingMethods(value = [BindingMethod(
        type = ImageView::class,
        attribute = "app:srcCompat",
        method = "setImageDrawable")])
class EventDetailActivity:
    BaseActivity(),
    SelectReminderInterface,
    AttendeesInterface,
    TimeZoneInterface,
    RecurrenceSelectionInterface,
    SelectPersonFragment.SelectPersonInterface {

    companion object {
        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1
            private set
        val EDIT_EVENT_ACTION = 1
        var ADD_EVENT_ACTION = 2
            private set
        var TAG: String = EventDetailActivity::class.java.name

        var DELETED = 5
            private set
    }

    internal var event24Me: Event24Me? = null
    internal var groupId: String? = null
    private var metaData: MetaData? = null
    internal var binding: ActivityEventDetailBinding? = null

    private var attendeesRecyclerDecor: RecyclerView.ItemDecoration? = null

    private var fromWidget: Boolean = false
    private var startTime: Long = 0L

    private var originalEvent: Event24Me? = null
    private var shortcutsDiff: Int = 0
    private var defaultTransition: Boolean = false

    private var shouldReactOnNote: Boolean = false

    private fun preInintialization(savedInstanceState: Bundle?) {
        shortcutsDiff = resources.getDimensionPixelSize(R.dimen.shortcuts_bar_height)
        attendeesRecyclerDecor = VerticalSpacingRecyclerDivider(DimensUtil.convertDpToPixel(16f, this).toInt())

        if (savedInstanceState == null) {
            val rawIntent = intent
            if (rawIntent.extras != null) {
                startTime = rawIntent.extras!!.getLong("start")
                defaultTransition = rawIntent.extras!!.getBoolean("defTrans", false)
                event24Me = rawIntent.extras!!.getParcelable("event")

                groupId = rawIntent.extras!!.getString("showGroup")
                // The group id reaches the view model before the view models are initialised.
                eventViewModel.groupId = groupId

                fromWidget = rawIntent.extras!!.getBoolean("FromWidget", false)

                // True when a special event's name equals the first 35 characters of the plain
                // text of its first note, with the HTML markup stripped. It is also true for an
                // event with an empty name, and false in every other case.
                shouldReactOnNote = if (event24Me != null && event24Me!!.name.isNotEmpty() && event24Me!!.isSpecialEvent &&
                        event24Me!!.veltazaEvent.notes != null &&
                        event24Me!!.veltazaEvent.notes.size > 0) {
                    val canonicalEventName = event24Me!!.name
                    canonicalEventName == Jsoup.parse(event24Me!!.veltazaEvent.notes[0].note).text().take(35)
                } else if (event24Me != null && event24Me!!.name.isEmpty()) {
                    true
                } else {
                    false
                }
            }
        } else { // its a restore creation
            event24Me = savedInstanceState.getParcelable("event")

            // A title saved separately replaces the parcelled name, but only when it is not empty.
            val eventTitle = savedInstanceState.getString("eventTitle")
            if (!TextUtils.isEmpty(eventTitle)) {
                event24Me!!.name = eventTitle
            }

            readSavedStateValues(savedInstanceState)

            val rawIntentForRestored = getIntent()
            if (rawIntentForRestored.extras != null) {
                defaultTransition = rawIntentForRestored.extras!!.getBoolean("defTrans", false)
            }
        }

        if (event24Me == null) {
            finish()
        }

        setContentView(R.layout.activity_event_detail)

        if (savedInstanceState != null) {
            val visibleField = findViewById<EditText>(R.id.eventTitleEt)
            ViewUtils.hideKeyboard(visibleField)
        }

        val contentBelowAppBar = findViewById<FrameLayout>(R.id.content_below_bar_hover)
        if (ViewUtils.isTablet(this)) {
            setWindowSizes()
        }

        ButterKnife.bind(this)
        val masterRoot = findViewById<FrameLayout>(R.id.master_root)

        // If the intent has no extras, this throws. The error is logged and setup carries on
        // without a transition name.
        try {
            (masterRoot.findViewById<View>(R.id.editEventLayout) as ConstraintLayout).transitionName = intent
                    .extras!!.getString("transitionName")
        } catch (e: Exception) {
            LoggingUtils.logError(e, TAG)
        }

        // On a fresh start without the default transition, binding waits for the shared element
        // enter transition to end. The early return keeps the screen from being bound twice.
        // Restored screens and defTrans launches bind right away.
        if (savedInstanceState == null && !defaultTransition) {
            try {
                if (!event24Me!!.isTask && !event24Me!!.isNote) {
                    contentBelowAppBar.setBackgroundColor(event24Me!!.colorModified)
                    // The background fades from the event's colour to white over 400 ms. Tasks and
                    // notes keep their background as it is.
                    AdditiveAnimator().target(contentBelowAppBar)
                            .backgroundColor(ContextCompat.getColor(this, R.color.white))
                            .setDuration(400)
                            .start()
                }
            } catch (e: Exception) {
                LoggingUtils.logError(e, TAG)
            }

            // The screen is bound once the shared element transition has finished
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}

                override fun onTransitionEnd(transition: Transition) {
                    bindScreen(masterRoot, savedInstanceState)
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}
            })
            return
        }

        bindScreen(masterRoot, savedInstanceState)
    }

    /**
     * The view model loads off the main thread, and the views are filled in on the main thread.
     * The progress view is hidden only when loading succeeds.
     */
    internal fun bindScreen(root: FrameLayout, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind(root)
        initViewModels(savedInstanceState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    startScreen(savedInstanceState)
                    originalEvent = Event24Me(event)
                    // originalEvent is a copy of the loaded event. After a restore, it is compared
                    // with the view model's current event to set the revert button's visibility.
                    if (savedInstanceState != null && !originalEvent!!.equals(Event24Me(eventViewModel.eventLD.value!!))) {
                        binding!!.revert.visibility = View.INVISIBLE
                    }
                    binding!!.progressView.visibility = View.GONE
                }, { error ->
                    LoggingUtils.logError(error, TAG)
                })
    }

    private fun setWindowSizes() {
        val displayMetrics = resources.displayMetrics
        val scaleParameter = 0.2
        // Each side gets half of 20% of the screen size. For example, a 1080x1920 screen gives 108
        // px left and right and 192 px on top, with no bottom padding.
        val width = (displayMetrics.widthPixels * scaleParameter).toInt() / 2
        val height = (displayMetrics.heightPixels * scaleParameter).toInt() / 2

        val root = findViewById<View>(R.id.master_root)
        root.setPadding(width, height, width, 0)
    }

    private fun initViewModels(savedInstanceState: Bundle?): Observable<Event24Me> {
        // Runs on the io scheduler. The event is prepared and adopted only on a fresh start,
        // because a restored event already carries the user's edits.
        val event = Observable.fromCallable {
            groupsViewModel.subscribeOnContactsLD()
            if (savedInstanceState == null) {
                prepareEvent()
                eventViewModel.adoptEventToOriginValues(event24Me!!)
                LoggingUtils.logDebug(TAG, "after adoption " + event24Me.toString())
            }
            event24Me!!
        }.subscribeOn(Schedulers.io())

        return event
    }

    private fun prepareEvent(){
        val me = this
        with(event24Me!!) {
            setSpecialEventOrigin(isSpecialEvent)
            // A new event, with id 0, gets its end time moved forward by 1 ms.
            if (id == 0L) this.endTimeMillis = this.endTimeMillis + 1L
            if (!isSpecialEvent) {
                val canonicalEventAccountColor = me.eventViewModel.defaultAccount.color
                val listOfAccounts = me.eventViewModel.getCalendarColors(me)
                // Takes the calendar colour that matches the default account's colour and applies
                // it to both this event and originalEvent. If nothing matches, the colour stays as
                // it is.
                listOfAccounts.forEach { calColor ->
                    if (calColor.color == canonicalEventAccountColor) {
                        this.color = calColor.color
                        this.setColorKey(calColor.key)
                        me.originalEvent!!.color = calColor.color
                        me.originalEvent!!.setColorKey(calColor.key)
                    }
                }
            }

            // New, untitled, placeholder-titled ("no title") and pending events show an empty
            // title field.
            name = if (id == 0L || TextUtils.isEmpty(name) || name == me.getString(
                            R.string.no_title) || isPending) {
                ""
            } else {
                name
            }
        }
    }

    internal fun startScreen(savedInstanceState: Bundle?) {
        initViews(savedInstanceState)
        initReminders()
        initAttendees()
    }

    private fun hideKeyboardWhenNeeded(resultCode: Int, requestCode: Int) {
        // A resultCode of 0 means the place picker was cancelled. After 200 ms, the keyboard is
        // shown on the title field and then hidden again.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == 0) {
            Handler().postDelayed({
                ViewUtils.showKeyboard(binding!!.editEventLayout.editEventAppBar.eventTitleEt)
                this.hideKeyboard()
            }, 200)
        }
    }

    private fun setLocationToEvent(data: Intent?) {
        // Reading the place from the result intent happens on the io thread. The UI updates run on
        // the main thread.
        val setPlaceCallable = Callable<Place> { Autocomplete.getPlaceFromIntent(data!!) }

        Single.fromCallable(setPlaceCallable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { place ->
                    Log.i(TAG, "Place: " + place.name!!)

                    binding!!.editEventLayout.mapHover.setImageBitmap(null)

                    // Only places with an address change the event. metaData is created on the
                    // first selection and reused after that.
                    if (place.address != null) {
                        if (metaData == null) {
                            metaData = MetaData()
                        }
                        metaData!!.locationName = place.name
                        metaData!!.addressHash = DataConverterUtils.hashAddress(place.address!!)
                        metaData!!.location = MetaData.Location(place.latLng!!.latitude, place.latLng!!.longitude)
                        event24Me!!.location = place.address
                        if (event24Me!!.veltazaEvent != null) {
                            // This constructor takes longitude before latitude, which is the
                            // reverse of MetaData.Location.
                            event24Me!!.veltazaEvent.setLocation(Location(place.address, place.latLng!!.longitude, place.latLng!!.latitude, "null"))
                        }
                        initMap(true)

                        checkForChanges()
                    }
                }
    }
}
