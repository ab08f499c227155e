/*
 * Shows a numbered list of VideoBean rows. Each row has a button whose label and background come
 * from a stored per-item flag. Tapping the button starts PractiseAct with the whole list and the
 * tapped index. Rows are added only through appendData, which announces just the inserted range.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.activity.PractiseAct
import com.xmiles.tool.utils.PreferenceUtils
import kotlinx.android.synthetic.main.practise_adapter_item.view.*

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {

    // This backing list only grows, through appendData, and the whole list is handed to
    // PractiseAct on every tap.
    private var videoList: ArrayList<VideoBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The key joins a fixed prefix with the item id, so each VideoBean keeps its own stored
        // flag, read as false when never written. Both branches set the text and the background,
        // so a recycled row never keeps another item's look.
        if (PreferenceUtils.getBoolean("key_is_learn_song" + videoList[position].id, false)) {
            holder.goNextView.text = "已完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNextView.text = "去完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        holder.goNextView.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            // The full list travels with the intent, not just the tapped item, together with the
            // index under "position".
            intent.putExtra("bean", videoList)
            intent.putExtra("position", position)
            holder.itemView.context.startActivity(intent)
        }
        holder.titleView.text = videoList[position].title
        // Numbering is one-based: the item at position 0 shows "1".
        holder.numView.text = (position + 1).toString()
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun appendData(listData: List<VideoBean>) {
        // Example: with 3 rows and 2 appended, firstPosition is 3 and positions 3..4 are announced
        // as inserted, leaving the existing rows untouched.
        val firstPosition = videoList.size
        videoList.addAll(listData)
        notifyItemRangeInserted(firstPosition, listData.size)
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goNextView = itemView.tv_go_next
        val titleView = itemView.tv_title
        val numView = itemView.tv_num
    }


}
