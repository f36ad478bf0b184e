package diff

import java.lang.reflect.Modifier

/** Field-by-field difference of two objects of one class (its fields and its superclasses'). */
object ObjectCompare {
    /** A field whose value differs; value is the first object's. */
    class Change(val field: String, val value: Any?, val id: Any?)

    fun compare(first: Any, second: Any?, id: (Any) -> Any?): List<Change> {
        val changes = ArrayList<Change>()
        var cls: Class<*>? = first.javaClass
        while (cls != null && cls != Any::class.java) {
            for (f in cls.declaredFields) {
                if (Modifier.isStatic(f.modifiers)) continue
                f.isAccessible = true
                val value = f.get(first)
                if (second == null || value != f.get(second)) changes.add(Change(f.name, value, id(first)))
            }
            cls = cls.superclass
        }
        return changes
    }
}
