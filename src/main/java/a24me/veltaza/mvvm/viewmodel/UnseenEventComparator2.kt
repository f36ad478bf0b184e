package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

class UnseenEventComparator2 : Comparator<Event24Me > {
  override fun compare(o1: Event24Me , o2: Event24Me ): Int {

    // Same ordering as UnseenEventComparator1: ascending start, null starts first.
    return compareValues(o1.effectiveStartDate?.toLong(), o2.effectiveStartDate?.toLong())
  }
}
