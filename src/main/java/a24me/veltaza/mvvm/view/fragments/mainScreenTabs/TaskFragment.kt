/*
 * Shows the user's tasks in a categorized list whose adapter is built in onCreate and attached to
 * the recycler once the view exists. Loading starts after the view is created, either at once or
 * after mainScreenViewModel.taskScreenDelay. It subscribes to taskViewModel's calendar items,
 * applies the saved show type and refreshes this list and any SomedayFragment. Each delivered item
 * list replaces the adapter's events, then handles a pending point request from
 * mainScreenInterface.
 */
package a24me.veltaza.mvvm.view.fragments.mainScreenTabs

import app.sydabex.ItemTouchAttacher
import app.sydabex.ItemTouchCallback
import app.sydabex.WrapContentLinearLayoutManager
import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TaskCategorizedAdapter
import a24me.veltaza.mvvm.view.fragments.SomedayFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.databinding.TaskFragmentBinding
import navigation.ItemActionListener
import app.sydabex.SydaBexCallback
import app.sydabex.VerticalSpaceDecoration

@AndroidEntryPoint
class TaskFragment : Hilt_TaskFragment(), ItemActionListener {
    private val TAG = javaClass.name
    private var binding: TaskFragmentBinding? = null
    private val eventViewModel: EventViewModel by viewModels()
    private val userDataViewModel: UserDataViewModel by viewModels()
    private var labelsAdapter: TaskCategorizedAdapter? = null
    companion object

    /**
     * Receives the saved show type, or 0 when reading it threw, and reloads the data so this list
     * and the someday screen both follow the new mode.
     */
    fun switchTaskShowingTo(pos: Int) {
        CrashReporter.logMessage(TAG, "switchTaskShowingTo: " + pos)
        labelsAdapter?.setMode(pos)
        refreshSomedayTab()
    }
    private fun setupRecyclerView() {



        binding!!.labeledTasksRecycler.layoutManager = WrapContentLinearLayoutManager(requireActivity())
        binding!!.labeledTasksRecycler.adapter = labelsAdapter
        binding!!.labeledTasksRecycler.itemAnimator?.changeDuration = 350
        binding!!.labeledTasksRecycler.itemAnimator?.moveDuration = 350
        // toInt truncates the converted spacing to whole pixels before the decoration uses it.
        val dp = WidgetDimensionUtils.dpToPx(8.0f, context!!)
        binding!!.labeledTasksRecycler.addItemDecoration(VerticalSpaceDecoration(dp.toInt()))
        // The SydaBexCallback gets the adapter, the recycler, this fragment as action listener and
        // the "Task" tag, so touch actions on rows go to labelsAdapter.
        val vitemTouchCallback = ItemTouchCallback(binding!!.labeledTasksRecycler, SydaBexCallback(labelsAdapter!!, mainScreenInterface, binding!!.labeledTasksRecycler, this, spInteractor, "Task"))
        // constructing the attacher hooks the drag callback up to the list
        ItemTouchAttacher(vitemTouchCallback)
    }

    private fun initTasks() {
        subscribeLabelData()
        var ret = 0
        try {
            ret = settingsViewModel.getTaskNoteShowType()
        } catch (e: Exception) {
        }
        switchTaskShowingTo(ret)
    }

    private fun initTasksAndReset() {
        initTasks()
        // Clearing the delay makes later calls to initTasksDelayed load at once.
        mainScreenViewModel.taskScreenDelay = 0
    }

    private fun pointAfterAnimations(pos: Int) {
        // isRunning with a listener calls back right away when nothing is animating, otherwise
        // when the running animations finish, so the row is in its final place.
        binding!!.labeledTasksRecycler.itemAnimator?.isRunning {
            pointAtPosition(pos)
        }
    }

    private fun pointAtPosition(pos: Int) {
        val lm = binding!!.labeledTasksRecycler.layoutManager
        // findViewByPosition returns null for a row that is not laid out; no pointer is shown
        // then.
        val view = lm!!.findViewByPosition(pos)
        CrashReporter.logMessage(TAG, "initTasks: view $view")
        if (view != null) {
            mainScreenInterface.pointTaskTo(view)
        }
    }

    private fun subscribeLabelData() {
        if (!isAdded) {
            return
        }
        // The observer casts the recycler's adapter, so setupRecyclerView must have attached
        // labelsAdapter before the first items arrive.
        taskViewModel.getCalendarItems().observe(viewLifecycleOwner) { events ->
            CrashReporter.logMessage(TAG, "subscribeLabelData: loaded items " + events.size)
            val vlm = binding!!.labeledTasksRecycler.layoutManager
            // Saving and restoring the layout manager state around updateEvents keeps the scroll
            // offset when the items are replaced.
            val state = vlm?.onSaveInstanceState()
            (binding!!.labeledTasksRecycler.adapter as TaskCategorizedAdapter).updateEvents(events)
            binding!!.labeledTasksRecycler.layoutManager?.onRestoreInstanceState(state)
            val pendingPoint = mainScreenInterface.getPendingPoint()
            CrashReporter.logMessage(TAG, "just added $pendingPoint")
            // The list only jumps to the event when an item to point to is pending and the current tab is 1.
            if (pendingPoint != null && mainScreenInterface.getCurrentTab() == 1) {
                if (!pendingPoint.isSomeday) {
                    val pos = (binding!!.labeledTasksRecycler.adapter as TaskCategorizedAdapter).getFirstPositionForEventId(pendingPoint.addedId)
                    binding!!.labeledTasksRecycler.scrollToPosition(pos)
                    binding!!.labeledTasksRecycler.executeAfterAllAnimationsAreFinished { pointAfterAnimations(pos) }
                    // Flushing in both branches handles each request once, not again on later
                    // emissions.
                    mainScreenInterface.flushPendingPoint()
                } else {
                    // Someday items are only scrolled to; no pointer is drawn for them.
                    val pos: Int = (binding!!.labeledTasksRecycler.adapter as TaskCategorizedAdapter).findPositionForEventId(pendingPoint.addedId)
                    CrashReporter.logMessage(TAG, "pos $pos")
                    binding!!.labeledTasksRecycler.scrollToPosition(pos)
                    mainScreenInterface.flushPendingPoint()
                }
            }
        }
    }

    fun initTasksDelayed() {
        // A nonzero delay posts loading to the main looper and resets the delay to 0 afterwards.
        if (mainScreenViewModel.taskScreenDelay != 0L) {
            Handler(Looper.getMainLooper()).postDelayed({ initTasksAndReset() }, mainScreenViewModel.taskScreenDelay)
        } else {
            initTasks()
        }
    }

    override fun removeNoLabelSection() {
        labelsAdapter!!.removeNoLabelSection(requireContext())
    }

    override fun showSomedayScreen(title: String) {
        mainScreenInterface.showSomedayScreen(title)
    }

    fun refreshSomedayTab() {
        if (!isAdded) {
            return
        }
        try {
            taskViewModel.refresh(settingsViewModel.getTaskNoteShowType(), "Task")


            // The nullable cast makes a missing SomedayFragment a no-op, and any exception in the
            // refresh is recorded rather than thrown.
            val somedayFragment = parentFragmentManager.findFragmentByTag("SomedayFragment") as SomedayFragment?
            somedayFragment?.refreshTasks()
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter exists before any view, so setupRecyclerView and the observer can both use
        // it.
        labelsAdapter = TaskCategorizedAdapter(mainScreenInterface, settingsViewModel.getTaskNoteShowType(), this, "Task" ,userDataViewModel, eventViewModel, taskViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View { // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.task_fragment, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CrashReporter.logMessage(TAG,"onActivityCreated: ")

        // In the immediate path the observer is registered first and the recycler is set up right
        // after.
        initTasksDelayed()
        setupRecyclerView()
    }


}
