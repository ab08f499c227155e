/*
 * Each completion writes the song's learned flag and then calls playAt for the next index,
 * stopping after the last song. The title view follows the song being played, and onDestroy
 * releases the shared MusicPlayer.
 */
package com.solvotor.shortvideo.greathit.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.solvotor.shortvideo.greathit.VideoBean
import com.xmiles.tool.utils.PreferenceUtils
import unnamed.MusicPlayer

/**
 * Plays the sent songs from the tapped one on; a song played to its end counts as learned.
 */
class PractiseAct : Activity() {

    private lateinit var videoList: ArrayList<VideoBean>
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView = TextView(this)
        setContentView(titleView)
        @Suppress("UNCHECKED_CAST")
        videoList = intent.getSerializableExtra("bean") as ArrayList<VideoBean>
        playAt(intent.getIntExtra("position", 0))
    }

    private fun playAt(position: Int) {
        val video = videoList[position]
        titleView.text = video.title
        MusicPlayer.play(video.sourceUrl, {
            // The key is the prefix followed directly by the id, so id 7 gives key_is_learn_song7.
            PreferenceUtils.putBoolean("key_is_learn_song" + video.id, true)
            // With three songs, finishing index 2 tests 3 < 3 and stops.
            if (position + 1 < videoList.size) {
                playAt(position + 1)
            }
        }, true)
    }

    override fun onDestroy() {
        MusicPlayer.release()
        super.onDestroy()
    }
}
