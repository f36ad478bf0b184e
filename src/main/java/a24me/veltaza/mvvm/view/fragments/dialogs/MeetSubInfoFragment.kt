/*
 * Dialog that lists a contact's emails and locations so a selection can be made for each.
 * newInstance packs the name and both lists into the fragment arguments. onCreate reads them back
 * and creates the two adapters, and onViewCreated wires the buttons and fills the lists, hiding a
 * section whose list is missing or empty. Confirm reads the current selections from the adapters
 * and hands them to the host's MeetSubInfoInterface, if the host implements it, then dismisses.
 * Cancel only dismisses. onResume sizes the dialog window on every resume.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleSelectAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FragmentMeetSubInfoBinding

/**
 * Dialog fragment for a contact's email and location selection
 */
@AndroidEntryPoint
class MeetSubInfoFragment : Hilt_MeetSubInfoFragment() {

    private var _binding: FragmentMeetSubInfoBinding? = null
    /**
     * Public but backed by _binding, so it throws when read before onCreateView or after
     * onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Falls back to an empty string when the argument is absent, so the titles still format.
     */
    private var contactName: String = ""
    /**
     * Null when the argument is missing; populateViews treats null like an empty list.
     */
    private var emailsArray: ArrayList<String>? = null
    private var locationsArray: ArrayList<String>? = null

    /**
     * Created in onCreate, before any view exists, so populateViews and onConfirmClicked can rely
     * on them.
     */
    private lateinit var emailsAdapter: SimpleSelectAdapter
    private lateinit var locationsAdapter: SimpleSelectAdapter

    /**
     * Set only when the host activity implements the interface; otherwise confirm dismisses
     * without reporting a selection.
     */
    private var meetSubInfoInterface: MeetSubInfoInterface? = null

    companion object {
        private const val CONTACT_NAME = "name"
        private const val EMAILS = "emails"
        private const val LOCATIONS = "locations"

        /**
         * Data goes through arguments rather than constructor fields, so it survives the framework
         * recreating the fragment.
         */
        fun newInstance(
            name: String,
            emails: ArrayList<String>,
            locations: ArrayList<String>
        ): MeetSubInfoFragment {
            val fragment = MeetSubInfoFragment()
            val args = Bundle()
            args.putString(CONTACT_NAME, name)
            args.putStringArrayList(EMAILS, emails)
            args.putStringArrayList(LOCATIONS, locations)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MeetSubInfoInterface) {
            meetSubInfoInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactName = arguments?.getString(CONTACT_NAME) ?: ""
        emailsArray = arguments?.getStringArrayList(EMAILS)
        locationsArray = arguments?.getStringArrayList(LOCATIONS)

        // Initialize adapters
        emailsAdapter = SimpleSelectAdapter(false)
        // The two adapters differ only by this constructor flag; confirm reads a single item from
        // this one and a list from the emails one.
        locationsAdapter = SimpleSelectAdapter(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeetSubInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        populateViews()
    }

    override fun onResume() {
        super.onResume()
        // Set dialog width to 90% of screen width
        val params = dialog!!.window!!.attributes
        // Runs on each resume, so the size is reapplied; falls back to 640 px when no context. For
        // example, 1080 px wide gives 972 px. dialog!! assumes the fragment is shown as a dialog.
        val width = (context?.resources?.displayMetrics?.widthPixels ?: 640) * 0.9F
        params.width = width.toInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning the attributes is what makes the window apply the changed width and height.
        dialog!!.window!!.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Populate views with contact data
     */
    private fun populateViews() {
        // Set contact name in emails helper text
        binding.emailsTitle.text = getString(R.string.Select_a_specific_email_for, contactName)

        // Set contact name in locations helper text
        binding.locationsTitle.text = getString(R.string.Select_a_specific_location_for, contactName)

        // Setup emails RecyclerView
        binding.emailsList.layoutManager = LinearLayoutManager(activity)
        binding.emailsList.adapter = emailsAdapter

        // Setup locations RecyclerView
        binding.locationsList.layoutManager = LinearLayoutManager(activity)
        binding.locationsList.adapter = locationsAdapter

        // Populate emails
        if (emailsArray != null && !emailsArray!!.isEmpty()) {
            binding.emailsContainer.visibility = View.VISIBLE
            emailsAdapter.replaceItems(emailsArray!!)
        } else {
            binding.emailsContainer.visibility = View.GONE
        }

        // Populate locations
        if (locationsArray != null && !locationsArray!!.isEmpty()) {
            binding.locationsContainer.visibility = View.VISIBLE
            locationsAdapter.replaceItems(locationsArray!!)
        } else {
            binding.locationsContainer.visibility = View.GONE
        }
    }

    /**
     * Setup click listeners
     */
    private fun setupListeners() {
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    /**
     * Confirm button clicked
     */
    private fun onConfirmClicked(view: View) {
        // Selections are read only when a listener exists; dismiss runs either way.
        meetSubInfoInterface?.let {
            val selectedLocation = locationsAdapter.getSelectedItem()
            val selectedEmails = emailsAdapter.getSelectedItems()
            // Location comes from the locations adapter as one item, emails as a list from the
            // emails adapter.
            it.onSelectionConfirmed(selectedLocation, selectedEmails)
        }
        dismiss()
    }

    /**
     * Cancel button clicked
     */
    private fun onCancelClicked(view: View) {
        // No callback fires on cancel, so the host receives nothing.
        dismiss()
    }
}
