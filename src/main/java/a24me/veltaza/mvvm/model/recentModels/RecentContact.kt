package a24me.veltaza.mvvm.model.recentModels

import a24me.veltaza.mvvm.model.ContactModel
import kotlin.jvm.JvmField

class RecentContact {
    @JvmField
    var id: Long = 0
    @JvmField
    var contactModel: ContactModel? = null

    constructor() {}
    constructor(contactModel: ContactModel?) {
        this.contactModel = contactModel
    }

    /**
     * Recent entries are equal when their contacts share a phone; the stored id is ignored.
     */
    override fun equals(other: Any?): Boolean {
        val that = other as? RecentContact ?: return false
        return that.contactModel?.phone == contactModel?.phone
    }

    override fun hashCode(): Int = contactModel?.phone?.hashCode() ?: 0
}
