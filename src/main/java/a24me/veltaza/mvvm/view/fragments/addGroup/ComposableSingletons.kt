/*
 * Caches a single composable lambda, created once under a fixed key, and exposes it through
 * getLambda1, which has the JVM name getLambda-1. The body draws nothing and only handles skipping
 * and trace events.
 */
package a24me.veltaza.mvvm.view.fragments.addGroup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$GroupAddSubInfoFragmentKt` {

	@JvmField
	var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-152737839, false) { composer: Composer, changed: Int ->
		if ((changed and 0xB) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(-152737839, changed, -1, "a24me.veltaza.mvvm.view.fragments.addGroup.ComposableSingletons\$GroupAddSubInfoFragmentKt.lambda-1.<anonymous> (GroupAddSubInfoFragment.kt:241)")
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	} as Function2<Composer, Int, Unit>

	@JvmName("getLambda-1")
	fun getLambda1(): Function2<Composer, Int, Unit> {
		return `lambda-1`
	}
}
