package app.veltaza.managers

import a24me.veltaza.utils.AppPreferences
import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * Plays short sounds when sound effects are enabled in the preferences.
 */
class SoundPlayer(private val context: Context, private val spInteractor: AppPreferences) {

    /**
     * Replaced on every play; release() stops and frees it and sets it to null, so it is never
     * reused after release.
     */
    private var player: MediaPlayer? = null

    fun play(rawId: Int) {
        if (spInteractor.isSoundEffects) {
            // Frees the previous sound first, so only one player is held at a time.
            release()
            try {
                // create returns null if the sound can't be prepared; the safe call then skips
                // start.
                player = MediaPlayer.create(context, rawId)
                player?.start()
            } catch (e: Exception) {
                // fall back to the default notification sound
                player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                player?.start()
            }
        }
    }

    fun release() {
        player?.let { it.stop(); it.release(); player = null }
    }
}
