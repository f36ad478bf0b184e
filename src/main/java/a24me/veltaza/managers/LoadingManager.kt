/*
 * Shows a non-cancelable please-wait dialog with an animated GIF and keeps it on screen for at
 * least three seconds. showDialog stamps the start time. hideDialog compares the elapsed time
 * against DEFAULT_DELAY_MS and either dismisses now or schedules the dismissal on the main thread.
 * forceHideDialog skips both the minimum and the listener.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.dagger.modules.GlideApp
import a24me.veltaza.databinding.DialogPleaseWaitBinding
import a24me.veltaza.utils.LoggingUtils

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class LoadingManager(activity: Activity, title: String) {
    private val TAG = javaClass.name
    private val DEFAULT_DELAY_MS = 3000L
    private val dialog: AlertDialog
    private val binding: DialogPleaseWaitBinding
    private var showMillis: Long = 0

    init {
        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_please_wait, null, false) as DialogPleaseWaitBinding
        builder.setView(binding.root)
        // The dialog can only be closed through the hide methods.
        builder.setCancelable(false)
        binding.title = title

        binding.loadingPic.visibility = View.VISIBLE
        GlideApp.with(binding.loadingPic)
                .asGif()
                .load(R.drawable.veltaza)
                .into(binding.loadingPic)
        dialog = builder.create()
    }

    fun setTitle(title: String) {
        binding?.let {
            it.title = title
        }
    }

    fun showDialog() {
        showMillis = System.currentTimeMillis()
        dialog.show()
    }

    fun hideDialog(onDoneListener: OnDoneListener?): Long {
        // timeLeft holds the milliseconds since showDialog, not the time remaining.
        val timeLeft = System.currentTimeMillis() - showMillis
        if (dialog.isShowing) {
            LoggingUtils.logDebug(TAG, "hideDialog: left $timeLeft")
            if (timeLeft > DEFAULT_DELAY_MS) {
                dialog.dismiss()
                onDoneListener?.done()
            } else {
                // Example: if the dialog was shown 1200 ms ago, the timer waits 1800 ms. In this
                // branch the listener runs before dismiss, the reverse of the immediate branch.
                Observable.timer(DEFAULT_DELAY_MS - timeLeft, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long?> {
                            onDoneListener?.done()
                            dialog.dismiss()
                        }, Consumer<Throwable?> { Log.e(TAG, "error while delay hide") })
            }
        }
        // Returns the remaining delay, which is negative once the minimum has passed, e.g. -500
        // after 3500 ms. It is computed even when the dialog is not showing.
        return DEFAULT_DELAY_MS - timeLeft
    }

    fun forceHideDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    interface OnDoneListener {
        fun done()
    }



}
