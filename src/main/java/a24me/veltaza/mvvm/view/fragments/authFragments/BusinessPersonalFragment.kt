/*
 * Lets the user choose between a business and a personal mode, stored as 2 or 1 in the
 * activity-scoped SettingsViewModel and passed to the host activity through AuthInterface. Two
 * observers of veltazaProMode react to that value: one highlights the chosen side, the other turns
 * the confirm button on or off. Confirm opens the phone check and logs an analytics event. With no
 * choice made, tapping confirm flashes a message instead. The binding is valid only between
 * onCreateView and onDestroyView, and authInterface only between onAttach and onDetach.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments

import app.veltaza.managers.AnalyticsManager
import a24me.veltaza.mvvm.view.activities.AuthInterface
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.AppUiUtils
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DialogFormBinding
import javax.inject.Inject

@AndroidEntryPoint
class BusinessPersonalFragment : Hilt_BusinessPersonalFragment() {

    // ---------------- Binding ----------------
    private var _binding: DialogFormBinding? = null
    /**
     * Throws if read outside the view lifecycle, so the delayed callback reads _binding directly.
     */
    private val binding get() = _binding!!

    // ---------------- Core ----------------
    private var authInterface: AuthInterface? = null
    private val TAG = BusinessPersonalFragment::class.java.simpleName

//Inject
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var spInteractor: AppPreferences

//ViewMdel
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    private val userDataViewModel: UserDataViewModel by activityViewModels()
    private val loginStatusViewModel: LoginStatusViewModel by activityViewModels()

    // ---------------- Lifecycle ----------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement AuthInterface, authInterface stays null and the safe
        // calls in the click handlers do nothing.
        if (context is AuthInterface) {
            authInterface = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, because the fragment can outlive
        // its views.
        _binding = null
    }

    override fun onDetach() {
        authInterface = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Setup animations
            headerLayout.layoutTransition.apply {
                // headerLayout must already have a LayoutTransition, because it is used without a
                // null check.
                enableTransitionType(LayoutTransition.CHANGE_APPEARING)
                setDuration(LayoutTransition.CHANGE_APPEARING, 500)
                enableTransitionType(LayoutTransition.APPEARING)
                setDuration(LayoutTransition.APPEARING, 800)
            }

            // Initial state based on current pro mode
            settingsViewModel.veltazaProMode.observe(viewLifecycleOwner) { mode ->
                when (mode) {
                    // This observer only sets selection flags to true, and any value other than 1
                    // or 2 changes nothing. The click handlers clear the opposite side.
                    1 -> {
                        closeIcon.isSelected = true
                        footerLayout.isSelected = true
                    }
                    2 -> {
                        headerIcon.isSelected = true
                        contentLayout.isSelected = true
                    }
                }
            }

            // Setup click listeners
            contentLayout.setOnClickListener { onBusinessSelected(it) }
            footerLayout.setOnClickListener { onPersonalSelected(it) }

            // Any mode other than 1 or 2 dims confirm to half opacity and gives it the error-flash
            // listener. A valid mode restores full opacity, hides the message and sets the confirm
            // listener, so each mode change replaces the listener.
            settingsViewModel.veltazaProMode.observe(viewLifecycleOwner) { mode ->
                if (mode == 2 || mode == 1) {
                    confirmButton.alpha = 1f
                    messageView.alpha = 0f
                    confirmButton.setOnClickListener { onConfirmClick(it) }
                } else {
                    confirmButton.alpha = 0.5f
                    confirmButton.setOnClickListener {
                    flashErrorMessage(it)  }
                }
            }

            // UI setup
            Handler(Looper.getMainLooper()).postDelayed({ showDelayedView() }, 1000)
            Log.d(TAG, "onViewCreated: "+ spInteractor.argWelcomeY.toInt())
            AppUiUtils.setupGoButton(
                goButton = confirmButton,
                welcomeY = spInteractor.argWelcomeY
            )

            // Prefixes the inflated layout text, so each newly created view gets the prefix once.
            titleView.text = "\ud83d\udc69\u200d\ud83d\udcbb ${titleView.text}"
            footerLabel.text = "\ud83d\ude4b ${footerLabel.text}"

            loginStatusViewModel.initTimer()

        }
    }

    /**
     * Handle Business selection
     */
    private fun onBusinessSelected(view: View) {
        // Writing mode 2 triggers both observers, which fully enable confirm with onConfirmClick.
        settingsViewModel.setVeltazaProMode(2)
        authInterface?.isBusinessFlow = true
        view.isSelected = true
        binding.footerLayout.isSelected = false
        binding.headerIcon.isSelected = true
        binding.closeIcon.isSelected = false
    }

    /**
     * Handle Personal selection
     */
    private fun onPersonalSelected(view: View) {
        // Mode 1 is the personal choice and also enables confirm through the second observer.
        settingsViewModel.setVeltazaProMode(1)
        authInterface?.isBusinessFlow = false
        view.isSelected = true
        binding.contentLayout.isSelected = false
        binding.headerIcon.isSelected = false
        binding.closeIcon.isSelected = true
    }

    private fun showDelayedView() {
        if (isAdded) {
            _binding?.actionsRow?.visibility = View.VISIBLE
        }
    }

    /**
     * Confirm button click - navigate to phone check
     */
    private fun onConfirmClick(view: View) {
        authInterface?.navigateToPhoneCheck()
        // Reads the current LiveData value after starting navigation. Any value except 2,
        // including 1, logs the personal event.
        if(settingsViewModel.veltazaProMode.value == 2)
        analyticsManager.logPersonalBusinessEvent("Click_Business_On_PersonalBusiness_Screen")
        else  analyticsManager.logPersonalBusinessEvent("Click_Personal_On_PersonalBusiness_Screen")
    }

    /**
     * Flash error message animation
     */
    private fun flashErrorMessage(view: View) {
        // Fade in
        val fadeIn = ObjectAnimator.ofFloat(binding.messageView, "alpha", 1f).apply {
            // With one target value, the animator starts from the view's current alpha.
            duration = 400
        }

        // Fade out
        val fadeOut = ObjectAnimator.ofFloat(binding.messageView, "alpha", 0f).apply {
            startDelay = 2000
            duration = 400
        }

        // Fade in, then fade out
        AnimatorSet().apply {
            // Plays a 400 ms fade-in, then waits 2000 ms and fades out over 400 ms, so the message
            // is gone about 2.8 s after the tap. A new tap starts another set without cancelling
            // the earlier one.
            playSequentially(fadeIn, fadeOut)
            start()
        }
    }
}
