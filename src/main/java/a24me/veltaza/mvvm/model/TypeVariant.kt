/*
 * Holds a selectable option with a display title and an integer type code, normally one of the
 * four constants below.
 */
package a24me.veltaza.mvvm.model

class TypeVariant(var isSelected: Boolean, val title: String, val type: Int) {

    companion object {
        const val TYPE_M = 0
        const val TYPE_H = 1
        const val TYPE_D = 2
        const val TYPE_W = 3
    }

    /**
     * Shows the selection and title only, leaving out the type code.
     */
    override fun toString(): String {
        return "TypeVariant{" +
                "selected=" + isSelected +
                ", title='" + title + '\''.toString() +
                '}'.toString()
    }
}
