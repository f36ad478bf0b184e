/*
 * Keeps the current input mode in Compose state, so composables that read it recompose when
 * setInputMode replaces it.
 */
package inputmode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class MutableInputMode(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean
) : InputModeProvider {

    private val modeState: MutableState<InputMode> = mutableStateOf(initialInputMode)

    override fun getInputMode(): Int {
        // Unwraps to the raw Int: 1 for TOUCH, 2 for KEYBOARD.
        return modeState.value.value
    }

    fun setInputMode(value: InputMode) {
        modeState.value = value
    }
}
