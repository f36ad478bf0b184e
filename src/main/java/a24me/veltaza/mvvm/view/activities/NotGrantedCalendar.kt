/*
 * Shows a screen for when calendar read permission is missing, and offers either a runtime
 * permission request or a shortcut to the app's system settings. onCreate picks the grant button's
 * action from the stored spInteractor.isCalAcc flag and from whether the system would still show a
 * rationale. onPermissionDenied sets that flag after a never-ask-again answer. onResume checks the
 * permission each time the screen comes back to the foreground, for example after returning from
 * settings, and finishes with RESULT_OK once READ_CALENDAR is granted.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.utils.SpInteractor
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.NotGrantedCalendarBinding
import javax.inject.Inject
import permissions.dispatcher.ktx.constructPermissionsRequest

@AndroidEntryPoint
class NotGrantedCalendar : Hilt_NotGrantedCalendar() {
    private lateinit var binding: NotGrantedCalendarBinding

    @Inject
    lateinit var spInteractor: SpInteractor
    /**
     * Both the system back press and the on-screen back button end up here: SelectGroupActivity is
     * opened and this screen finishes without setting a result.
     */
    override fun onBackPressed() {
        handleBackClick()

    }

    private fun handleBackClick() {
        startActivity(Intent(this, SelectGroupActivity::class.java))
        closeScreen()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotGrantedCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Requests the permission on click; setupGrantButton below replaces this with the
        // app-settings route.
        binding.grantButton.setOnClickListener { onGrantClick() }
        // The system dialog can no longer be shown, so the button leads to the app settings
        if (spInteractor.isCalAcc ||
            !shouldShowRequestPermissionRationale(
                Manifest.permission.READ_CALENDAR
            )
        ) {
            setupGrantButton()
        }

        // The description is two formatted strings, each filled with the app name and joined by a
        // single space.
        binding.descriptionText.setText(
            "${getString(R.string.already_granted, getString(R.string.app_name))} ${
                getString(R.string.grant_again, getString(R.string.app_name))
            }"
        )

        binding.backButton.setOnClickListener { onBackPressed() }

    }

    /**
     * This also runs on return from the settings page. Once the permission is granted the flag is
     * cleared, so a later visit starts again on the request route rather than the settings route.
     */
    override fun onResume() {
        super.onResume()
        if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(
                Manifest.permission.READ_CALENDAR
            )
        ) {
            setResult(Activity.RESULT_OK)
            closeScreen()
            spInteractor.setCalAcc(false)
        }
    }

    /**
     * The button becomes a debounced settings shortcut and its label is changed; this is reached
     * from onCreate and after a never-ask-again answer.
     */
    private fun setupGrantButton() {
        binding.grantButton.setText(R.string.settings)
        binding.grantButton.setOnClickListener(DebouncedClickListener {
            openAppSettings()
        })
    }

    /**
     * A plain denial does nothing, so the user can tap again. Never-ask-again stores the flag and
     * switches to the settings route. A grant finishes with RESULT_OK.
     */
    private fun onGrantClick() {
        constructPermissionsRequest(
            Manifest.permission.READ_CALENDAR,
            onPermissionDenied = {},
            onNeverAskAgain = {
                onPermissionDenied()
            },
            requiresPermission = {
                finishWithResult()
            })
            .launch()
    }

    /**
     * The stored flag makes the next onCreate go straight to the settings route, even when a
     * rationale could still be shown.
     */
    fun onPermissionDenied() {
        spInteractor.setCalAcc(true)
        setupGrantButton()
    }

    /**
     * Opens the system details page for this package so the permission can be enabled by hand;
     * onResume then picks up the grant.
     */
    private fun openAppSettings() {
        startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
        })
    }

    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        closeScreen()
    }

    private fun closeScreen() {
        finish()
    }
}
