package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private val TAG: String = javaClass.name

    private fun startNextActivity(activityStart: Class<*>) {
        val intent = Intent(this, activityStart)

        // Forwards the launch extras so the next screen receives whatever started the app.
        if (this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }
        startActivity(intent)
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_in
        )
        CrashReporter.logMessage("APP_STARTUP", "goToNext: start to ${activityStart.canonicalName}")
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        // A group's invite link opens the app with its deep link https://<group id>?<password> (GroupInviteLinkCallable);
        // cached here, the group list joins it once the user is signed in (GroupsViewModel.joinCachedGroupsIfNeeded).
        intent.data?.takeIf { it.host != null && it.query != null }?.let { groupsViewModel.cacheHostPass(it.host!!, it.query!!) }

        // Another activity already sits below this one in the task. Finishing returns to it
        // instead of starting the login flow again.
        if (!isTaskRoot) {
            finish()
            return
        }
        CrashReporter.logMessage(TAG, "onCreate: ")
        app.rating.TwoStageRateManager.create(this).recordLaunch()
        // Check if the email address is present or not. If not, that means user is not logged in
        if (AppUiUtils.isBlankOrNullString(spInteractor.userId)) { // the log-in stores the user under userId
            startNextActivity(WelcomeActivity::class.java)
        } else {
            startNextActivity(SelectGroupActivity::class.java)
        }
        CrashReporter.logMessage("APP_STARTUP", "onCreate: $TAG")
    }
}
