/*
 * Lets the user pick one item, or type a new value, for a selection type given in the launching
 * intent, and returns the choice as an activity result. onCreate inflates the binding and calls
 * initViews, which reads the extras, builds a two-page pager of ListDataFragment lists and wires
 * the search field so that typing jumps to the second page and filters every page. Whether a list
 * page calls onResultSelected or the user presses Done, the chosen model is saved as recent in
 * SelectionViewModel, put under SELECTED_ITEM and returned with RESULT_OK before the activity
 * finishes.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.SearchableDataModel
import a24me.veltaza.mvvm.view.adapters.viewPagerAdapters.SectionsPagerAdapter
import a24me.veltaza.mvvm.view.fragments.ListDataFragment
import a24me.veltaza.mvvm.viewmodel.SelectionViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.ViewUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import a24me.veltaza.R
import app.databinding.ActivitySelectionBinding
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import navigation.SearchResultsView

/**
 * Serves as the SearchResultsView for its list pages; the fields below are filled from intent
 * extras in initViews and keep their defaults when the intent has none.
 */
@AndroidEntryPoint
class SelectionActivity : Hilt_SelectionActivity(), SearchResultsView {

    private val TAG: String = SelectionActivity::class.java.name
    /**
     * Stays TYPE_NONE (-1) without extras; with extras but no TYPE key, Bundle.getInt yields 0,
     * which equals TYPE_CONTACTS.
     */
    private var selectionType: Int = TYPE_NONE
    private var filterValue: String? = null
    private val selectionViewModel: SelectionViewModel by viewModels()
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    private var alreadySelected: java.util.ArrayList<a24me.veltaza.mvvm.model.SearchableDataModel>? =
        null
    private var regExp: String? = null
    private var regExpErrorMessage: String? = null
    /**
     * -1 until initViews runs; becomes 0 if extras exist but lack DEFAULT_PIC_RESOURCE_ID.
     * getResultCount reports this value.
     */
    private var defaultResource: Int = -1

    lateinit var binding: ActivitySelectionBinding

    /**
     * find() accepts a match anywhere in the string rather than requiring the whole string to
     * match, so the result depends on how AppConfig.emailPattern is anchored.
     */
    private fun isValidEmail(emailStr: String): Boolean {
        return AppConfig.emailPattern.matcher(emailStr).find()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        val fragments: ArrayList<ListDataFragment> = ArrayList()
        // Only the toolbar back action is wired when the intent has no extras; the pager then gets
        // no adapter and the search field gets no listeners.
        if (intent.extras != null) {
            selectionType = intent.extras!!.getInt(TYPE)
            filterValue = intent.getStringExtra(FILTER_VALUE)
            alreadySelected = intent.extras!!.getParcelableArrayList(EXISTING_ITEMS)
            selectionViewModel.setAlreadySelected(alreadySelected)
            regExp = intent.extras!!.getString(REGEXP)
            regExpErrorMessage = intent.extras!!.getString(REGEXP_ERROR_MESSAGE)
            defaultResource = intent.extras!!.getInt(DEFAULT_PIC_RESOURCE_ID)
            // The text is set before the TextWatcher is added, so this prefill neither switches
            // pages nor filters the lists. Only the end clear icon is shown here, so the search
            // icon appears after the first edit.
            if (filterValue != null && filterValue!!.isNotEmpty()) {
                binding.searchInput.setText(filterValue)
                binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_close,
                    0
                )
            }
            // Page 0 holds the MODE_RECENT list and page 1 the MODE_ALL one, in the
            // same order as the selection_tabs titles.
            fragments.add(ListDataFragment.newInstance(ListDataFragment.MODE_RECENT))
            fragments.add(ListDataFragment.newInstance(ListDataFragment.MODE_ALL))
            val titles = resources.getStringArray(R.array.selection_tabs)
            mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, titles, fragments)
            binding.viewPager.adapter = mSectionsPagerAdapter
            // These two listeners keep tab and page selection in step both ways, and
            // setupWithViewPager fills the tabs from the adapter's titles.
            binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
            binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager))
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            binding.searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any edit moves to page 1, the MODE_ALL list, so typed text searches all
                    // items rather than only recent ones.
                    if (binding.viewPager.currentItem != 1)
                        binding.viewPager.currentItem = 1
                }

                override fun afterTextChanged(editable: Editable) {
                    // Every page is filtered, not only the visible one, and an empty text is
                    // passed as well. The !! holds because the adapter is set above, before this
                    // listener is added.
                    for (fragment in mSectionsPagerAdapter!!.items) {
                        fragment.filter(editable.toString())
                    }
                    // The end clear icon is present only while there is text, which is the
                    // condition the touch listener checks before clearing.
                    if (editable.toString().isNotEmpty())
                        binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_search,
                            0,
                            R.drawable.ic_close,
                            0
                        )
                    else
                        binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_search,
                            0,
                            0,
                            0
                        )

                }
            })


            // With no recent items for this type the activity opens on the MODE_ALL page and
            // raises the keyboard after a delay; otherwise focus leaves the search field for the
            // pager, so the recent list shows without the keyboard. The observer can run again on
            // each new emission.
            val recentLiveData = selectionViewModel.getRecentData(selectionType)
            recentLiveData.observe(this@SelectionActivity) { recentData ->
                if (recentData.isEmpty()) {
                    binding.viewPager.currentItem = 1
                    ViewUtils.toggleKeyboardDelayed(binding.searchInput)
                } else {
                    binding.searchInput.clearFocus()
                    binding.viewPager.requestFocus()
                }
            }

            // Returns true in every branch, so the IME action is always consumed; a blank or
            // whitespace-only text does nothing.
            binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val selectedValue: String = binding.searchInput.text.toString().trim()
                    if (selectedValue.isEmpty()) return@setOnEditorActionListener true
                    // The text is checked only when a REGEXP extra was passed, and the check is
                    // isValidEmail. On failure a toast shows regExpErrorMessage or the default
                    // invalid-email text, focus returns to the field after 400 ms and nothing is
                    // returned.
                    if (regExp != null) {
                        if (!isValidEmail(selectedValue)) {
                            if (regExpErrorMessage != null) Toast.makeText(
                                this@SelectionActivity,
                                regExpErrorMessage,
                                Toast.LENGTH_SHORT
                            ).show() else Toast.makeText(
                                this@SelectionActivity,
                                getString(R.string.invalid_email_address),
                                Toast.LENGTH_SHORT
                            ).show()
                            Handler(mainLooper).postDelayed({
                                binding.searchInput.requestFocus() }, 400)

                            return@setOnEditorActionListener true
                        }
                    }
                    Log.d(TAG, "initViews: selected $selectedValue")
                    val model = selectionViewModel.createSearchableModel(
                        selectionType,
                        selectedValue
                    )
                    // The !! throws if createSearchableModel returns null for this type and text.
                    onResultSelected(model!!)
                    ViewUtils.hideKeyboardForActivity(this@SelectionActivity)
                }
                true
            }

            // A tap on the end drawable clears the input
            binding.searchInput.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (binding.searchInput.compoundDrawables[2] != null) {
                        // compoundDrawables[2] is the end drawable. A tap counts when its raw x
                        // lies within one icon width of the field's right edge: with right = 1000
                        // and a 48-wide icon, x ≥ 952. Setting "" fires the TextWatcher, which
                        // refilters with an empty text and removes the icon.
                        if (event.rawX >= binding.searchInput.right - binding.searchInput.compoundDrawables[2].bounds.width()) {
                            binding.searchInput.setText("")
                            return@setOnTouchListener true
                        }
                    }
                }
                // Other touches are not consumed, so normal cursor and focus handling still runs.
                false
            }
        } else {
            Log.e(TAG, "pass data to show here")
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun getResultCount(): Int {
        return defaultResource
    }

    override fun getSelectedIndex(): Int {
        return selectionType
    }

    override fun onResultSelected(searchableDataModel: a24me.veltaza.mvvm.model.SearchableDataModel) {
        ViewUtils.hideKeyboardForView(binding.searchInput)
        val intent = Intent()
        // Saving as recent uses selectionType, so the choice appears in that type's recent list on
        // a later launch.
        selectionViewModel.saveRecent(searchableDataModel, selectionType)
        intent.putExtra(SELECTED_ITEM, searchableDataModel)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initViews, which uses it throughout.
        binding = ActivitySelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Extra keys a caller uses to configure the launch and to read SELECTED_ITEM from the result;
     * the TYPE_* values go to the view model to pick which data it loads.
     */
    companion object {
        const val REGEXP_ERROR_MESSAGE = "regExpErrorMessage"
        const val REGEXP = "regExp"
        const val DEFAULT_PIC_RESOURCE_ID = "defPicResId"
        const val FILTER_VALUE = "filterValue"
        const val EXISTING_ITEMS = "existingItems"
        const val SELECTED_ITEM = "selectedItem"
        const val TYPE = "type"
        const val TYPE_NONE = -1
        const val TYPE_CONTACTS = 0
        const val TYPE_TIMEZONE = 1
    }
}
