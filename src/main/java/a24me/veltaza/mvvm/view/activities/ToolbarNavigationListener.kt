/*
 * Routes clicks on the profile header's menu items, by view id, to the matching screen or action
 * of the calendar activity. The close click forwards a gallery-access request instead. The
 * activity field must be set before any click arrives.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.ProfileHeaderBinder
import a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import android.content.Intent
import app.rating.h_2

class ToolbarNavigationListener : ProfileHeaderBinder.HeaderNavigation {
    lateinit var activity: CalendarActivity

    override fun onItemClick(idItem: Int) {
        when (idItem) {
            R.id.purchaseContainer -> {
                val promoModel = activity.purchaseViewModel.promoModel
                AppLogger.instance.logMessage(CalendarActivity.logTag, "have promo? $promoModel")
                // With no promo, or with a promoExpiry that is already past (for example 1000 ms
                // ago), the plain purchase screen opens. A live promo opens the promo variant only
                // when fromWhichPlace is set. A live promo without it makes this click do nothing.
                if (promoModel == null || System.currentTimeMillis() > activity.purchaseViewModel.promoExpiry) {
                    MakePurchaseActivity.launchFromActivity(
                        activity,
                        "Menu",
                        1,
                        true,
                        null,
                        null,
                        null,
                        activity.userDataViewModel.userSession.sessionId
                    )
                } else if (promoModel.fromWhichPlace != null) {
                    MakePurchaseActivity.launchFromActivity(
                        activity,
                        "Menu",
                        0,
                        false,
                        promoModel,
                        null,
                        null,
                        activity.userDataViewModel.userSession.sessionId
                    )
                }
            }

            // Settings and search pass getReqSearch() as the second startScreen argument, while
            // the help center and smart alerts pass -999.
            R.id.settingsContainer -> {
                activity.startScreen(SettingsActivity::class.java, activity.getReqSearch())
            }
            R.id.searchContainer -> {
                activity.startScreen(SearchVeltazaActivity::class.java, activity.getReqSearch())
            }
            R.id.helpCenterContainer -> {
                activity.startScreen(VeltazaHelpCenterActivity::class.java, -999)
            }

            // Deleted items and the web app promo are started directly with startActivity rather
            // than through startScreen.
            R.id.deletedItemsContainer -> {
                activity.startActivity(Intent(activity, RemovedItemsActivity::class.java))
            }
            R.id.smartAlertsContainer -> {
                activity.startScreen(SmartAlertsActivity::class.java, -999)
            }
            R.id.rateAppContainer -> {
                h_2.g.b(activity)
                activity.mainScreen.reload()
            }
            R.id.watchTheWightContainer -> {
                WebViewActivity.start(activity, activity.getString(R.string.app_name), AppConfig.videoUrl)
            }
            R.id.descContainer -> {
                activity.startScreen(SelectAccountActivity::class.java, 0)
            }
            R.id.webAppPromoContainer -> {
                activity.startActivity(WebappPromoActivity.createIntent(activity, "Menu"))
            }
        }
    }

    override fun onCloseClick() {
        activity.forwardRequestGalleryAccess()
    }
}
