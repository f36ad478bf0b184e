package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

import b6.CompareChainBuilder

internal object RecurrenceOrderComparator : (Event24Me, Event24Me) -> Int {

    override fun invoke(o1: Event24Me, o2: Event24Me): Int {
        // The arguments are swapped, so each key sorts descending: recurrence, then isSomeday,
        // then sortCriteria compared as text.
        return CompareChainBuilder()
            .append(o2.recurrence, o1.recurrence)
            .append(o2.isSomeday, o1.isSomeday)
            .append(o2.sortCriteria.toString(), o1.sortCriteria.toString())
            .toComparison()
    }
}
