/*
 * A search-screen tab that lists groups, filters them by the shared search word and lets the user
 * select groups to open, forward, archive or unarchive, or hand to the host for deletion. onAttach
 * takes the host as EventListView and subscribes to EventBus, and onCreate builds the adapter from
 * the mode argument and the activity-scoped SearchViewModel state. onViewCreated then wires the
 * list to search-word, host-group and public-search observers. The options menu and its actions
 * depend on the adapter's current selection and on requestActionCode. onDetach drops the host and
 * unsubscribes.
 */
package a24me.veltaza.mvvm.view.fragments.search

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupsAdapter
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.SearchViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.R
import app.databinding.GroupsTabBinding
import app.sydabex.VerticalSpaceDecoration
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.eventbus.ScrollToTop
import navigation.EventListView
import navigation.GroupSelectionListener
import navigation.SearchResultListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class GroupsTab : Hilt_GroupsTab(), SearchResultListener {

    private var _binding: GroupsTabBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    val binding get() = _binding!!
    lateinit var groupsAdapter: GroupsAdapter
    private var searchInterface: EventListView? = null
    /**
     * Defaults to "1"; the code branches only on "1" (local group filtering) and "3" (public group
     * search).
     */
    private var mode: String? = "1"
    private val logTag = GroupsTab::class.java.name
    private val groupsViewModel: GroupsViewModel by activityViewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()
    /**
     * Scoped to this fragment, while the groups and search view models are shared with the
     * activity.
     */
    private val userDataViewModel: UserDataViewModel by viewModels()

    companion object {
        const val PRIVACY_MODE = "MODE"

        // Stores mode under PRIVACY_MODE, which onCreate reads back into mode.
        fun newInstance(mode: String?): GroupsTab = GroupsTab().apply {
            val args = Bundle()
            args.putString(PRIVACY_MODE, mode)
            arguments = args
        }
    }

    /**
     * Passed to the adapter in onCreate, which calls it on group taps and selection changes.
     */
    private val listener = object : GroupSelectionListener {

        override fun onGroupSelected(group: Group) {
            AppLogger.logMessage(logTag, "showGroup: $group")
            CalendarActivity.startForGroup(
                requireActivity(),
                groupId = group.id,
                groupName = group.name
            )
        }

        override fun setEditToolbarVisible(
            visible: Boolean
        ) {

            // The lambda is the host's cancel action: a changed selection is reset first, and only
            // an unchanged selection closes the activity.
            searchInterface?.setSelectionMode(
                visible, {
                    if (groupsAdapter.hasSelectionChanged()) {
                        groupsAdapter.resetSelection()
                    } else {
                        activity?.finish()
                    }
                },
                selectedNum = groupsAdapter.selected.size + if (searchViewModel.requestActionCode == 1 && visible) 1 else 0,
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that are not EventListView leave searchInterface null, and calls made through ?.
        // then do nothing.
        if (context is EventListView) {
            searchInterface = context
        }
        // Registered here and unregistered in onDetach; because the subscriber is sticky, a
        // pending ScrollToTop is delivered during this call, before any view exists.
        EventBus.getDefault().register(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString with a default returns "1" for both a missing key and a stored null, so
            // mode stays non-null for the !! below.
            mode = it.getString(PRIVACY_MODE, "1")
        }

        // Built in onCreate rather than with the view, so the selection survives view recreation;
        // a missing selectedGroupIds list becomes an empty mutable list.
        groupsAdapter = GroupsAdapter(
            listener,
            groupsViewModel,
            requireActivity(),
            mode!!,
            searchViewModel.requestActionCode ==2,
            searchViewModel.selectedGroupIds?.toMutableList() ?: mutableListOf()
        ).apply {
            setSearchableInterface(this@GroupsTab)
            setClickActionType(searchViewModel.requestActionCode)
            setLeftSelection(searchViewModel.leftSelection)
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // A changed selection swaps the search menu for the selection menu.
        if (groupsAdapter.hasSelectionChanged()) {
            inflater.inflate(R.menu.deselect_menu, menu)
            // In forward mode the delete item becomes a text-only Forward action.
            if (searchViewModel.requestActionCode == 1) {
                menu.findItem(R.id.delete).also {
                    it.icon = null
                    it.setTitle(R.string.forward)
                }
                //hide invite and reminder actions
                menu.findItem(R.id.email_invite).isVisible = false
                menu.findItem(R.id.email_reminder).isVisible = false
            } else {
                // The icon follows the first selected group: archived gives the unarchive icon,
                // any other gives archive.
                menu.findItem(R.id.delete)
                    .setIcon(if (groupsAdapter.firstSelected == GroupsAdapter.FirstSelection.ARCHIVED) R.drawable.ic_group_unarchive else R.drawable.ic_archive)
            }
        } else {
            inflater.inflate(R.menu.search_menu, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GroupsTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view so the fragment does not hold it after the view is destroyed.
        _binding = null
    }

    override fun onDetach() {
        searchInterface = null
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {

            // Code 2 means archive/unarchive; any other code hands the selected ids to the host
            // for deletion.
            if (searchViewModel.requestActionCode == 2) {
                // Unarchiving runs at once; only archiving asks for confirmation first.
                if (groupsAdapter.firstSelected == GroupsAdapter.FirstSelection.ARCHIVED) {
                    userDataViewModel.unarchiveGroups(groupsAdapter.selectedGroups)
                        .subscribe(
                            {
                                groupsViewModel.refreshGroups(false)
                                searchViewModel.refreshPublicSearch()
                            },
                            {
                                AppLogger.recordException(it, logTag)
                            })
                } else {
                    // The title and message switch to the unarchive texts when the current groups
                    // filter is ARCHIVED.
                    ReminderDialogs.showApprovalDialog(requireContext(),
                        getString(if (groupsViewModel.getGroupsFilter().value == GroupsViewModel.GROUP_FILTER.ARCHIVED) R.string.alert_title_unarchive_groups else R.string.archiving_calendar),
                        { _, _ -> onArchiveConfirmed() }, getString(if (groupsViewModel.getGroupsFilter().value == GroupsViewModel.GROUP_FILTER.ARCHIVED) R.string.confirm_group_unarchive else R.string.confirm_group_archive),
                        getString(R.string.cancel), null,
                        getString(R.string.proceed_btn), null, cancelable = true,
                        approveButtonColor = 2131100933
                    )
                }

            } else {
                // The ids are copied before deselectAll, which would otherwise empty the list
                // passed to the host.
                val eventList: ArrayList<String?> = ArrayList(groupsAdapter.selected)
                groupsAdapter.deselectAll()
                searchInterface?.deleteEventsByIds(eventList)

            }
        }
        // Every item, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item)

    }

    @SuppressLint("CheckResult")
    private fun onArchiveConfirmed() {

        userDataViewModel.archiveGroups(groupsAdapter.selectedGroups)
            .subscribe(
                {
                    groupsViewModel.refreshGroups(false)
                    searchViewModel.refreshPublicSearch()
                },
                {
                    AppLogger.recordException(it, logTag)
                })
        // selectedGroups is read when archiveGroups is called, before this reset clears the
        // selection.
        groupsAdapter.resetSelection()
    }

    private fun createScrollToTopResult(): Intent {
        return Intent().apply {
            // Sent back as the activity result when a ScrollToTop event arrives.
            putExtra("ScrollToTop", true)
        }
    }

    override fun onSearchResultCountChanged(amount: Int) {
        // Shows the empty message only for a real search: amount 0 with word "" stays GONE, while
        // amount 0 with a typed word shows it.
        binding.noResults.visibility =
            if (amount == 0 && !TextUtils.isEmpty(searchViewModel.getSearchWord().value)) View.VISIBLE else View.GONE
    }


    /**
     * Being sticky, this also receives a ScrollToTop posted before this fragment subscribed.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    fun onScrollEvent(
        scrollToTop: ScrollToTop
    ) {
        AppLogger.logMessage(logTag, "onScrollEvent: ")
        // Uses _binding because the sticky event can arrive during onAttach, before the view is
        // created.
        _binding?.recyclerView?.scrollToPosition(0)
        requireActivity().setResult(Activity.RESULT_OK, createScrollToTopResult())
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(scrollToTop)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            // Adds 18dp of vertical space between the rows.
            binding.recyclerView.addItemDecoration(
                VerticalSpaceDecoration(
                    WidgetDimensionUtils.dpToPx(
                        18f,
                        view.context
                    ).toInt(), true
                )
            )

            binding.recyclerView.adapter = groupsAdapter
            // Each search-word change clears the adapter's original list and then reloads groups
            // from the host's LiveData.
            searchViewModel.getSearchWord().observe(viewLifecycleOwner) { search ->
                groupsAdapter.clearOriginal()
                if (searchViewModel.requestActionCode == 1) {
                    // In forward mode the host's groups first go through prepareGroupsForForward,
                    // and a null result leaves the list unchanged.
                    searchInterface!!.getGroupsLiveData().observe(viewLifecycleOwner) { groups ->
                        searchViewModel.prepareGroupsForForward(groups).subscribe(
                            { list ->
                                if (list != null) {
                                    groupsAdapter.filterItems(list,searchViewModel.getSearchWord().value!!)
                                }

                            },
                            {
                                AppLogger.recordException(it, logTag)
                            })
                    }
                } else if (mode == "1") {
                    searchInterface!!.getGroupsLiveData().observe(viewLifecycleOwner) { groups ->
                        groupsAdapter.clearOriginal()
                        groupsAdapter.filterItems(
                            groups, searchViewModel.getSearchWord().value!!
                        )
                    }
                }
            }

            if (mode == "3") {
                // Public search in mode "3" runs only for a non-empty query, and the spinner shows
                // only while the list is still empty.
                searchViewModel.getSearchPublicLD().observe(viewLifecycleOwner) {
                    if (it.length > 0) {
                        if (groupsAdapter.itemCount == 0) binding.progress.visibility =
                            View.VISIBLE

                        searchViewModel.searchGroups(it)
                            .subscribe(
                                { groups ->
                                    binding.progress.visibility = View.GONE
                                    Log.d(logTag, "onActivityCreated: loaded $groups")
                                    onSearchResultCountChanged(groups.size)
                                    // The result replaces the list instead of being filtered
                                    // locally.
                                    groupsAdapter.replaceItemList(groups)
                                },
                                {
                                    binding.progress.visibility = View.GONE
                                    AppLogger.recordException(it, logTag)
                                }
                            )
                    }
                }
            }
            // Adds a vertical overscroll bounce effect to the list.
            OverScrollDecoratorHelper.setUpOverScroll(binding.recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }
        AppLogger.logMessage(logTag, "mode $mode")
        // A second observer on the same search word, which handles filtering and clearing instead
        // of loading.
        searchViewModel.getSearchWord().observe(viewLifecycleOwner) { newWord ->
            if (mode == "1") {
                groupsAdapter.filter.filter(newWord)
                // Scrolls to the top only when the word has just been cleared, and not on every
                // update of an already empty word.
                if (lastSearch != newWord && TextUtils.isEmpty(newWord))
                    binding.recyclerView.scrollToPosition(0)
            } else if (searchInterface?.getSelectedCount() != 2) groupsAdapter.clear()
            lastSearch = newWord
        }
    }


}
