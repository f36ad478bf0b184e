/*
 * Describes one plan entry, made of a title, a feature list, an optional sku and two mutable
 * flags, and compares entries by value.
 */
package a24me.veltaza.mvvm.model

class VeltazaProItem(val title: String, val featuresMap: List<Any>, var isCurrentPlan: Boolean,val sku:String?,var isNeededPlan: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VeltazaProItem) return false

        if (title != other.title) return false
        if (featuresMap != other.featuresMap) return false
        if (isCurrentPlan != other.isCurrentPlan) return false
        if (sku != other.sku) return false
        if (isNeededPlan != other.isNeededPlan) return false

        return true
    }

    /**
     * isCurrentPlan and isNeededPlan are var yet hashed, so flipping either one changes the hash;
     * featuresMap hashes and compares as a List, element by element.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + featuresMap.hashCode()
        result = 31 * result + (if (isCurrentPlan) 1 else 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (if (isNeededPlan) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VeltazaProItem(title=$title, featuresMap=$featuresMap, currentPlan=$isCurrentPlan, sku=$sku, neededPlan=$isNeededPlan)"
    }


}
