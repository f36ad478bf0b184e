/*
 * Runs a search screen built from a tabbed pager and a search field, and sends the chosen ids back
 * to the launching activity as its result. Callers go through start, which puts the title, the
 * mode ordinal and the request code into the intent. onCreate copies those values into
 * SearchViewModel before it builds the toolbar, pager and field, because that later setup reads
 * them. Every keystroke updates the search criteria, but the public search on page 2 runs only on
 * an editor search action or when that page is selected. A receiver registered in onResume and
 * removed in onPause reloads events, groups and public results.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.view.adapters.viewPagerAdapters.SearchTabAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.SearchViewModel
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import a24me.veltaza.databinding.SearchGroupcalBinding
import com.google.android.material.tabs.TabLayout
import navigation.EventListView
import org.joda.time.DateTime

/**
 * Acts as the EventListView for the screen. Its overrides supply the events and groups LiveData,
 * reload both, swap toolbars for selection mode, and finish with the selected ids.
 */
class SearchVeltazaActivity : BaseActivity(), EventListView {

    companion object {
        const val ARG_MODE = "Mode"
        const val ARG_REQUEST = "Request"
        /**
         * This key is private, so only start can set an explicit title. setupToolbar falls back to
         * a title chosen from the request code when this extra is absent.
         */
        private const val ARG_TITLE = "Title"

        const val ARG_EVENT_ID = "EventId"
        const val argSelectedGroups = "SelectedGroups"
        const val argForwardFrom = "ForwardFrom"
        const val SELECTED_GROUP_IDS = "SelectedIds"
        /**
         * setupToolbar, setupViewPager and setSelectionMode all read this key. Only
         * onSaveInstanceState writes it.
         */
        private const val LAST_SEARCH = "lastSearch"
        /**
         * REQUEST_FORWARD_ACTION selects the forwarding titles and hints in setupToolbar and
         * setSelectionMode. Any other request code gets the sort-and-filter texts.
         */
        const val REQUEST_FORWARD_ACTION = 1
        const val REQUEST_ARCHIVE_ACTION = 2

        /**
         * The caller's extras are added last, so an entry in extras that uses the same key as
         * title, mode or request replaces that value. The request code is stored in the intent and
         * also passed to startActivityForResult.
         */
        fun start(from: Activity, title: String, mode: MODE, extras: Bundle, requestCode: Int) {
            val intent = Intent(from, SearchVeltazaActivity::class.java)
            intent.putExtra(ARG_TITLE, title)
            // The mode is stored as an ordinal and later compared against MODE.X.ordinal, so
            // reordering the enum changes what stored values mean.
            intent.putExtra(ARG_MODE, mode.ordinal)
            intent.putExtra(ARG_REQUEST, requestCode)
            intent.putExtras(extras)
            from.startActivityForResult(intent, requestCode)
        }

        /**
         * Only BOTH keeps the tab strip visible (see setupToolbar). SearchTabAdapter receives the
         * raw ordinal.
         */
        enum class MODE {
            GROUPS, EVENTS, BOTH
        }
    }

    lateinit var binding: SearchGroupcalBinding
    private val eventViewModel: EventViewModel by viewModels()
    private var searchTabAdapter: SearchTabAdapter? = null

    private val searchViewModel: SearchViewModel by viewModels()
    private val logTag = SearchVeltazaActivity::class.java.name

    /**
     * Receives the "refreshTHis" action only while the activity is resumed, because it is
     * registered in onResume and unregistered in onPause.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.instance.logMessage(CalendarActivity.TAG, "onReceive: refresh receiver")
            refreshData()
        }
    }

    /**
     * Bundle.getInt and getLong return 0 for a missing key, so each ?: default applies only when
     * the intent has no extras at all. For example, extras without ARG_MODE give searchMode 0,
     * which is the GROUPS ordinal, not BOTH.
     */
    private fun readIntentArgs() {
        if (intent == null) return
        searchViewModel.searchMode = intent.extras?.getInt(ARG_MODE) ?: MODE.BOTH.ordinal
        searchViewModel.requestActionCode = intent.extras?.getInt(ARG_REQUEST) ?: REQUEST_ARCHIVE_ACTION
        searchViewModel.eveId = intent.extras?.getLong(ARG_EVENT_ID) ?: 0
        // selectedGroupIds and forwardFrom stay null when their keys are absent.
        searchViewModel.selectedGroupIds = intent.extras?.getStringArrayList(argSelectedGroups)
        searchViewModel.forwardFrom = intent.extras?.getString(argForwardFrom)
    }

    /**
     * readIntentArgs must run before setupToolbar and setupViewPager, because both read searchMode
     * and requestActionCode from the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchGroupcalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentArgs()
        setupToolbar()
        setupViewPager()
        setupSearchField(savedInstanceState)
    }

    /**
     * Unregistering here pairs with each registration in onResume. Skipping either side would
     * leave a receiver registered twice or would unregister one that is not registered.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(refreshReceiver)
    }

    override fun onResume() {
        super.onResume()

        // From API 33 (TIRAMISU) the code passes an export flag. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(
                    refreshReceiver,
                    IntentFilter("refreshTHis"),
                    RECEIVER_NOT_EXPORTED
                )

        } else {
                registerReceiver(refreshReceiver, IntentFilter("refreshTHis"))

        }

        // Data is reloaded on every resume, whether or not a broadcast arrived.
        refreshData()
    }

    private fun setupSearchField(savedInstanceState: Bundle?) {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The hint is visible only while the field is empty, so clearing the text brings it
            // back.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.searchHint.visibility = if (s.isEmpty()) View.VISIBLE else View.GONE

            }

            override fun afterTextChanged(s: Editable) {
                // Every change is pushed, including an empty string after clearing, so the
                // criteria always match the field.
                searchViewModel.setSearchCriteria(s.toString())
            }
        })

        // Returning true consumes the editor action. Returning false lets the system handle it.
        // The keyboard is hidden for every action, whether or not it is consumed.
        binding.searchEditText.setOnEditorActionListener { editText, actionId, _ ->
            ViewUtils.hideKeyboardDelayed(binding.searchEditText)

            // IME_NULL covers Enter from a hardware keyboard, as well as the soft keyboard's
            // search key.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                // Public search belongs to pager index 2. On any other page the action is left
                // unconsumed.
                if (binding.viewPager.currentItem != 2) return@setOnEditorActionListener false
                // The text is trimmed, then spaces become '+'. For example, " team lunch " becomes
                // "team+lunch".
                val text = binding.searchEditText.text.toString().trim().replace(' ', '+')
                // The search is posted only when checkInternetOrShowDialog returns true and the
                // term differs from lastPublicWord. Pressing search twice on the same word
                // therefore sends one query.
                if (checkInternetOrShowDialog() && text != searchViewModel.lastPublicWord) {
                    searchViewModel.postPublicSearch(text)
                }

                return@setOnEditorActionListener true
            }
            false
        }

        // The keyboard opens only on a fresh start. After recreation it is kept hidden.
        if (savedInstanceState == null) ViewUtils.showKeyboardDelayed(binding.searchEditText)
        else ViewUtils.hideKeyboardDelayed(binding.searchEditText)
    }

    private fun setupViewPager() {

        // The adapter is built with searchMode, so readIntentArgs must already have run.
        searchTabAdapter = SearchTabAdapter(supportFragmentManager, searchViewModel.searchMode)
        binding.viewPager.adapter = searchTabAdapter
        // Keeping three pages on each side alive stops tab switches from recreating the fragments
        // and losing their state.
        binding.viewPager.offscreenPageLimit = 3
        // The listener extends TabLayoutOnPageChangeListener so the tab indicator follows swipes.
        // The super call in onPageSelected must stay for that to work.
        binding.viewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val text = binding.searchEditText.text.toString().trim().replace(' ', '+')
                // Selecting page 2 with non-empty text runs the same transform and duplicate check
                // as the editor action. Opening the tab after typing therefore searches without
                // pressing the key.
                if (position == 2 && AppUiUtils.isNotEmpty(text) && text != searchViewModel.lastPublicWord)
                    searchViewModel.postPublicSearch(text)
            }
        })
        // This links the pager in the other direction: tapping a tab moves the pager.
        binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager))
        val initialTab = binding.tabLayout.getTabAt(0)
        // Only the first tab's label is overwritten and capitalized.
        initialTab?.text = getString(R.string.events).capitalize()


    }

    /**
     * Title precedence: an ARG_TITLE extra wins. Without it, a forward request gives the
     * forward-groups text followed by ":". Any other request gives the sort-and-filter text.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The tab strip is hidden for GROUPS and EVENTS, leaving a single-mode pager.
        if (searchViewModel.searchMode != MODE.BOTH.ordinal)
            binding.tabLayout.visibility = View.GONE
        binding.toolbar.setTitle(intent?.getStringExtra(ARG_TITLE) ?: if (searchViewModel.requestActionCode == REQUEST_FORWARD_ACTION) getString(R.string.forward_groups) + ":" else getString(R.string.sort_and_filter_groups_and_events))
        binding.searchHint.text = getString(if (searchViewModel.requestActionCode == REQUEST_FORWARD_ACTION) R.string.search_for_groups_to_forward_to else R.string.forward_and_share_the_veltaza_with_others)
    }


    /**
     * Called from onResume and from the refresh receiver. It reloads events, groups and the
     * current public search together.
     */
    private fun refreshData() {

        loadEvents()
        loadGroups()
        searchViewModel.refreshPublicSearch()
    }


    /**
     * Nothing is deleted here. The ids are de-duplicated, for example [a, b, a] becomes [a, b],
     * and returned under SELECTED_GROUP_IDS with RESULT_OK before the screen closes.
     */
    @SuppressLint("CheckResult")
    override fun deleteEventsByIds(idList: ArrayList<String?>) {
        val copy = ArrayList<String?>()
        copy.addAll(idList.distinct())
        val intent = Intent()
        intent.putExtra(SELECTED_GROUP_IDS, copy)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The pager's fragments read events through this LiveData. loadEvents fills it.
     */
    override fun getEventsLiveData(): LiveData<List<Event24Me>> = eventViewModel.getAllEvents()

    override fun loadEvents() {
        // Loads events up to one year from the current moment.
        eventViewModel.loadAllEvents(DateTime.now().plusYears(1))
    }

    override fun loadGroups() {
        groupsViewModel.refreshGroups(false)
    }

    /**
     * Moves the action bar to the edit toolbar or the normal toolbar. toolbarSwitcher child 0 is
     * the normal bar and child 1 is the edit bar. showNext runs only when the shown child does not
     * match the mode, so repeated calls with the same flag do not flip it back.
     */
    override fun setSelectionMode(editMode: Boolean, onNavigationClick: View.OnClickListener, selectedNum: Int) {
        val toolbar: Toolbar = if (editMode) binding.editToolbar else binding.toolbar
        setSupportActionBar(toolbar)
        // The up button is enabled only on the edit toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(toolbar == binding.editToolbar)
        invalidateOptionsMenu()
        if (editMode && binding.toolbarSwitcher.displayedChild == 0) {
            binding.toolbarSwitcher.showNext()
        } else if (!editMode && binding.toolbarSwitcher.displayedChild == 1) {
            binding.toolbarSwitcher.showNext()
        }
        // The edit toolbar shows the count only when it is above zero. For example, 3 shows "3"
        // and 0 shows an empty title.
        binding.editToolbar.title = if (selectedNum > 0) "$selectedNum" else ""
        binding.toolbar.title = if (editMode) "" else if (searchViewModel.requestActionCode == REQUEST_FORWARD_ACTION) getString(R.string.all_forwarded_events) else getString(R.string.sort_and_filter_groups_and_events)
        binding.searchHint.text = getString(if (searchViewModel.requestActionCode == REQUEST_FORWARD_ACTION) R.string.choose_groups_to_forward_to else R.string.forward_and_share_the_veltaza_with_others)
        // Shows the close icon in edit mode and the back arrow otherwise. It also replaces the
        // toolbar's click listener with onNavigationClick.
        toolbar.configureNavigation(editMode, onNavigationClick, R.drawable.ic_close_24px, R.drawable.ic_arrow_back_black_24dp)
    }

    /**
     * Returns the pager's current page index, not a count of selected items.
     */
    override fun getSelectedCount(): Int {
        return binding.viewPager.currentItem
    }

    override fun getGroupsLiveData(): LiveData<List<Group>> {
        return groupsViewModel.getGroups(false)
    }

    /**
     * Every exit path uses the slide-down exit animation, including toolbar navigation and
     * deleteEventsByIds.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_slide_down)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The raw, untrimmed search text is stored under LAST_SEARCH.
        outState.putString(LAST_SEARCH, binding.searchEditText.text.toString())
    }
}
