package com.game.gamehub.utlis

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** V_H leaves [vertical] pixels below and [horizontal] after each item. */
class SpacesItemDecoration(private val vertical: Int, private val horizontal: Int, private val type: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (type == V_H) outRect.set(0, 0, horizontal, vertical)
    }

    companion object {
        const val V_H = 2
    }
}
