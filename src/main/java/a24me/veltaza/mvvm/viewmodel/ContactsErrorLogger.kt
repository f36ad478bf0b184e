/*
 * Error callback that logs any throwable under the Contacts tag with an empty message.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object ContactsErrorLogger : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    AppLogger.logError("Contacts", throwable, "")
  }
}
