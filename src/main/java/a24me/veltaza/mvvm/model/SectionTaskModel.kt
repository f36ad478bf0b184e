package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Label

/**
 * The constructor used decides whether a row is grouped by date or by label; the other reference
 * stays null.
 */
class SectionTaskModel {
    var dateModel: DateModel? = null
        private set
    var type = 0
        private set
    var itemId: Long = 0
        private set
    var task: Event24Me? = null
        private set
    var label: Label? = null
        private set

    constructor(task: Event24Me, dateModel: DateModel) {
        this.task = task
        this.dateModel = dateModel
        type = TYPE_ITEM
        itemId = task.getLocalId()
    }

    /**
     * Header and footer rows take the date model's id as their itemId.
     */
    constructor(todayModel: DateModel, type: Int) {
        this.dateModel = todayModel
        this.type = type
        itemId = todayModel.id
    }

    constructor(task: Event24Me, label: Label) {
        this.label = label
        this.task = task
        type = TYPE_ITEM
        // Setting the task's id above the label id's low 32 bits lets one task appear under several
        // labels with different ids, none equal to another task's row or to a label row while the
        // labels' ids differ in their low 32 bits, e.g. task 10 under label id 3000 gets
        // 3000 xor (10 shl 32) = 42949675960.
        itemId = label.id xor (task.getLocalId() shl 32)
    }

    /**
     * Label header and footer rows take the label's id as their itemId.
     */
    constructor(label: Label, type: Int) {
        this.label = label
        this.type = type
        itemId = label.id
    }

    /**
     * Equality uses itemId and dateModel only; type, task and label are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return itemId == (other as SectionTaskModel).itemId && dateModel == other.dateModel
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + if (dateModel != null) dateModel.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SectionTaskModel{" +
                "type=" + type +
                ", label=" + label +
                ", dateModel=" + dateModel +
                ", task=" + task +
                '}'
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_FOOTER = 1
        const val TYPE_ITEM = 2
    }
}
