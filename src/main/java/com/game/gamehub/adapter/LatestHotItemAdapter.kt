package com.game.gamehub.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.utlis.Utils

/** The rows as vertical cards. */
class LatestHotItemAdapter : GameRightItemItemAdapter() {

    @JvmName("setGames")
    fun setData(data: List<RightGameList.GameEntity>) = setData(Utils.changeData(data))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = super.onCreateViewHolder(parent, viewType).apply {
        (itemView as LinearLayout).orientation = LinearLayout.VERTICAL
    }
}
