/*
 * A named step with a done flag, where equality and hashing use both the name and the flag.
 */
package a24me.veltaza.mvvm.model.veltazaModels

class TeachStep(
    val name: String,
    var done: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeachStep) return false

        if (name != other.name) {
            return false
        }
        return done == other.done
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Because done is a var, changing it after the step is stored in a hashed collection
        // changes its hash. For example, done=true adds 1 to 31 times the name hash.
        result = 31 * result + if (done) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TeachStep(name=$name, done=$done)"
    }
}
