package a24me.veltaza.interfaces

interface TitleInteractionInterface {
    /**
     * newTitle is non-null, so every call must pass a real string.
     */
    fun setTitle(newTitle: String)
}
