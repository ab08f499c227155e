/*
 * Runs a two-choice song quiz over VideoBean items. Each row splits the item's options into two
 * answer buttons and plays its sourceUrl through MusicPlayer when the disc image is tapped. The
 * row records the picked button in isAnswer, where 0 means unanswered, 1 the first button and 2
 * the second. onBindViewHolder redraws the chosen, right or wrong styling from isAnswer, so
 * recycled rows match their item. The click handlers set isAnswer once and report the outcome to
 * the OnAnswerListener. The score and question number shown on every row are read from stored
 * integers under fixed keys, which this adapter reads but never writes.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xm.ark.base.utils.toast.ToastUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.xmiles.tool.utils.PreferenceUtils
import kotlinx.android.synthetic.main.song_guessing_page_item.view.*
import unnamed.MusicPlayer

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {

    /**
     * This holds the time of the last accepted answer tap. It is shared by both buttons of every
     * row, so any two accepted answers in the whole list are at least 1000 ms apart.
     */
    private var lastClickTime = 0L
    private var videoList: ArrayList<VideoBean> = ArrayList()
    /**
     * This stays null until setAnswerListener is called, and outcomes are dropped until then.
     */
    private var answerListener: OnAnswerListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Options may be split by commas or semicolons. For example, "A,B;C" gives [A, B, C], and
        // only the first two are shown. With fewer than two parts, the button texts are not set.
        val splitOptions = videoList[position].options.split(",", ";")
        if (splitOptions.size >= 2) {
            holder.firstAnswerView.text = splitOptions[0]
            holder.secondAnswerView.text = splitOptions[1]
        }
        // The disc always starts with the paused image on bind, whatever the item's isPlay flag
        // holds.
        holder.cdImageView.setImageResource(R.mipmap.img_cd_pause)
        // Both counters are read from storage on every bind. The question number is one-based, so
        // a stored count of 4 shows 5.
        holder.rightNumView.text = "猜对数:" + PreferenceUtils.getInt("key_greathit_answer_right_num", 0)
        holder.questionNumView.text = (PreferenceUtils.getInt("key_greathit_answer_num", 0) + 1).toString()
        // Correctness is judged by comparing the displayed button text with answer, so the option
        // text must match answer exactly. Only the chosen button gets white text and a right or
        // wrong background; the other one is reset to normal.
        if (videoList[position].isAnswer == 1) {
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.firstAnswerView.text == videoList[position].answer) {
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectView.visibility = View.VISIBLE
            } else {
                holder.firstCorrectView.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondCorrectView.visibility = View.GONE
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else if (videoList[position].isAnswer == 2) {
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswerView.text == videoList[position].answer) {
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectView.visibility = View.VISIBLE
            } else {
                holder.secondCorrectView.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrectView.visibility = View.GONE
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectView.visibility = View.GONE
            holder.secondCorrectView.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        // Playback toggles on the item's isPlay flag. Stopping resets both the image and the flag.
        holder.cdImageView.setOnClickListener {
            if (videoList[position].isPlay) {
                MusicPlayer.stop()
                holder.cdImageView.setImageResource(R.mipmap.img_cd_pause)
                videoList[position].isPlay = false
            } else {
                holder.cdImageView.setImageResource(R.mipmap.img_cd_play)
                videoList[position].isPlay = true
                // When MusicPlayer invokes this lambda, it puts the disc back to paused, clears
                // isPlay and releases the player.
                MusicPlayer.play(videoList[position].sourceUrl, { _: MediaPlayer ->
                    holder.cdImageView.setImageResource(R.mipmap.img_cd_pause)
                    videoList[position].isPlay = false
                    MusicPlayer.release()
                }, true)
            }
        }

        holder.firstAnswerView.setOnClickListener {
            // A tap is ignored within 1000 ms of the last accepted tap, or when the item already
            // has an answer, so each question takes one answer. Example: taps at 0 ms and 600 ms
            // accept only the first.
            if (System.currentTimeMillis() - lastClickTime < 1000 || videoList[position].isAnswer != 0) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            // At 100 or more stored answers a toast is shown, but the tap still marks and styles
            // the choice. Only the listener calls below are gated by the same limit.
            if (PreferenceUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                ToastUtils.showSingleToast(holder.itemView.context, "题目已答完")
            }
            // isAnswer is set before styling, so later binds of this position redraw the same
            // choice.
            videoList[position].isAnswer = 1
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.firstAnswerView.text == videoList[position].answer) {
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectView.visibility = View.VISIBLE
                // The listener hears the outcome only while the stored answer count is below 100.
                if (PreferenceUtils.getInt(
                        "key_greathit_answer_num",
                        0
                    ) < 100
                ) {
                    answerListener?.onRight(position)
                }
            } else {
                holder.firstCorrectView.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (PreferenceUtils.getInt(
                        "key_greathit_answer_num",
                        0
                    ) < 100
                ) {
                    answerListener?.onWrong(position)
                }
            }
            // The unchosen button is reset to normal styling.
            holder.secondCorrectView.visibility = View.GONE
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        holder.secondAnswerView.setOnClickListener {
            // This follows the same guard and flow as the first button, but records isAnswer as 2.
            if (System.currentTimeMillis() - lastClickTime < 1000 || videoList[position].isAnswer != 0) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            if (PreferenceUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                ToastUtils.showSingleToast(holder.itemView.context, "题目已答完")
            }
            videoList[position].isAnswer = 2
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswerView.text == videoList[position].answer) {
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectView.visibility = View.VISIBLE
                if (PreferenceUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    answerListener?.onRight(position)
                }
            } else {
                holder.secondCorrectView.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (PreferenceUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    answerListener?.onWrong(position)
                }
            }
            holder.firstCorrectView.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun appendData(listData: List<VideoBean>) {
        val firstPosition = videoList.size
        videoList.addAll(listData)
        notifyItemRangeInserted(firstPosition, listData.size)
    }

    /**
     * Returns the backing list itself rather than a copy, so it reflects later appends.
     */
    fun getList(): List<VideoBean> {
        return videoList
    }

    fun setAnswerListener(answerListener: OnAnswerListener) {
        this.answerListener = answerListener
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until itemCount.
     */
    fun getVideoAt(position: Int): VideoBean {
        return videoList[position]
    }

    /**
     * Receives the adapter position of the question whose answer was judged right or wrong.
     */
    interface OnAnswerListener {
        fun onRight(position: Int)
        fun onWrong(position: Int)
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstAnswerView = itemView.tv_answer_first
        val secondAnswerView = itemView.tv_answer_second
        val questionNumView = itemView.tv_question_num
        val rightNumView = itemView.tv_right_num
        val firstCorrectView = itemView.iv_correct_first
        val secondCorrectView = itemView.iv_correct_second
        val cdImageView = itemView.iv_cd_img
    }
}
