/*
 * Plays short raw sound effects one at a time, only while sound effects are enabled, stopping and
 * releasing the previous player before each new track.
 */
package a24me.veltaza.managers

import a24me.veltaza.utils.SPInteractor

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import androidx.annotation.RawRes

class MediaPlayerManager (
    val context: Context,
    val spInteractor: SPInteractor
) {

    private var mediaPlayer: MediaPlayer? = null

    fun playTrack(@RawRes rawId: Int) {
        if (spInteractor.soundEffectsEnabled) {
            stop()
            try {
                mediaPlayer =
                    MediaPlayer.create(context, rawId).also { it?.start() }
            } catch (ex: Exception) {
                // If creating the raw resource throws, the default notification sound plays
                // instead; create may return null, hence the null-safe start.
                mediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).also { it?.start() }
            }
        }
    }

    fun stop() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

}
