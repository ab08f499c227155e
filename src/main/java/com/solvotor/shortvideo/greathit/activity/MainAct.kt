/*
 * Parses the song list once and hands it to both adapters. The guessing adapter reports each
 * answer through onRight or onWrong, and both bump preference counters. onResume redraws the
 * practise list so that learned flags written while PractiseAct ran become visible.
 */
package com.solvotor.shortvideo.greathit.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.adapter.PractiseAdapter
import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.xmiles.tool.utils.PreferenceUtils
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The launcher: guessing pages and the practise list of the songs in assets/songs.json.
 */
class MainAct : Activity(), SongGuessingPageAdapter.OnAnswerListener {

    private val practiseAdapter = PractiseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val songs: List<VideoBean> = assets.open("songs.json").reader().use {
            // The anonymous TypeToken subclass keeps List<VideoBean> as the type at run time; with
            // a raw List, Gson would build maps instead of VideoBeans. use closes the reader even
            // if parsing throws.
            Gson().fromJson(it, object : TypeToken<List<VideoBean>>() {}.type)
        }
        val guessingAdapter = SongGuessingPageAdapter()
        guessingAdapter.setAnswerListener(this)
        guessingAdapter.appendData(songs)
        rv_song_guessing.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_song_guessing.adapter = guessingAdapter
        practiseAdapter.appendData(songs)
        rv_practise.layoutManager = LinearLayoutManager(this)
        rv_practise.adapter = practiseAdapter
    }

    override fun onResume() {
        super.onResume()
        // Rebinding every row here is what lets a song played to its end in PractiseAct read as
        // done on return, as GreatHitTest checks.
        practiseAdapter.notifyDataSetChanged()
    }

    // A right answer counts in both the total and the right count; position is ignored.
    override fun onRight(position: Int) {
        addOne("key_greathit_answer_num")
        addOne("key_greathit_answer_right_num")
    }

    override fun onWrong(position: Int) {
        addOne("key_greathit_answer_num")
    }

    // Read, add one, write back: a missing key reads as 0, so the first call stores 1.
    private fun addOne(key: String) {
        PreferenceUtils.putInt(key, PreferenceUtils.getInt(key, 0) + 1)
    }
}
