/*
 * Orders events by effective start time ascending; Kotlin's compareValues puts events without a
 * start first.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

class UnseenEventStartComparator : Comparator<Event24Me > {
  override fun compare(o1: Event24Me , o2: Event24Me ): Int {
    return compareValues(o1.effectiveStartDate?.toLong(), o2.effectiveStartDate?.toLong())
  }
}
