package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.ReminderSoundModel
import a24me.veltaza.mvvm.model.SearchableDataModel
import navigation.SearchResultsView

/**
 * Passes the reminder sound picked from the search list on to the settings view model.
 */
internal class ReminderSoundSearchResultsView(
    private val frag: SettingsFragment
) : SearchResultsView {

    /**
     * Always reports -1 rather than a count.
     */
    override fun getResultCount(): Int = -1

    override fun onResultSelected(item: SearchableDataModel) {
        // Throws ClassCastException unless every item in this list is a ReminderSoundModel.
        val model = item as ReminderSoundModel
        frag.settingsViewModel.playReminderSound(model)
    }

    /**
     * Always marks index 0 as selected.
     */
    override fun getSelectedIndex(): Int = 0
}
