/*
 * Waits until the event detail screen's transition finishes before binding its content. When the
 * transition ends, a 150 ms RxJava timer fires, and bindScreen then runs on the main thread with
 * the root layout and the saved state. The other transition callbacks are left empty.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import android.os.Bundle
import android.transition.Transition
import android.widget.FrameLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EventDetailTransitionListener(private val activity: EventDetailActivity,
                                    private val root: FrameLayout,
                                    private val savedInstanceState: Bundle?) : Transition.TransitionListener  {
    override fun onTransitionEnd(transition: Transition) {
        // The timer ticks on the computation scheduler; observeOn moves bindScreen back to the
        // main thread, which view binding requires.
        Observable.timer(150, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { activity.bindScreen(root, savedInstanceState) }
    }

    override fun onTransitionResume(transition: Transition) {

    }

    override fun onTransitionPause(transition: Transition) {

    }

    override fun onTransitionCancel(transition: Transition) {

    }

    override fun onTransitionStart(transition: Transition) {

    }
}
