/*
 * Orders groups by lastUpdate ascending, read as longs; a null lastUpdate sorts before any value,
 * and two nulls compare equal.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group

class GroupLastUpdateComparator : Comparator<Group> {
    override fun compare(o1: Group, o2: Group): Int {

        return (o1.lastUpdate)?.let { compareValues(it.toLong(), o2.lastUpdate?.toLong()) }
            ?: compareValues(null, o2.lastUpdate?.toLong())
    }
}
