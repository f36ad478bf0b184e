package callbacks

/** The owner of an EditTextWithCounter: supplies its text, says whether it may be edited, and takes the submitted text. */
interface CounterCallback {
    fun getCurrentText(): String?
    fun isInteractive(): Boolean
    fun onTextSubmitted(text: String)
}
