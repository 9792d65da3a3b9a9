package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.glide

open class GameRightItemItemAdapter : RecyclerView.Adapter<GameRightItemItemAdapter.ViewHolder>() {
    private val data = mutableListOf<RightGameData>()
    private var onDataChange: OnDataChange? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.iv_icon)
        private val name: TextView = view.findViewById(R.id.tv_name)

        fun bind(game: RightGameData) {
            name.text = game.gameName
            icon.glide(Config.baseUrl + "file/icon/" + game.image)
            itemView.setOnClickListener {
                GameDownLoadDialog(it.context).apply { setData(game) }.show()
            }
        }
    }

    interface OnDataChange {
        fun onDataChange()
        fun dataChange(size: Int)
    }

    fun setDataChangeListener(onDataChange: OnDataChange) {
        this.onDataChange = onDataChange
    }

    fun setData(list: List<RightGameData>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
        onDataChange?.onDataChange()
    }

    fun addData(list: List<RightGameData>) {
        data.addAll(list)
        notifyDataSetChanged()
        onDataChange?.dataChange(data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(data[position])

    override fun getItemCount() = data.size
}
