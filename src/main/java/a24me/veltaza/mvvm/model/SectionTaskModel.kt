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
        // Summing the ids lets one task appear under several labels with different ids, e.g. task
        // 10 under label 3 gets 13.
        itemId = task.getLocalId() + label.id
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
