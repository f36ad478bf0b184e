package a24me.veltaza.mvvm.viewmodel

/**
 * Passes the update count through unchanged.
 */
internal val `EventViewModel$updateInstance$1`: (count: Int) -> Int = { it }
