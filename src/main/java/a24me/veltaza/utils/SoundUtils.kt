package a24me.veltaza.utils

import android.content.Context

/** Names of the reminder sounds (raw resources): the resource's entry name with spaces for underscores. */
object SoundUtils {
    fun getSoundName(soundRes: Int, context: Context): String =
        context.resources.getResourceEntryName(soundRes).replace('_', ' ')
}
