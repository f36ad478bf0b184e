/*
 * Shows a URL in WebViewFragment, using the URL and title that the companion start method puts in
 * the intent extras.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.fragments.WebViewFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_fragment)
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on first creation. Without extras the screen stays empty.
        if (savedInstanceState == null && intent.extras != null) {
            // begin the transaction for the web view fragment
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.root,
                    WebViewFragment.newInstance(
                        intent.extras!!.getString("ARG_URL")!!,
                        intent.extras!!.getString("ARG_TITLE")!!
                    ),
                    "WebViewFragment"
                )
                .commit()
        }
    }

    companion object {
        /**
         * Keys must match the ones onCreate reads.
         */
        fun start(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            val extras = Bundle()
            extras.putString("ARG_URL", url)
            extras.putString("ARG_TITLE", title)
            intent.putExtras(extras)
            activity.startActivity(intent)
        }
    }
}
