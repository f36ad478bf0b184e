package navigation

/**
 * Told when a status change of a task or note has been handled: a non-empty fallback is the status
 * the item returns to (the change was not kept); updateAll tells whether every occurrence changed.
 */
interface ChangeStateCallback {
    fun onSuccess(fallback: String?, updateAll: Boolean?)
}
