/*
 * A row of a reminder choice list, either a header or a reminder entry as type says. name, amount
 * and type are fixed; title starts as name and, along with the nag, custom and selection flags,
 * may change later.
 */
package a24me.veltaza.mvvm.model

/**
 * type is TYPE_HEADER or TYPE_REMINDER.
 */
class ReminderVariant(
    val name: String,
    val amount: Int,
    val type: Int

) {

    var title: String = name
    var nagAmount: Int = 0
    var isCustom: Boolean = false
    var isNag: Boolean = false
    var isSelected: Boolean = false

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_REMINDER = 1
    }
    override fun toString(): String {
        return "ReminderVariant{" +
            "type=" + type +
            ", name='" + name + '\'' +
            ", amount=" + amount +
            ", title='" + title + '\'' +
            ", isCustom=" + isCustom +
            ", nagAmount=" + nagAmount +
            ", isNag=" + isNag +
            ", isSelected=" + isSelected +
            '}'
    }
}
