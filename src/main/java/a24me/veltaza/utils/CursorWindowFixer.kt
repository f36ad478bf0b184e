package a24me.veltaza.utils

import android.database.CursorWindow

object CursorWindowFixer {

    /**
     * This function allows you to open large databases.
     * It has no side effects if called more than once.
     */

    fun fix() {
        try {
            // This changes the static window size by reflection. 100 * 1024 * 1024 = 104,857,600
            // bytes. Failures are only printed.
            val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            field[null] = 100 * 1024 * 1024 //the 100MB is the new size
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
