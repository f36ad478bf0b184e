/*
 * Lets the user choose between sharing by contact list and sharing by link, and stores the choice
 * in the activity-scoped AddGroupViewModel. Clicking a card or its checkbox posts a SHARE_BY_MODE.
 * The shareByType observer then sets which card is selected, which checkbox is checked and the
 * text passed to the host's showError. The host is reached only if the attaching context
 * implements GroupActionsView. initViews needs the view binding, so it runs from
 * onActivityCreated, after onCreateView has inflated it.
 */
package a24me.veltaza.mvvm.view.fragments.addGroup

import a24me.veltaza.R
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.databinding.FragmentShareByBinding
import navigation.GroupActionsView

/**
 * Fragment for choosing how a group is shared: by contact list or by link
 */
@AndroidEntryPoint
class ShareByFragment : Hilt_ShareByFragment() {

    private val addGroupViewModel: AddGroupViewModel by activityViewModels()
    /**
     * Null unless the attached context implements GroupActionsView; every use goes through ?. and
     * then does nothing.
     */
    private var groupAddInterface: GroupActionsView? = null

    private var _binding: FragmentShareByBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding: FragmentShareByBinding get() = _binding!!

    private fun initViews() {
        // Unchecks the link box at once, but the contacts box is checked only by the observer,
        // when the posted value is delivered later on the main thread.
        val contactsClickListener = View.OnClickListener {
            binding.copyLinkCheckbox.isChecked = false
            groupAddInterface?.clearSelection()
            addGroupViewModel.shareByType.postValue(AddGroupViewModel.SHARE_BY_MODE.CONTACTS)
        }
        val linkClickListener = View.OnClickListener {
            binding.contactListCheckbox.isChecked = false
            groupAddInterface?.clearSelection()
            addGroupViewModel.shareByType.postValue(AddGroupViewModel.SHARE_BY_MODE.LINK)
        }

        binding.contactListCard.setOnClickListener(contactsClickListener)
        binding.contactListCheckbox.setOnClickListener(contactsClickListener)

        binding.copyLinkCard.setOnClickListener(linkClickListener)
        binding.copyLinkCheckbox.setOnClickListener(linkClickListener)

        // postValue notifies observers even when the mode is unchanged, so clicking to uncheck the
        // already selected checkbox gets it checked again here.
        addGroupViewModel.shareByType.observe(viewLifecycleOwner) {
            binding.contactListCard.isSelected = it == AddGroupViewModel.SHARE_BY_MODE.CONTACTS
            binding.copyLinkCard.isSelected = it == AddGroupViewModel.SHARE_BY_MODE.LINK

            when (it) {
                AddGroupViewModel.SHARE_BY_MODE.CONTACTS -> {
                    binding.contactListCheckbox.isChecked = true
                    binding.copyLinkCheckbox.isChecked = false
                }
                AddGroupViewModel.SHARE_BY_MODE.LINK -> {
                    binding.copyLinkCheckbox.isChecked = true
                    binding.contactListCheckbox.isChecked = false
                }
                else -> {
                }
            }

            // Every mode other than CONTACTS, NONE included, passes the create string.
            groupAddInterface?.showError(
                if(it == AddGroupViewModel.SHARE_BY_MODE.CONTACTS) {
                    getString(R.string.select_contacts)
                } else {
                    getString(R.string.create)
                }
            )
        }

        // A null value, before any mode is set, is not NONE, so it takes the clearSelection
        // branch.
        if (addGroupViewModel.shareByType.value == AddGroupViewModel.SHARE_BY_MODE.NONE) {
            groupAddInterface?.showEmptyState()
        } else {
            groupAddInterface?.clearSelection()
        }

        // Privacy mode "3" hides the contact list option.
        addGroupViewModel.selectedPrivacyMode.observe(viewLifecycleOwner) {
            binding.contactListCard.visibility = if(it == "3") View.GONE else View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupActionsView) {
            groupAddInterface = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentShareByBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Dropping the binding makes the binding getter throw if it is used after the view is gone;
     * the observers are tied to viewLifecycleOwner and stop with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Repeats the init check on each resume, but only clears the selection; it never shows the
        // empty state.
        if (addGroupViewModel.shareByType.value != AddGroupViewModel.SHARE_BY_MODE.NONE) {
            groupAddInterface?.clearSelection()
        }
    }
}
