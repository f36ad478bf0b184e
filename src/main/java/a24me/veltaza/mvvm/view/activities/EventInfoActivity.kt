/*
 * Shows an event info screen: onCreate inflates the layout, makes the debug text view open a
 * one-button alert dialog, and reads the event id, document type, start and end from the launching
 * intent. Both view models are created lazily through viewModels() on first access.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.EventInfoViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EventInfoActivity : Hilt_EventInfoActivity() {

    companion object {
        /**
         * Intent extra keys; the launcher must put the id, start and end as longs and the type as
         * a string for onCreate to read them.
         */
        const val EVENT_ID = "event_id"
        const val DOC_TYPE = "docType"
        const val EVENT_START = "event_start"
        const val EVENT_END = "event_end"

        /**
         * Click handler that shows a basic alert dialog.
         */
        private fun showTestDialog(activity: EventInfoActivity, view: View) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                .setTitle("Test")
                .setMessage("Test")
                .setPositiveButton("OK", DialogInterface.OnClickListener(::dismissDialog))
            builder.create().show()
        }

        /**
         * Matches the DialogInterface.OnClickListener signature so it can be passed as a function
         * reference; the button index is ignored.
         */
        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private val eventDetailViewModel: EventDetailViewModel by viewModels()
    private val eventInfoViewModel: EventInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_info)

        val activity = this

        findViewById<TextView>(R.id.debug).setOnClickListener { view ->
            showTestDialog(activity, view)
        }

        // A missing long extra yields -1, and a missing docType yields null.
        val eventId = intent.getLongExtra(EVENT_ID, -1)
        val docType = intent.getStringExtra(DOC_TYPE)
        val eventStart = intent.getLongExtra(EVENT_START, -1)
        val eventEnd = intent.getLongExtra(EVENT_END, -1)
    }
}
