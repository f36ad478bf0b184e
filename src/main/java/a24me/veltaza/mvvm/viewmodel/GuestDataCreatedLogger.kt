/*
 * Each invoke logs a fixed message tagged with model's TAG, so model must be assigned before any
 * call.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.CrashReporter

class GuestDataCreatedLogger : Function1<Unit, Unit> {
    lateinit var model: LoginStatusViewModel
    override fun invoke(it: Unit) {
        CrashReporter.instance.logMessage(
            model.TAG,
            "guest data created"
        )
    }
}
