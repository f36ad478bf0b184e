package a24me.veltaza.mvvm.model.push

/** Body of the backend's user push: type "1" asks the addressed user's app to download changes. */
data class PushBody(
    val type: String? = null,
    val userId: String? = null
)
