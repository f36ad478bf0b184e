/*
 * Builds a group's participant subtitle, counting only participants whose status is "1". In
 * privacy mode "3" it gives the participants label with that count. Otherwise it joins up to four
 * names, shows the current user as the "you" string, and adds the tap-to-add hint when only one
 * name is listed.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import b5.k_2
import b5.n_2

/**
 * Builds the participant subtitle text for the group
 */
class ParticipantSubtitle(
    private val group: Group,
    private val activity: CalendarActivity,
    private val participantNames: List<ParticipantModel>?
) : Function1<Long, n_2<out String>> {

    override operator fun invoke(it: Long): n_2<out String> {
        var strTitle = ""
        if ("3" == group.privacyMode) {
            strTitle = activity.getString(R.string.participants)
            strTitle += ": " + participantNames?.filter{it.status == "1"}?.size
        } else {
            // The status filter runs before take(4), so up to four active names are shown.
            val names = participantNames?.filter{it.status == "1"}?.take(4)
            // Only a single listed name gets the participants label in front. With two to four
            // names the text starts with the first name.
            if (names != null && names.size == 1) {
                strTitle = activity.getString(R.string.participants) + ": "
            }
            if (names != null) {
                names.forEachIndexed { i, participant ->
                    val userName =
                        if (participant.userId != null && activity.settingsViewModel.currentUserId == participant.userId) activity.getString(
                            R.string.you
                        ) else participant.name
                    strTitle += userName
                    // Separators go only between names, so names A, B and C give "A, B, C" with no
                    // trailing comma.
                    strTitle += if (i != names.size - 1) {
                        ", "
                    } else {
                        ""
                    }
                }
                if (names.size == 1) {
                    strTitle += ". " + activity.getString(R.string.tap_to_add)
                }
            }
        }
        return k_2.Q(strTitle)
    }
}
