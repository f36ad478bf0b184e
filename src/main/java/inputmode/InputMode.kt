/*
 * Typed Int wrapper for the input mode. Only TOUCH (1) and KEYBOARD (2) can be created, and each
 * has a readable name.
 */
package inputmode

@JvmInline
value class InputMode private constructor(val value: Int) {

    companion object {
        val TOUCH = InputMode(1)
        val KEYBOARD = InputMode(2)
    }

    override fun toString(): String {
        return when (this) {
            TOUCH -> "Touch"
            KEYBOARD -> "Keyboard"
            else -> "Error"
        }
    }
}
