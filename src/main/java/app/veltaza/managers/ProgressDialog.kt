/*
 * Shows a non-cancelable alert dialog with a title and an animated GIF, and hides it no sooner
 * than three seconds after it was shown. show records the start time, and hideDelayed either
 * dismisses at once or schedules the dismissal on the main thread for the remaining time, calling
 * an optional listener in both cases.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.utils.CrashReporter
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.bumptech.glide.Glide
import app.databinding.ProgressDialogBinding
import java.util.concurrent.TimeUnit

class ProgressDialog(activity: Activity, title: String) {
    private val dialog: AlertDialog
    private val binding: ProgressDialogBinding
    private var startTime: Long = 0
    private val tag:String = javaClass.name
    /**
     * Minimum time in milliseconds the dialog stays up before hideDelayed closes it.
     */
    private val delayMillis: Long = 3000

    fun dismiss() {
        if (dialog.isShowing) {
            // dismiss keeps the dialog instance, so show can display it again.
            dialog.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    fun hideDelayed(onDoneListener: OnDoneListener?): Long {
        // Example: shown 1200 ms ago gives elapsed 1200, a 1800 ms timer and a return of 1800;
        // after 4000 ms it closes at once and returns -1000.
        val elapsed = System.currentTimeMillis() - startTime
        // If the dialog is not showing, nothing is dismissed and the listener is never called,
        // though the remaining time is still returned.
        if (dialog.isShowing) {
            CrashReporter.instance.logMessage(tag, "hideDialog: left $elapsed")
            if (elapsed > delayMillis) {
                dialog.dismiss()
                onDoneListener?.done()
            } else {
                Observable.timer(delayMillis - elapsed, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Here the listener runs before dismiss; on the immediate path it runs
                            // after.
                            onDoneListener?.done()
                            dialog.dismiss()
                        }, { Log.e(tag, "error while delay hide") })
            }
        }
        return delayMillis - elapsed
    }

    fun show() {
        // hideDelayed measures elapsed time from this moment.
        startTime = System.currentTimeMillis()
        try {
            dialog.show()
        } catch (e: Exception) {
            Log.e(tag, "showDialog: ", e)
        }
    }

    init {
        val builder = AlertDialog.Builder(activity, R.style.App_Dialog_Alert)
        binding = DataBindingUtil.inflate(LayoutInflater.from(builder.context), R.layout.progress_dialog, null, false)
        builder.setView(binding.root)
        // Back presses and outside taps cannot close it; only dismiss or hideDelayed do.
        builder.setCancelable(false)
        binding.title = title
        binding.progressImage.visibility = View.VISIBLE
        Glide.with(binding.progressImage)
                .asGif()
                .load(R.drawable.ic_escalator)
                .into(binding.progressImage)
        dialog = builder.create()
    }

    fun interface OnDoneListener {
        fun done()
    }

}
