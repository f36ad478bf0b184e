/*
 * Suspend function object that calls hide on the stored sheet state, suspending until the hide
 * finishes; SheetHideLaunchLambda launches it.
 */
package a24me.veltaza.bottomsheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

// Coroutine body that hides the bottom sheet.
@OptIn(ExperimentalMaterialApi::class)
internal class SheetHideSuspendLambda(private val sheetState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
