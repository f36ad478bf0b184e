package a24me.veltaza.interfaces

interface TitleInteractionInterface : navigation.HeaderTitleListener {
    /**
     * newTitle is non-null, so every call must pass a real string.
     */
    fun setTitle(newTitle: String)

    /** The fragments' name for the same call (they reach their host as a HeaderTitleListener). */
    override fun setHeaderTitle(title: String) = setTitle(title)
}
