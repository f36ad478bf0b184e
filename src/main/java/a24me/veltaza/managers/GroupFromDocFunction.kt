/*
 * Wraps each incoming Doc in a new Group and emits it as a single-item Observable, for use with
 * flatMap-style operators.
 */
package a24me.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.responses.changes.Doc

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object GroupFromDocFunction : Function<Doc, ObservableSource<out Group>> {

    override fun apply(t: Doc): ObservableSource<out Group> {
        return Observable.just(Group(t))
    }
}
