package a24me.veltaza.eventbus

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent

/**
 * Wraps a non-null VeltazaEvent, and toString embeds that event's own toString output.
 */
class VeltazaEventFromServer(val veltazaEvent: VeltazaEvent) {
    override fun toString(): String {
        return "VeltazaEventFromServer{" +
                "veltazaEvent=" + veltazaEvent +
                '}'
    }
}
