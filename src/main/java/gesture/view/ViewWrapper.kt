/*
 * Adapts a View to ViewHost and declares no members of its own.
 */
package gesture.view

import android.view.View

class ViewWrapper(private val view: View) : ViewHost {

}
