/*
 * Handles a color choice for one group participant. It maps the picked CalendarColor to a display
 * color in hex and sends that to the group view model as a single-entry participant update. The
 * result is routed to ColorUpdateSuccessHandler or ColorUpdateErrorHandler.
 */
package a24me.veltaza.mvvm.view.activities

import app.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import android.annotation.SuppressLint

class ParticipantColorPickListener(
    private val participantModel: ParticipantModel,
    private val activity: GroupDetailActivity
) : ColorManager.ColorPickListener {

    /**
     * The returned disposable is not kept, which is why the check-result warning is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onColorSelected(calendarColor: CalendarColor) {
        // Participants without a server id are skipped silently, because the update map is keyed
        // by that id.
        val participantId = participantModel.getServerId() ?: return
        activity.groupsViewModel.changeParticipantType(
            activity.binding.group!!.getId()!!,
            HashMap<String, Participant>().apply {
                put(participantId, Participant().apply {
                    setParticipantColor(
                        ColorManager.toHex(
                            ColorManager.mapToDisplayColor(calendarColor.getColor())
                        )
                    )
                })
            }
        ).subscribe({ r -> ColorUpdateSuccessHandler(activity).invoke(r) }, { e -> ColorUpdateErrorHandler(activity).invoke(e) })
    }
}
