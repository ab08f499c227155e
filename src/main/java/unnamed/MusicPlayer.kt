package unnamed

import android.media.MediaPlayer

/**
 * Plays one song at a time; a new play releases the player of the one before.
 */
object MusicPlayer {

    private var player: MediaPlayer? = null

    fun play(url: String, onCompletion: (MediaPlayer) -> Unit, async: Boolean) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnCompletionListener { onCompletion(it) }
        if (async) {
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.prepareAsync()
        } else {
            mediaPlayer.prepare()
            mediaPlayer.start()
        }
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
