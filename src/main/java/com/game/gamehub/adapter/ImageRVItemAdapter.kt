package com.game.gamehub.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.utlis.glide

class ImageRVItemAdapter : RecyclerView.Adapter<ImageRVItemAdapter.ViewHolder>() {
    private var data: List<String> = emptyList()
    private var onClickListener: OnClickListener? = null

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    interface OnClickListener {
        fun onClick(position: Int)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    fun setData(data: List<String>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 400) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.glide(data[position])
        holder.imageView.setOnClickListener { onClickListener?.onClick(holder.adapterPosition) }
    }

    override fun getItemCount() = data.size
}
