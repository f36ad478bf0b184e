/*
 * Compares two events with every key reversed, since o2's value is appended before o1's:
 * recurrence first, then isSomeday, then the string form of getSortCriteria, each later key only
 * breaking ties.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

import org.apache.commons.lang3.builder.CompareToBuilder

internal object RecurrenceOrderComparator : (Event24Me, Event24Me) -> Int {

    override fun invoke(o1: Event24Me, o2: Event24Me): Int {
        return CompareToBuilder()
            .append(o2.recurrence, o1.recurrence)
            .append(o2.isSomeday(), o1.isSomeday())
            .append(o2.getSortCriteria().toString(), o1.getSortCriteria().toString())
            .toComparison()
    }
}
