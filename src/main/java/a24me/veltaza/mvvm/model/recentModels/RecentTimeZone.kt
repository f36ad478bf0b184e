/*
 * Wraps a time zone model with a numeric id for a recent-zones record, and its identity depends
 * only on the zone's tzId.
 */
package a24me.veltaza.mvvm.model.recentModels

import a24me.veltaza.mvvm.model.TimezoneModel
import kotlin.jvm.JvmField

class RecentTimeZone {
    @JvmField
    var id: Long = 0
    @JvmField
    var timezoneModel: TimezoneModel? = null

    constructor() {}
    constructor(timezoneModel: TimezoneModel?) {
        this.timezoneModel = timezoneModel
    }

    override fun equals(other: Any?): Boolean {
        // Two null models, or two null tzIds, compare equal, and the id field is never compared.
        val that = other as? RecentTimeZone ?: return false
        return that.timezoneModel?.tzId == timezoneModel?.tzId
    }

    override fun hashCode(): Int {
        return timezoneModel?.tzId.hashCode()
    }
}
