/*
 * Shows event search results in a scrolling agenda list inside a search screen. The host activity
 * supplies the events through EventListView's live data, and each emission refills the adapter and
 * filters it by the current word from the shared SearchViewModel. Changes to that word re-filter
 * the same adapter. The adapter is built once in onCreate and outlives the view binding, which
 * exists only between onCreateView and onDestroyView. Tapping a result opens the calendar screen
 * for that event and finishes the search activity.
 */
package a24me.veltaza.mvvm.view.fragments.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import a24me.veltaza.R
import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import a24me.veltaza.customComponents.recyclerViewComponents.SmoothScroller
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.view.activities.SearchVeltazaActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter
import a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.SearchViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished

import app.databinding.EventsTabBinding
import app.sydabex.VerticalSpaceDecoration

import calendar.DayItem

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import navigation.EventListView
import navigation.SearchResultListener

import org.joda.time.DateTime

class EventsTab : SearchTabFragment(), SearchResultListener {
    private val TAG = javaClass.name
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    val binding get() = _binding!!
    private var _binding: EventsTabBinding? = null
    private val settingsViewModel by viewModels<SettingsViewModel>()
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val eventViewModel by activityViewModels<EventViewModel>()
    private var searchInterface: EventListView? = null
    lateinit var weatherManager: WeatherManager
    private val groupsViewModel by viewModels<GroupsViewModel>()

    companion object {
        private const val FIRST_APPEAR = "first"
    }

    private var agendaEventAdapter: AgendaEventAdapter? = null
    /**
     * Stays false until the first batch of events arrives. It is saved in the state bundle, so a
     * recreated view skips the progress bar and the initial scroll to today.
     */
    private var firstAppear = false

    private fun moveToToday() {
        // Waits for item animations so the position lookup sees the list after filtering. The list
        // is made visible at once, while the scroll itself runs 50 ms later on the main looper.
        binding.eventsRecycler.executeAfterAllAnimationsAreFinished {
            Log.d(TAG, "moveToToday: start")
            val agendaEventAdapter = binding.eventsRecycler.adapter as AgendaEventAdapter
            val time = DateTime.now()
            val pos = agendaEventAdapter.findPosForDate(time)
            CrashReporter.logMessage(TAG, "scrollToCurrentDate: $pos")
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // An offset of 0 puts the item found for the current time at the top of the list.
                val layoutManager = binding.eventsRecycler.layoutManager as SmoothScroller?
                layoutManager?.scrollToPositionWithOffset(pos, 0)
            }, 50)
            if (binding.eventsRecycler.visibility != View.VISIBLE) binding.eventsRecycler.visibility = View.VISIBLE
        }
    }

    override fun onSearchResultCountChanged(amount: Int) {
        try {
            // The text shows only when the count is 0 and the search word is non-empty, so an
            // empty word with no events keeps it hidden. Once the view is destroyed, binding
            // throws and the catch drops the update.
            binding.noResultsText.visibility =
                if (amount == 0 && !TextUtils.isEmpty(searchViewModel.getSearchWord().value)) View.VISIBLE else View.GONE
        } catch (exception: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // searchInterface is set only if the host implements EventListView, and onViewCreated
        // dereferences it with !!.
        if (context is EventListView) {
            searchInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses ALL calendar mode and a calendar icon bitmap for today. Of the picker callbacks,
        // only onEventClick does anything.
        agendaEventAdapter = AgendaEventAdapter(CalendarActivity.CALENDAR_MODE.ALL, requireActivity(),
            object : CalendarPickerController {
                override fun onEventSelected(veltazaEvent: Event24Me) {}
                override fun onScrollToDate(calendar: Long, todayVisible: Boolean) {}
                override fun onEventClick(event: Event24Me?, view: View) {
                    val soundEffectsEnabled = settingsViewModel.isSoundEffectsEnabled()
                    // Passes the event, two false flags and the sound-effects setting, then
                    // finishes the search activity, which is cast to SearchVeltazaActivity.
                    startActivity(
                        CalendarActivity.createIntent(
                            requireActivity(),
                            event,
                            false,
                            false,
                            soundEffectsEnabled
                        )
                    )
                    (activity as SearchVeltazaActivity).finish()
                }

                override fun onDaySelected(dayItem: DayItem) {}

                override fun onEventStatusChanged(event24Me: Event24Me, initialEventStartTime: Long, status: String) {
                }

            }, groupsViewModel.getCalendarIconBitmap(DateTime.now()))
        // Observes with the fragment as owner, not the view, so word changes keep filtering across
        // view recreation. For example, clearing "gym" to "" filters and then scrolls to today,
        // while a repeated empty word only filters.
        searchViewModel.getSearchWord().observe(this) { word ->
            CrashReporter.logMessage(TAG, "onViewCreated: word $word")
            agendaEventAdapter?.let {
                it.filter?.filter(word)
                if (lastSearch != word && word.isEmpty()) {
                    moveToToday()
                }
            }
            // Recorded even when the adapter is null, so the next comparison uses this word.
            lastSearch = word
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        _binding = EventsTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released; agendaEventAdapter survives for the next view.
        _binding = null
    }

    override fun onDetach() {
        searchInterface = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(FIRST_APPEAR, firstAppear)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, before the adapter is attached to the new recycler.
        agendaEventAdapter!!.setHaveThirdLine(true)
        savedInstanceState?.let {
            firstAppear = it.getBoolean(FIRST_APPEAR)
        }
        if (activity != null) {
            binding.eventsRecycler.layoutManager = SmoothScroller(requireActivity())
            // A new view arrives with a fresh RecyclerView, so this decoration is not stacked
            // across recreations.
            binding.eventsRecycler.addItemDecoration(VerticalSpaceDecoration(context!!.resources.getDimensionPixelSize(R.dimen.recycle_item_row_unified_default_space)))
            binding.eventsRecycler.adapter = agendaEventAdapter
            if (!firstAppear) {
                binding.eventsRecycler.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
            }
            // Tied to the view lifecycle, so this observer is removed in onDestroyView. Each
            // emission clears the adapter's original data, then filters the new list by the
            // current word, whose value must be non-null here.
            searchInterface!!.getEventsLiveData().observe(viewLifecycleOwner) { event24Mes ->
                CrashReporter.logMessage(TAG, "onViewCreated: called")
                agendaEventAdapter!!.clearOriginal()
                agendaEventAdapter!!.filterItems(event24Mes, searchViewModel.getSearchWord().value!!)
                binding.progressBar.visibility = View.GONE
                if (!firstAppear) {
                    moveToToday()
                    firstAppear = true
                }
            }
            OverScrollDecoratorHelper.setUpOverScroll(binding.eventsRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
            // Lets the adapter report result counts back to onSearchResultCountChanged.
            agendaEventAdapter!!.setSearchableInterface(this)
        }
    }
}
