/*
 * Orders events by startDateTime in ascending order, earliest first; compareValues places a null
 * value before any non-null value.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

internal class StartDateComparator : Comparator<Event24Me> {

    override fun compare(o1: Event24Me, o2: Event24Me): Int = compareValues(o1.startDateTime, o2.startDateTime)
}
