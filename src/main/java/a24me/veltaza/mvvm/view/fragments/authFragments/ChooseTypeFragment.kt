/*
 * Shows the choice between a business and a personal account and records that choice before moving
 * on to the phone check. Each button tap logs an analytics event and stores a pro-mode value on
 * the activity-scoped SettingsViewModel. It also sets the shared isBusinessFlow flag on the host's
 * AuthInterface. The business path then asks the host to navigate, while the personal path
 * navigates itself through the NavController. A one-second delayed callback reveals extra content,
 * guarded against the view having been destroyed in the meantime.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments

import app.veltaza.managers.AnalyticsManager
import a24me.veltaza.mvvm.view.activities.AuthInterface
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FragmentChooseTypeBinding
import javax.inject.Inject

/**
 * Choose account type fragment.
 * Allows user to choose between Personal or Business account
 */
@AndroidEntryPoint
class ChooseTypeFragment : Hilt_ChooseTypeFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentChooseTypeBinding? = null
    /**
     * Throws if read outside that window, so delayed or late callbacks must check _binding
     * instead.
     */
    private val binding get() = _binding!!

    // Using activityViewModels() so ViewModels are scoped to the Activity
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    private val userDataViewModel: UserDataViewModel by activityViewModels()

    /**
     * Filled by Hilt; read only in the click handlers, which can fire only once the view exists.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Stays null when the host activity does not implement AuthInterface, or after detach; every
     * call uses ?. so those cases silently skip the flag and the business navigation.
     */
    private var authInterface: AuthInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthInterface) {
            authInterface = context
        }
    }

    override fun onDetach() {
        // Cleared before super so the fragment holds no reference to the activity once detached.
        authInterface = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentChooseTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup layout animations
        binding.transitionContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING)
        // When delayedContent turns visible, siblings that shift animate over 500 ms while the
        // appearing view itself animates over 800 ms; the container must already have a
        // LayoutTransition or these calls fail.
        binding.transitionContainer.layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 500)
        binding.transitionContainer.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
        binding.transitionContainer.layoutTransition.setDuration(LayoutTransition.APPEARING, 800)

        // Setup click listeners
        binding.businessButton.setOnClickListener { onBusinessClicked(it) }
        binding.personalButton.setOnClickListener { onPersonalClicked(it) }

        // Show the delayed content after one second
        Handler(Looper.getMainLooper()).postDelayed({ showDelayedContent() }, 1000L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onBusinessClicked(view: View) {
        // Event names distinguish the two buttons; the personal handler logs its own name through
        // the same method.
        analyticsManager.logPersonalBusinessEvent("Click_Business_On_PersonalBusiness_Screen")
        // Business stores 2, personal stores 1, in the activity-scoped view model so later auth
        // screens see the same value.
        settingsViewModel.setVeltazaProMode(2)
        // Set business flow in shared Activity context
        authInterface?.isBusinessFlow = true
        // Navigation is handled by the host activity
        authInterface?.navigateToPhoneCheck()
    }

    /**
     * Unlike the business path, this navigates directly and still works when the host is not an
     * AuthInterface.
     */
    private fun onPersonalClicked(view: View) {
        analyticsManager.logPersonalBusinessEvent("Click_Personal_On_PersonalBusiness_Screen")
        settingsViewModel.setVeltazaProMode(1)
        // Set personal flow in shared Activity context
        authInterface?.isBusinessFlow = false
        // Navigate to phone check fragment
        findNavController().navigate(
            ChooseTypeFragmentDirections.actionChooseTypeFragmentToPhoneCheckFragment()
        )
    }

    /**
     * Show the content that is hidden at first
     */
    private fun showDelayedContent() {
        // The posted Runnable is never removed, so it can run after the fragment is removed or its
        // view destroyed within that second; checking _binding rather than binding avoids the
        // throwing getter.
        if (isAdded && _binding != null) {
            binding.delayedContent.visibility = View.VISIBLE
        }
    }
}
