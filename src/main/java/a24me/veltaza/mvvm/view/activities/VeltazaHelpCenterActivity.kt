/*
 * Help screen offering support options: browsing the help center, contacting the developer,
 * priority support and emailing support. Setup fills the header and user info text, hides the
 * header and troubleshooting sections for Japanese and Korean locales, and attaches the click
 * listeners. Priority support is gated by requirePro with request code 241. When requirePro
 * returns true, the dialog opens at once; otherwise a RESULT_OK for 241 in onActivityResult opens
 * it and refreshes the user info.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.utils.requirePro
import a24me.veltaza.utils.showBodyAlert
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.HelpCenterBinding
import dialog.DialogBuilder
import java.util.Locale
import zendesk.support.guide.HelpCenterActivity

class VeltazaHelpCenterActivity : BaseActivity() {
    lateinit var binding: HelpCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 241, the one passed to requirePro, combined with RESULT_OK triggers
        // the dialog; other results get only the superclass handling.
        if (requestCode == 241 && resultCode == RESULT_OK) {
            showPrioritySupportDialog()
            updateUserInfoText()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initViews() {
        binding.knowledgeCenterHeader.text = getString(R.string.veltaza_version, getString(R.string.app_name))
        updateUserInfoText()
        hideCjkSections()
        setClickListeners()
    }

    private fun updateUserInfoText() {
        // The view's current text is fed back as input, so each call formats whatever the view
        // holds at that moment.
        binding.userInfo.text = userDataViewModel.formatUserInfo(binding.userInfo.text.toString(), format = 1)
    }

    private fun hideCjkSections() {
        // Only Japanese and Korean default locales lose these sections; every other language keeps
        // them.
        val currentLanguage = Locale.getDefault().language
        if (currentLanguage == Locale("ja").language || currentLanguage == Locale("ko").language) {
            binding.knowledgeCenterHeader.visibility = View.GONE
            binding.troubleshootingSections.visibility = View.GONE
        }
    }

    private fun setClickListeners() {
        binding.openHelpOption.setOnClickListener { openHelpCenter() }
        binding.contactDevOption.setOnClickListener { showContactDialog() }
        binding.prioritySupportOption.setOnClickListener { requestPrioritySupport() }
        binding.sendEmailOption.setOnClickListener { sendEmailToSupport() }
    }

    private fun showContactDialog() {
        // The details block is the user's email preceded by five line breaks.
        DialogBuilder.create(this).setTitle(this.getString(R.string.contact_dev_title)).setMessage(this.getString(R.string.contact_dev_message, this.getString(R.string.app_name)))
                .setDetails("\n\n\n\n\n" + userDataViewModel.getEmail())
                .show()
    }

    private fun requestPrioritySupport() {
        if (requirePro(userDataViewModel, "Priority Support", 1, requestCode = 241)) {
            showPrioritySupportDialog()
        }
    }

    private fun showPrioritySupportDialog() {
        // Same dialog as showContactDialog, with the priority-support label appended in lower
        // case; Locale.ROOT keeps that casing independent of the device locale.
        DialogBuilder.create(this).setTitle(this.getString(R.string.contact_dev_title))
            .setMessage(this.getString(R.string.contact_dev_message, this.getString(R.string.app_name)) + " " + this.getString(R.string.priority_support).lowercase(Locale.ROOT))
            .setDetails("\n\n\n\n\n" + userDataViewModel.getEmail())
            .show()
    }

    private fun sendEmailToSupport() {
        // A null email becomes an empty string before it reaches showBodyAlert.
        showBodyAlert(userDataViewModel.getEmail() ?: "")
    }

    private fun openHelpCenter() {
        // Opens the Zendesk guide with its Contact Us button hidden.
        HelpCenterActivity.builder()
            .withContactUsButtonVisible(false)
            .show(this)
    }
}
