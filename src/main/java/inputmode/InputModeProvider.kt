package inputmode

/** Gives the current input mode as its raw value ([InputMode.value]). */
interface InputModeProvider {
    fun getInputMode(): Int
}
