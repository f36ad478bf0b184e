/*
 * Starts the outside action that a task's type asks for: an SMS, a phone dial, an email, a
 * gift-card page or a hotel booking page. handleTaskType reads the event's first note and first
 * contact entry, then dispatches on taskType to private helpers, each building an Intent for the
 * given activity. The gift page first loads the user's account off the main thread. When the event
 * has no contact entries, only type "13" does anything.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.ContactData
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.activities.WebViewActivity
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import de.cketti.mailto.EmailIntentBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class ShareActions(private val context: Context, private val userDataManager: UserDataManager) {
    private val TAG: String = javaClass.name
    /**
     * Opens the booking site inside WebViewActivity, passing the page address and title as extras.
     */
    private fun openBookingPage(activity: Activity) {
        val intent = Intent(activity, WebViewActivity::class.java)
        val extras = Bundle()
        extras.putString("ARG_URL", "https://www.booking.com/index.html?aid=YOUR_AFFILIATE_ID")
        extras.putString("ARG_TITLE", activity.getString(R.string.hotels))
        intent.putExtras(extras)
        activity.startActivity(intent)
    }

    /**
     * A null message becomes an empty body; any failure to build or start the email shows a toast
     * and is recorded instead of crashing.
     */
    private fun sendEmail(msg: String?, email: String) {
        try {
            EmailIntentBuilder.from(context).to(email).body(msg.orEmpty()).start()
        } catch (e: Exception) {
            Toast.makeText(context, R.string.no_mail_app, Toast.LENGTH_SHORT).show()
            CrashReporter.instance.recordException(e, TAG)
        }
    }

    /**
     * Each null value becomes an empty string before encoding, and a null hostName also gives an
     * empty name in the title.
     */
    private fun openGiftWebPage(hostName: String?, guestEmail: String?, guestName: String?, activity: Activity) {
        // query values are encoded so that characters like '&' or '#' cannot break the URL
        val giftUrl = "https://giftit.jifiti.com/gifting.html?host_name=" + Uri.encode(if (hostName != null) hostName else "") +
                "&guest_email=" + Uri.encode(if (guestEmail != null) guestEmail else "") +
                "&guest_name=" + Uri.encode(if (guestName != null) guestName else "")
        val intent = Intent(activity, WebViewActivity::class.java)
        val extras = Bundle()
        extras.putString("ARG_URL", giftUrl)
        extras.putString("ARG_TITLE", activity.getString(R.string.gift_cards_for, hostName ?: ""))
        intent.putExtras(extras)
        activity.startActivity(intent)
    }

    private fun dialPhone(phoneNumber: String?, activity: Activity) {
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        activity.startActivity(intent)
    }

    /**
     * Only the first note is used: its text is the message, and its filePath is attached when it
     * names an existing file.
     */
    private fun sendSms(phoneNumber: String?, notes: ArrayList<Note>, activity: Activity) {
        var smsBody: String? = ""
        var image: String? = null
        var msgIntent: Intent
        if (notes.size > 0) {
            smsBody = notes[0].note
            image = notes[0].filePath
        }
        // With an image, ACTION_SEND carries the address, text and a FileProvider URI typed
        // image/gif; without one, ACTION_SENDTO with an smsto URI sends text only.
        if (!AppUiUtils.isBlankOrNullString(image) && File(image!!).exists()) {
            msgIntent = Intent(Intent.ACTION_SEND)
            msgIntent.putExtra("address", phoneNumber)
            // Always true here, because image can only be set from a first note.
            if (notes.size > 0) {
                val note = notes[0]
                msgIntent.putExtra("sms_body", note.note)
                val filePath = note.filePath
                if (filePath != null) {
                    msgIntent.type = "image/gif"
                    val uri = FileProvider.getUriForFile(activity, "app.veltaza.www.contentProvider", File(filePath))
                    msgIntent.putExtra(Intent.EXTRA_STREAM, uri)
                }
            }
        } else {
            msgIntent = Intent(Intent.ACTION_SENDTO)
            msgIntent.data = Uri.parse("smsto:$phoneNumber")
            msgIntent.putExtra("sms_body", smsBody)
        }
        // If no app can handle the intent, nothing is started and nothing is shown.
        if (msgIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(msgIntent)
        }
    }

    @SuppressLint("CheckResult")
    fun handleTaskType(veltazaEvent: Event24Me, activity: Activity) {
        CrashReporter.instance.logMessage(TAG, "handleTaskType: $veltazaEvent")
        val type = veltazaEvent.taskType
        val notes = veltazaEvent.notes
        // Used only as the email body; it stays a single space when the event has no notes.
        var body : String? = " "
        if (notes != null && notes.size > 0) {
            body = notes[0].note
        }
        val contactDetail: ContactDetails?
        val data: List<ContactData>?
        contactDetail = veltazaEvent.getContactDetails()
        // Contact data counts only when its list is non-empty, so data[0] below is always present.
        if (contactDetail != null && contactDetail.data?.let { it.size > 0 } == true) {
            data = contactDetail.data
        } else {
            data = null
        }
        if (data != null) {
            if(type != null) {
                // Types that match no branch, like a null type, do nothing.
                when (type) {
                    "7" -> {
                        sendSms(data[0].phoneNumber, veltazaEvent.notes ?: arrayListOf(), activity)
                    }
                    "6" -> {
                        dialPhone(data[0].phoneNumber, activity)
                    }
                    "8" -> {
                        data[0].email?.let {
                            sendEmail(body, it)
                        }
                    }
                    "10" -> {
                        // The account is loaded on the io scheduler and the page opened on the
                        // main thread; the contact's display name becomes the host and the user's
                        // full name the guest, and a load error is only logged.
                        Observable.fromCallable { userDataManager.loadAccount() }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer { account -> openGiftWebPage(contactDetail?.displayName, data[0].email, account?.name?.fullName, activity) }, Consumer { Log.e(TAG, "error get profile " + Log.getStackTraceString(it)) })
                    }
                    else -> {
                    }
                }
            }
        } else if (type == "13") {
            // Reached only when the event has no contact entries; type "13" with contacts does
            // nothing.
            openBookingPage(activity)
        }
    }
}
