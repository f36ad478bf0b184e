/*
 * Orders groups by lastChange in descending order, because compareValues receives o2's value
 * before o1's.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group

internal class GroupLastChangeComparator : Comparator<Group> {

    override fun compare(o1: Group, o2: Group): Int = compareValues(o2.lastChange, o1.lastChange)
}
