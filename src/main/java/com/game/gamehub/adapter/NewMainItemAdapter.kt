package com.game.gamehub.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class NewMainItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var data: List<ViewData> = emptyList()

    class ViewData(val view: View)

    fun setData(data: List<ViewData>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = data[viewType].view
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun getItemCount() = data.size
}
