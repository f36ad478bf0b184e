/*
 * Named calendar color identified solely by its key. equals and hashCode ignore the color value
 * and the name, so two entries with the same key collapse into one in sets and maps.
 */
package a24me.veltaza.mvvm.model

class CalendarColor(val key: String, val color: Int, private val name: String) {

    override fun equals(other: Any?): Boolean {

        val co: CalendarColor = other as? CalendarColor ?: return false
        return co.key == key
    }

    override fun hashCode(): Int {
        // Based on the key only, matching equals.
        var result = key.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarColor{" +
                "key='" + key.toString() + '\''.toString() +
                ", color=" + color +
                ", name='" + name.toString() + '\''.toString() +
                '}'.toString()
    }
}
