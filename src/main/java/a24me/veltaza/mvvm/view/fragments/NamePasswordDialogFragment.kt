/*
 * A two-step confirmation dialog for deleting the account. The first page's next button flips a
 * ViewFlipper to a second page. On that page the delete button turns on only when the typed text
 * matches the localized delete word, ignoring case. Pressing delete shows a progress bar and
 * subscribes to the view model's deleteAccount stream. On success it restarts WelcomeActivity in a
 * fresh task; on error it logs the failure and hides the progress bar. View access goes through
 * the binding, which is valid only between onCreateView and onDestroyView.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.view.activities.WelcomeActivity
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.utils.CrashReporter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.NamePasswordDialogBinding
import io.reactivex.schedulers.Schedulers
import java.util.Locale

@AndroidEntryPoint
class NamePasswordDialogFragment : Hilt_NamePasswordDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var _binding: NamePasswordDialogBinding? = null

    private val TAG = NamePasswordDialogFragment::class.java.simpleName

    private val loginStatusViewModel: LoginStatusViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setTitle(getString(R.string.menu_delete_account))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = NamePasswordDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        val params = dialog?.window?.attributes
        // Makes the dialog 90% of the screen width. If there is no context, it falls back to 640
        // px, giving 576 px.
        params?.width = ((context?.resources?.displayMetrics?.widthPixels
            ?: 640) * 0.9f).toInt()
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

    }

    private fun performLogout() {
        CrashReporter.logMessage(
            TAG,
            "performLogout: processLogout success"
        )
        val intent = Intent(activity, WelcomeActivity::class.java)
        // These flags clear the existing task, so WelcomeActivity becomes its only activity and
        // Back cannot return to the deleted account's screens.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)
    }

    private fun setupViews() {
        binding.promptText.text = getString(R.string.menu_delete_account)
        binding.topMessageText.text = getString(R.string.name_password_dialog_top_message)
        // Both cancel buttons share one listener
        val onCancelClickListener = DebouncedClickListener { onCancelClicked(it) }
        // vf is the next button on the first page, and vf1 is the delete button on the
        // confirmation page.
        binding.vf.setOnClickListener(DebouncedClickListener { onNextClicked(it) })
        binding.newEventCancel.setOnClickListener(onCancelClickListener)
        binding.vf1.setOnClickListener(DebouncedClickListener { onDeleteClicked(it) })
        binding.newEventCancel1.setOnClickListener(onCancelClickListener)

        binding.deleteField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The match uses the default locale's uppercase, so any mix of cases of the delete
                // word enables the button; any other text, or a null value, disables it.
                binding.vf1.isEnabled = s?.toString()?.uppercase(Locale.getDefault()) ==
                    getString(R.string.delete).uppercase(Locale.getDefault())
            }
        })

        (binding.progressBar.indeterminateDrawable)
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.h24mePurple),
                PorterDuff.Mode.MULTIPLY)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onNextClicked(view: View) {
        // Moves to the confirmation page and asks the user to type the delete word.
        binding.newEventViewFlipper.showNext()
        binding.promptText.text = getString(R.string.name_password_original_dialog_top_message,
            getString(R.string.delete))
    }

    private fun onDeleteClicked(view: View) {
        performDeleteAccount()
    }

    @SuppressLint("CheckResult")
    private fun performDeleteAccount() {
        // Repeats the watcher's comparison, so nothing is sent unless the field matches.
        if (binding.deleteField.text.toString().uppercase(Locale.getDefault())
            == getString(R.string.delete).uppercase(Locale.getDefault())
        ) {
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.animate().alpha(1.0f).setDuration(200).start()

            // There is no observeOn, so both callbacks run on an io scheduler thread, not the main
            // thread.
            loginStatusViewModel.deleteAccount()
                .subscribeOn(Schedulers.io())
                .subscribe({ performLogout() }, {
                Log.e(
                    TAG, "error processLogout "
                            + Log.getStackTraceString(it)
                )
                // Posts to the main thread and uses the nullable _binding, because the view may
                // already be destroyed when the error arrives.
                activity?.runOnUiThread { _binding?.progressBar?.visibility = View.GONE }
            })
        }
    }

    /**
     * Throws a NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

}
