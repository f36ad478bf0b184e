/*
 * Rx mapping step that emits one public-or-not Boolean for the group and then completes.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object PublicGroupCheck : (Group) -> ObservableSource<out Boolean> {
  override fun invoke(it: Group): ObservableSource<out Boolean> {
    // privacy mode "3" marks a public group
    return Observable.just(
        it.privacyMode == "3")
  }
}
