package a24me.veltaza.customComponents.agendacalendarview.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The agenda calendar's in-process bus: the mini calendar, the agenda list and the calendar page
 * post their events here and each listens to all of them.
 */
class AppEventBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun observable(): Observable<Any> = bus

    companion object {
        private val instance = AppEventBus()

        @JvmStatic
        fun getBus(): AppEventBus = instance

        @JvmStatic
        fun getInstance(): AppEventBus = instance
    }
}
