/*
 * Holds one change entry as four strings, of which only whatChanged is required, and compares
 * entries by all four values.
 */
package a24me.veltaza.mvvm.model

class GroupMessage(var whatChanged:String, var subtitle:String? = null,var time:String? = null,var whoChanged:String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMessage) return false

        if (whatChanged != other.whatChanged) return false
        if (subtitle != other.subtitle) return false
        if (time != other.time) return false
        if (whoChanged != other.whoChanged) return false

        return true
    }

    /**
     * Hashes the same fields as equals and treats nulls as 0; since every field is var, editing
     * one after the message is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = whatChanged.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (whoChanged?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupMessage(whatChanged=$whatChanged, subtitle=$subtitle, time=$time, whoChanged=$whoChanged)"
    }


}
