package a24me.veltaza.mvvm.view.activities.webapp_promo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowInsetsController
import a24me.veltaza.R
import app.veltaza.managers.AnalyticsManager
import a24me.veltaza.mvvm.view.activities.ui.theme.AppTheme
import a24me.veltaza.utils.AppPreferences
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WebappPromoActivity : ComponentActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var spInteractor: AppPreferences


    companion object {
        private const val EXTRA_FROM_WHERE = "EXTRA_FROM_WHERE"
        fun createIntent(context: Context, fromWhere: String): Intent {
            return Intent(context, WebappPromoActivity::class.java).apply {
                putExtra(EXTRA_FROM_WHERE, fromWhere)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This falls back to "Unknown" when the activity is started without createIntent, so
        // analytics always gets a value.
        val fromWhere = intent.getStringExtra(EXTRA_FROM_WHERE) ?: "Unknown"
        analyticsManager.logPromoteComputerAppScreen(fromWhere)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Content draws behind the system bars, so the composables must handle insets
            // themselves.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.statusBarColor = ContextCompat.getColor(this, R.color.appbar_bg)
            window.navigationBarColor = if (spInteractor.isDarkTheme) Color.BLACK else Color.TRANSPARENT

            // The second argument is a mask, so only the light-status-bar bit changes. Passing 0
            // clears it, which gives light icons on the dark theme.
            window.insetsController?.setSystemBarsAppearance(
                if (spInteractor.isDarkTheme) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            // Navigation bar icons are always dark here, whatever the theme. This also holds with
            // the black dark-theme navigation bar.
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            // Below API 30 the compat controller sets the same flags as the branch above.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.statusBarColor = ContextCompat.getColor(this, R.color.appbar_bg)
            window.navigationBarColor = if (spInteractor.isDarkTheme) Color.BLACK else Color.TRANSPARENT

            val wic = WindowInsetsControllerCompat(window, window.decorView)
            wic.isAppearanceLightStatusBars = !spInteractor.isDarkTheme
            wic.isAppearanceLightNavigationBars = true
        }

        setContent {
            AppTheme {
                PromoContent(
                    onDownloadLick = {
                        shareText("https://webapp.example")
                    },
                )
            }
        }
    }

    private fun shareText(text: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // A null chooser title leaves the system default title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
