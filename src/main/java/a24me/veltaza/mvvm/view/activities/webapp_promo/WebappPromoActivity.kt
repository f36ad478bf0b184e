/*
 * Shows a promotional screen that invites the user to share a web app link, and logs the screen
 * view together with the caller's origin tag. createIntent stores that tag in the launch intent,
 * and onCreate reads it back, using "Unknown" when it is absent. onCreate then lets content draw
 * behind the system bars, colours them, and picks light or dark bar icons from the stored theme
 * preference before handing the UI to PromoContent. PromoContent renders a top bar whose back
 * button finishes the activity, a scrollable title, image and description, and a pinned Share
 * button that calls back into the activity to open the system share chooser.
 */
package a24me.veltaza.mvvm.view.activities.webapp_promo

import android.content.Context
import android.content.Intent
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
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The injected fields are filled in during the super.onCreate call, so nothing here reads them
 * before that call.
 */
@AndroidEntryPoint
class WebappPromoActivity : Hilt_WebappPromoActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Only isDarkTheme is read from it, to choose system bar colours and icon appearance.
     */
    @Inject
    lateinit var spInteractor: AppPreferences


    companion object {
        /**
         * createIntent writes and onCreate reads under this same key, so the origin tag only
         * arrives if both use it.
         */
        private const val EXTRA_FROM_WHERE = "EXTRA_FROM_WHERE"
        /**
         * Launching through this puts the origin tag where onCreate looks for it; an intent built
         * any other way is logged as "Unknown".
         */
        fun createIntent(context: Context, fromWhere: String): Intent {
            return Intent(context, WebappPromoActivity::class.java).apply {
                putExtra(EXTRA_FROM_WHERE, fromWhere)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fromWhere = intent.getStringExtra(EXTRA_FROM_WHERE) ?: "Unknown"
        // Runs on every onCreate call, not only the first launch, because savedInstanceState is
        // never checked.
        analyticsManager.logPromoteComputerAppScreen(fromWhere)
        // API 30 and above use the platform insets controller directly; older versions use the
        // compat controller, but both branches set the same colours and appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw under the status and navigation bars; the top bar adds
            // statusBarsPadding so its content is not covered.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // From API 35 that call no longer creates the decor view, and the insets controller
            // below is read from it.
            window.decorView

            window.statusBarColor = ContextCompat.getColor(this, R.color.appbar_bg)
            // Dark theme gets an opaque black navigation bar; light theme gets a transparent one,
            // so the primary-coloured content behind it shows through.
            window.navigationBarColor = if (spInteractor.isDarkTheme) android.graphics.Color.BLACK else android.graphics.Color.TRANSPARENT

            // setSystemBarsAppearance(value, mask) changes only the masked flag. Passing 0 clears
            // the light-status-bar flag, giving light icons for dark theme; passing the flag
            // itself sets it, giving dark icons for light theme.
            window.insetsController?.setSystemBarsAppearance(
                if (spInteractor.isDarkTheme) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            // Navigation bar icons are light on the black dark-theme navigation bar and dark
            // otherwise.
            window.insetsController?.setSystemBarsAppearance(
                if (spInteractor.isDarkTheme) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.statusBarColor = ContextCompat.getColor(this, R.color.appbar_bg)
            window.navigationBarColor = if (spInteractor.isDarkTheme) android.graphics.Color.BLACK else android.graphics.Color.TRANSPARENT

            // Both light-appearance flags are the inverse of isDarkTheme: true requests dark icons
            // for the light theme, and false requests light icons for the dark theme.
            val wic = WindowInsetsControllerCompat(window, window.decorView)
            wic.isAppearanceLightStatusBars = !spInteractor.isDarkTheme
            wic.isAppearanceLightNavigationBars = !spInteractor.isDarkTheme
        }

        // The share callback is the only path from the UI back to the activity; the back button
        // instead finishes the activity through LocalContext.
        setContent {
            AppTheme {
                PromoContent(
                    onShareClick = {
                        shareText("https://webapp.example")
                    },
                )
            }
        }
    }

    /**
     * Wraps the send intent in a chooser so the user picks the receiving app; a null title means
     * no custom heading is set.
     */
    private fun shareText(text: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}

/**
 * modifier is applied to the body Column, not the Scaffold, so a caller's modifier styles only the
 * content area.
 */
@Composable
fun PromoContent(
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit
) {
    val context = LocalContext.current
    
    // The Scaffold itself is transparent, so the colorPrimary background of the body Column is
    // what fills the screen.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        topBar = {
            CustomTopAppBar(
                title = { Text("Share Webapp", style = MaterialTheme.typography.h6) },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            // Closes the hosting screen when the context is an activity
                            (context as? Activity)?.finish()
                        },
                        modifier = Modifier.padding(start = 4.dp)
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Close"
                        )
                    }
                },
                backgroundColor = colorResource(id = R.color.colorPrimary),
                modifier = Modifier.statusBarsPadding()
            )
        }
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.colorPrimary))
                .padding(innerPadding)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this block all the height left after the button, so long text
            // scrolls while the Share button stays at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title resource takes the app name as its format argument, and the
                // description below does the same.
                Text(
                    text = stringResource(
                        id = R.string.webapp_promo_title,
                        stringResource(id = R.string.app_name)
                    ),
                    modifier = Modifier.padding(top = 16.dp),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = R.drawable.webapp_promo),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 40.dp)
                )
                Text(
                    text = stringResource(
                        id = R.string.webapp_promo_description,
                        stringResource(id = R.string.app_name)
                    ),
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = colorResource(id = R.color.webapp_promo_text),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
            }
            // Invokes onShareClick, which in the activity opens the share chooser.
            Button(
                onClick = onShareClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.webapp_promo_button)
                )
            ) {
                Text("Share")
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = -1)
@Composable
fun PromoContentPreview() {
    // Wrapped in AppTheme as the activity does, with a share callback that does nothing.
    AppTheme {
        PromoContent(onShareClick = {})
    }
}
