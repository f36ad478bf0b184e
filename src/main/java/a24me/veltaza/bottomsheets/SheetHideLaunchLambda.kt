/*
 * Bridges a plain click callback to a coroutine: each invocation launches a new
 * SheetHideSuspendLambda in the stored scope, so the caller never suspends.
 */
package a24me.veltaza.bottomsheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the sheet hiding in the given scope.
@OptIn(ExperimentalMaterialApi::class)
internal class SheetHideLaunchLambda(
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override operator fun invoke() {
        coroutineScope.launch(block = SheetHideSuspendLambda(sheetState))
    }
}
