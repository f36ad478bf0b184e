/*
 * Turns an event's task type into a device action: opening the dialer, composing a text or email,
 * or opening an in-app web page. handleTaskType is the only entry point. It reads the event's
 * first note and first contact data entry, then passes them to private helpers that build an
 * Intent and start it from the given Activity. The email helper uses the constructor Context
 * instead. The gift branch loads the account off the main thread before launching. Every branch
 * except type "13" needs at least one contact data entry.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.activities.WebViewActivity
import a24me.veltaza.utils.isNullOrEmptyOrStringNull
import a24me.veltaza.utils.LoggingUtils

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
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * context is used only by the email helper, and userDataManager only to load the account name for
 * the gift page.
 */
class TaskActionsManager(private val context: Context,private val userDataManager:UserDataManager) {
    private val TAG = this::class.java.name

    /**
     * Only the first note and the first contact data entry are used. Type "13" is reached only
     * when contact data is missing or empty, because with contact data the when has no "13"
     * branch. Any other unmatched type does nothing.
     */
    fun handleTaskType(veltazaEvent: VeltazaEvent, activity: Activity) {
        LoggingUtils.logDebug(TAG,"handleTaskType: $veltazaEvent")
        val taskType = veltazaEvent.taskType
        // Defaults to a single space when there is no note, and is used only as the email body.
        var msg:String = " "
        if (veltazaEvent.notes!=null && veltazaEvent.notes!!.size>0) {
             msg = veltazaEvent.notes!![0].note
        }
        if (veltazaEvent.contactDetails!=null && veltazaEvent.contactDetails!!.data!=null && veltazaEvent.contactDetails!!.data!!.size>0 ) {
            when (taskType) {
                "6" -> {
                    val phoneNumber = veltazaEvent.contactDetails!!.data!![0].phoneNumber
                    showCallAction(phoneNumber, activity)
                }
                "7" -> {
                    val phoneNumber = veltazaEvent.contactDetails!!.data!![0].phoneNumber
                    // Null notes become an empty list, so showTextAction composes an SMS with an
                    // empty body.
                    val notes = veltazaEvent.notes ?: arrayListOf<Note>()
                    showTextAction(phoneNumber, notes, activity)
                }
                "8" -> {
                    val email = veltazaEvent.contactDetails!!.data!![0].email
                    // With no email address, type "8" does nothing and shows no message.
                    if(email!=null){
                        openEmailDialog(msg,email)
                    }
                }

                "10" -> {
                    // getAccountByAppType runs on the IO scheduler and the result arrives on the
                    // main thread, where the web page is started. The contact name becomes the
                    // host, the contact email the guest email and the account first name the guest
                    // name. Errors are only logged.
                    Observable.fromCallable {  userDataManager.getAccountByAppType()}.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { account ->
                            openGiftDialog(
                                veltazaEvent.contactDetails!!.name,
                                veltazaEvent.contactDetails!!.data!![0].email,
                                account!!.name?.firstName,
                                activity
                            )
                        },
                        { e ->
                            Log.e(TAG, "error get profile " + Log.getStackTraceString(e))
                        })
                }
            }
        }
        else if(taskType == "13"){
            openBookingDialog(activity)
        }
    }

    /**
     * Opens WebViewActivity on a fixed booking URL, passing the URL and title through the ARG_URL
     * and ARG_TITLE extras.
     */
    private fun openBookingDialog(activity: Activity) {
        val intent = Intent(activity, WebViewActivity::class.java)
        val extra = Bundle()
        extra.putString(
            "ARG_URL",
            "https://www.booking.com/index.html?aid=YOUR_BOOKING_AFFILIATE_ID"
        )
        extra.putString("ARG_TITLE", activity.getString(R.string.book_a_hotel))
        intent.putExtras(extra)
        activity.startActivity(intent)
    }

    /**
     * Null inputs become empty strings, and each is passed through Uri.encode so spaces or
     * ampersands can't break the query: a host of "Ann & Bo" becomes "Ann%20%26%20Bo". The title
     * uses the unencoded host as the argument of R.string.gift_to.
     */
    private fun openGiftDialog(hostName:String?,guestEmail:String?,guestName:String?,activity: Activity){
        var host = hostName?:""
        var guestEmail = guestEmail?:""
        var guestName = guestName?:""
        val url = "https://giftit.jifiti.com/gifting.html?host_name=${Uri.encode(host)}&guest_email=${Uri.encode(guestEmail)}&guest_name=${Uri.encode(guestName)}"
        val intent = Intent(activity, WebViewActivity::class.java)
        val extra = Bundle()
        extra.putString(
            "ARG_URL", url)
        extra.putString("ARG_TITLE",
            activity.getString(
                R.string.gift_to, host))
        intent.putExtras(extra)
        activity.startActivity(intent)
    }

    /**
     * ACTION_DIAL only fills in the dialer and lets the user place the call, so no call permission
     * is needed.
     */
    private fun showCallAction(phoneNumber: String?, activity: Activity) {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:" + phoneNumber)
        activity.startActivity(callIntent)
    }

    private fun openEmailDialog(
        msg:String,
        email:String
    ) {
        // Any exception from building or starting the email intent is caught, shown as a short
        // toast and logged, not passed to the caller.
        try {
            EmailIntentBuilder.from(context)
                .to(email)
                .body(msg)
                .start()
        } catch (e: Exception) {
            Toast.makeText(context, R.string.email_not_valid, Toast.LENGTH_SHORT)
                .show()
            LoggingUtils.logError(e,TAG)
        }
    }

    /**
     * Only the first note is used. An existing attachment gives an ACTION_SEND with "address" and
     * "sms_body" extras and the file as a stream. Otherwise an ACTION_SENDTO is sent to an smsto:
     * URI with the note text.
     */
    private fun showTextAction(phoneNumber: String?, notes: ArrayList<Note>, activity: Activity) {
        var msg = ""
        var attachFile: String? = null
        if (notes.isNotEmpty()) {
            val note = notes[0]
            msg = note.note
            attachFile = notes[0].filePath
        }
        var intent: Intent
        // An existing attachment is sent as an image message, otherwise a plain SMS is composed
        if (!attachFile.isNullOrEmptyOrStringNull() && File(attachFile!!).exists()) {
            intent = Intent(Intent.ACTION_SEND)
            intent.putExtra("address", phoneNumber)
            if (notes.isNotEmpty()) {
                val note = notes[0]
                intent.putExtra("sms_body", note.note)
                if (null != note.filePath) {
                    intent.type = "image/gif"
                    intent.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            activity,
                            "app.veltaza.www.contentProvider",
                            File(note.filePath!!)
                        )
                    )
                }
            }
        } else {
            intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("smsto:" + phoneNumber)
            intent.putExtra("sms_body", msg);
        }
        // If no installed app handles the intent, nothing is started and no error is shown.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
