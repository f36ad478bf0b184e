/*
 * Shows the someday task list with a running task count, an add button and touch handling on the
 * list items. Lifecycle order matters: onAttach stores the host CalendarScreen, onCreate builds
 * one TaskCategorizedAdapter from that host and three view models, and onViewCreated binds it to
 * the RecyclerView and starts the observers. Two LiveData streams from TaskViewModel feed the
 * adapter and the count text. The host also handles add clicks and supplies a pending point, which
 * the list scrolls to after the next data update before the host clears it.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.managers.TeachTooltipManager
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TaskCategorizedAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.TaskViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.SpInteractor
import a24me.veltaza.utils.WidgetDimensionUtils
import app.databinding.FragmentSomedayBinding
import app.sydabex.SydaBexCallback
import app.sydabex.VerticalSpaceDecoration
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.CalendarScreen
import navigation.ItemActionListener
import app.sydabex.ItemTouchAttacher
import app.sydabex.ItemTouchCallback

@AndroidEntryPoint
class SomedayFragment : Hilt_SomedayFragment() {
    /**
     * Read from the arguments in onCreate and pushed into the layout binding in onViewCreated.
     */
    private var title: String? = null
    /**
     * Stays null if the attaching context does not implement CalendarScreen; every use below
     * dereferences it with !!.
     */
    private var mainScreenInterface: CalendarScreen? = null
    /**
     * Built once per fragment instance, so a recreated view reattaches the same adapter.
     */
    private var taskCategorizedAdapter: TaskCategorizedAdapter? = null

    private val taskViewModel: TaskViewModel by viewModels()
    private val eventViewModel: EventViewModel by viewModels()
    private val userDataViewModel: UserDataViewModel by viewModels()
    @Inject lateinit var spInteractor: SpInteractor
    @Inject lateinit var tooltipManager: TeachTooltipManager

    /**
     * Assigned in onCreateView; all view code uses !!, so it must run after inflation.
     */
    private var binding: FragmentSomedayBinding? = null
    companion object {
        /**
         * Key that newInstance writes and onCreate reads; both must use this same constant.
         */
        private const val ARG_TITLE = "param1"
        const val TAG = "SomedayFragment"
        fun newInstance(title: String) =
            SomedayFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                }
            }
    }

    private fun observeTaskSections() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even though the
        // fragment lives on.
        taskViewModel.getSomedayTasks().observe(viewLifecycleOwner) { it ->
            CrashReporter.instance.logMessage("SomedayFragment", "section ${it}")
            val adapter = binding!!.tasksRecycler.adapter as TaskCategorizedAdapter
            adapter.updateEvents(it)
            // Queried after every emission, so a point set by the host is consumed by the first
            // update that follows it.
            val pendingPoint = mainScreenInterface!!.getPendingPoint()
            // With no pending point, only the adapter is updated; sections are not rebuilt and
            // flushPendingPoint is not called.
            pendingPoint?.let {
                // Sections are rebuilt from the pending point on the main thread 200 ms after the adapter
                // update, then the pending point is cleared.
                Handler(Looper.getMainLooper()).postDelayed({
                    val adapterview = binding!!.tasksRecycler
                    val adapter = binding!!.tasksRecycler.adapter as TaskCategorizedAdapter
                    // The lookup runs after updateEvents has already received the new sections, so
                    // the added task's id can be found in the refreshed data.
                    adapterview.scrollToPosition(adapter.findPositionForEventId(it.addedId))
                    mainScreenInterface!!.flushPendingPoint()
                }, 200)

            }
        }
    }

    private fun observeTaskCount() {
        taskViewModel.getNumOfSomeday().observe(viewLifecycleOwner) {
            // Each count emission replaces the text, formatted through the placeholder string.
            binding!!.taskCountText.text = getString(R.string.num_of_tasks_placeholder, it)
        }
    }

    private fun onAddButtonClicked(view: View) {
        mainScreenInterface!!.addSomedayTask()
    }

    /**
     * Touches no views and only calls the view model, so it does not depend on binding.
     */
    fun refreshTasks() {
        taskViewModel.reloadSomeday()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CalendarScreen) {
            mainScreenInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
        }
        // Uses mainScreenInterface, which onAttach sets before onCreate, so the host activity must
        // implement CalendarScreen or this throws.
        taskCategorizedAdapter = TaskCategorizedAdapter(mainScreenInterface!!, 1, null, "Task", userDataViewModel, eventViewModel, taskViewModel)
        // Set before the adapter is attached to any RecyclerView in onViewCreated.
        taskCategorizedAdapter!!.isSomeday = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_someday, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.title = title
        binding!!.tasksRecycler.layoutManager = LinearLayoutManager(activity)
        binding!!.tasksRecycler.adapter = taskCategorizedAdapter

        // 8 dp converted to pixels and truncated by toInt, used as the vertical gap between items.
        val space = WidgetDimensionUtils.dpToPx(8f,requireContext()).toInt()
        binding!!.tasksRecycler.addItemDecoration(VerticalSpaceDecoration(space))

        // The touch callback shares the adapter, the host and the RecyclerView; its item action
        // listener ignores title entry and dismissal.
        val itemTouchCallback = ItemTouchCallback(
            binding!!.tasksRecycler,
            SydaBexCallback(
                taskCategorizedAdapter!!,
                mainScreenInterface!!,
                binding!!.tasksRecycler,
                object : ItemActionListener {
                    override fun onTitleEntered(title: String) {}
                    override fun onDismiss() {}
                },
                spInteractor,
                "Task"
            )
        )
        // The attacher instance is not stored; only its construction with the callback is needed
        // here.
        ItemTouchAttacher( itemTouchCallback)

        binding!!.addButton.setOnClickListener(DebouncedClickListener { onAddButtonClicked(it) })

        observeTaskCount()
        observeTaskSections()
        // Called on every view creation, after the observers are registered.
        tooltipManager.showYourSomedayTasksTooltip(requireActivity())
    }
}
