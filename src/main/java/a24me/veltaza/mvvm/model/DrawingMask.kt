package a24me.veltaza.mvvm.model

/**
 * The header rows an all-day or multi-day event occupies in the week view: from column, on row,
 * for daysStack days. Masks are the same when their keys (event id + start) are.
 */
class DrawingMask(val key: String) {
    var column: Int = 0
    var row: Int = 0
    var daysStack: Int = 0
    var size: Int = 0

    override fun equals(other: Any?): Boolean = other is DrawingMask && other.key == key

    override fun hashCode(): Int = key.hashCode()
}
