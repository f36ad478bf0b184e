/*
 * Shows the given message as a long Android toast whenever this runnable runs.
 */
package a24me.veltaza.utils

import android.content.Context
import android.widget.Toast

internal class DebugToastRunnable(private val context: Context, private val message: String) :
	Runnable {
	override fun run() {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show()
	}

}
