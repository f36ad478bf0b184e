package listeners

/** Holds the one listener the open calendar screen hands out; the screen clears it when destroyed. */
class ListenerHolder private constructor() {
    var listener: Any? = null
        private set

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    companion object {
        val instance = ListenerHolder()
    }
}
