/*
 * Shows the notes tab as a list backed by a categorized task adapter, which is built in onCreate
 * and attached to the RecyclerView with spacing and touch handling once the view exists. After the
 * view is created, loading waits for any delay stored in mainScreenViewModel, then observes
 * taskViewModel's calendar items and applies the saved note show mode. Each emitted list updates
 * the adapter and either scrolls to a pending item or back to the top. Changing the show mode
 * updates the adapter, stores the setting and refreshes taskViewModel for the "Note" type.
 */
package a24me.veltaza.mvvm.view.fragments.mainScreenTabs

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TaskCategorizedAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.WidgetDimensionUtils
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.databinding.NotesBinding
import app.sydabex.ItemTouchAttacher
import navigation.ItemActionListener
import app.sydabex.SydaBexCallback
import app.sydabex.VerticalSpaceDecoration
import app.sydabex.ItemTouchCallback

@AndroidEntryPoint
class NotesFragment : Hilt_NotesFragment(), ItemActionListener {

    private val TAG = javaClass.name
    lateinit var binding: NotesBinding
    /**
     * Built in onCreate, so it already exists when setupRecyclerView runs from onViewCreated;
     * while it is null the touch handling is skipped.
     */
    private var notesAdapter: TaskCategorizedAdapter? = null
    private val eventViewModel by viewModels<EventViewModel>()
    private val userDataViewModel by viewModels<UserDataViewModel>()

    private fun setupRecyclerView() {
        binding.notesRecycler.layoutManager = LinearLayoutManager(activity)
        binding.notesRecycler.adapter = notesAdapter

        // Converts an 8 dp gap to pixels for the current screen density; context!! requires the
        // fragment to be attached at this point.
        binding.notesRecycler.addItemDecoration(
            VerticalSpaceDecoration(
                verticalSpaceHeight = WidgetDimensionUtils.dpToPx(8f, context!!).toInt()
            )
        )
        notesAdapter?.let {
            val callback = SydaBexCallback(
                taskCategorizedAdapter = it,
                mainScreenInterface = mainScreenInterface,
                recyclerView = binding.notesRecycler,
                taskInterface = this,
                spInteractor = spInteractor,
                "Note"
            )

            // The touch callback is bound to the same RecyclerView that holds the adapter passed
            // to SydaBexCallback.
            ItemTouchAttacher(ItemTouchCallback(binding.notesRecycler, callback))
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "Note" type string here matches the one given to SydaBexCallback and to
        // taskViewModel.refresh.
        notesAdapter = TaskCategorizedAdapter(
            mainScreenInterface,
            settingsViewModel.getNoteShowType(),
            this,
            "Note",
            userDataViewModel,
            eventViewModel,
            taskViewModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notes, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        scheduleReload()
    }


    /**
     * Errors from subscribing or switching mode are logged instead of thrown, so a failed load
     * leaves the list as it was.
     */
    private fun reloadData() {
        try {
            subscribeToData()
            switchShowMode(settingsViewModel.getNoteShowType())
        } catch (e: Exception) {
            CrashReporter.logError(TAG, e, TAG)

        }
    }
    fun persistShowMode() {
        try {
            taskViewModel.refresh(settingsViewModel.getNoteShowType(), "Note")
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }
    /**
     * With a delay of 500, the load runs on the main thread 500 ms later and the delay is reset to
     * 0, so the next call loads at once; a delay of 0 loads immediately.
     */
    fun scheduleReload() {
        CrashReporter.logMessage(TAG, "delay: " + mainScreenViewModel.notesScreenDelay)
        if (mainScreenViewModel.notesScreenDelay != 0L) {
            // Load once the pending delay has passed, then clear it
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    reloadData()
                    mainScreenViewModel.notesScreenDelay = 0L
                },
                mainScreenViewModel.notesScreenDelay
            )
        } else {
            reloadData()
        }
    }
    private fun subscribeToData() {
        // The check is needed because viewLifecycleOwner is only valid while the view exists;
        // tying the observer to it stops updates when the view is destroyed.
        if (isAdded) {
            taskViewModel.getCalendarItems().observe(viewLifecycleOwner) { events ->
                (binding.notesRecycler.adapter as TaskCategorizedAdapter).updateEvents(
                    events
                )
                val pendingPoint = mainScreenInterface.getPendingPoint()
                // Only when an item to point to is pending and the current tab is 2 does the list scroll to
                // that item and clear the pending point. Otherwise every update scrolls back to the top.
                if (pendingPoint != null && mainScreenInterface.getCurrentTab() == 2) {
                    val position =
                        (binding.notesRecycler.adapter as TaskCategorizedAdapter).findPositionForEventId(
                            pendingPoint.addedId
                        )
                    binding.notesRecycler.scrollToPosition(position)
                    mainScreenInterface.flushPendingPoint()
                } else {
                    binding.notesRecycler.scrollToPosition(0)
                }
            }
        }
    }
    /**
     * The setting must be stored before persistShowMode runs, because that method reads the show
     * type back from settingsViewModel rather than taking it as a parameter.
     */
    fun switchShowMode(showMode: Int) {
        CrashReporter.logMessage(TAG, "switchShowModeTo: $showMode")
        notesAdapter?.setMode(showMode)
        settingsViewModel.setNoteShowType(showMode)
        persistShowMode()
    }
    /**
     * Both listener callbacks are left empty, so these events have no effect on this tab.
     */
    override fun showSomedayScreen(title: String) {
    }
    override fun onDataRefresh() {
    }
}
