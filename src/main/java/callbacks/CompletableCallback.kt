package callbacks

/** Told when a task status change is done; cancelOnly when the dialog only closed the prompt. */
interface CompletableCallback {
    fun complete(cancelOnly: Boolean = false)
}
