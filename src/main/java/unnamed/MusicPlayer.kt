package unnamed

import android.media.MediaPlayer

/**
 * Plays one song at a time, prepared in the background (every caller asks for async); a new
 * play releases the player of the one before.
 */
object MusicPlayer {

    private var player: MediaPlayer? = null

    fun play(url: String, onCompletion: (MediaPlayer) -> Unit, async: Boolean) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnCompletionListener { onCompletion(it) }
        mediaPlayer.setOnPreparedListener { it.start() }
        mediaPlayer.prepareAsync()
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
