/*
 * Reacts to each account value by binding it into the calendar screen's header and setting a
 * debounced click on the account container that opens the account once the internet check passes.
 * The activity field must be set before the first call. A null account is only logged.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppUiUtils
import android.os.Bundle
import android.view.View

/**
 * Binds account data and handles account container clicks
 */
class AccountBinder : Function1<Account?, Unit> {
    lateinit var activity: CalendarActivity
    var savedInstanceState: Bundle? = null

    override operator fun invoke(
        account: Account?
    ) {
        AppLogger.instance.logMessage(CalendarActivity.logTag, "initUserDataOnScreen: looking account $account")

        if (account != null) {
            // A null bundle or a missing key gives false here, so the account opens at once only
            // when a saved state carries the flag set to true.
            if (savedInstanceState?.getBoolean(AppConfig.openAccountKey) == true) {
                activity.openAccount(account)
            }
            CalendarActivity.getHeaderViewHolder(activity)!!.bindAccount(account)
            CalendarActivity.getHeaderViewHolder(activity)!!.containerView.accountContainer.run {
                setOnClickListener(DebouncedClickListener { onAccountClicked(activity, account, it) })
            }
        }
    }

    companion object {
        private fun onAccountClicked(
            activity: CalendarActivity,
            account: Account,
            v: View?
        ) {
            if (AppUiUtils.checkInternetOrShowDialog(activity)) {
                activity.openAccount(account)
            }
        }
    }
}
