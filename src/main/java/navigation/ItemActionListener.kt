package navigation

/**
 * The host of a task or note list (tasks tab, notes tab, someday list). Each host answers only the
 * calls its list makes; the others do nothing.
 */
interface ItemActionListener {
    /** A someday item was tapped: show the someday list under this title. */
    fun showSomedayScreen(title: String) {}

    /** The list's data changed. */
    fun onDataRefresh() {}

    /** The last item without a label is gone. */
    fun removeNoLabelSection() {}

    fun onTitleEntered(title: String) {}

    fun onDismiss() {}
}
