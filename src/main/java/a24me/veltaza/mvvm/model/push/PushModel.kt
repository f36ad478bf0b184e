package a24me.veltaza.mvvm.model.push

/** A push message's data payload: the backend's body under "body". */
data class PushModel(
    val body: PushBody? = null
)
