package navigation

/** Receives the text typed into a text-input dialog. */
interface NoteTextListener {
    fun onNoteTextEntered(newText: String)
}
