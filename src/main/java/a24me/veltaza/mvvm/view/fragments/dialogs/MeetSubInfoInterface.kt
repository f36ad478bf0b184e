package a24me.veltaza.mvvm.view.fragments.dialogs

/**
 * Interface for MeetSubInfoFragment callbacks
 */
interface MeetSubInfoInterface {
    /**
     * Called when user confirms selection
     * @param location Selected location
     * @param emails Selected emails
     */
    fun onSelectionConfirmed(location: String, emails: ArrayList<String>)
}
