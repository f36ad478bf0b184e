package gesture.view

/** Marks a holder of a view. */
interface ViewHost
