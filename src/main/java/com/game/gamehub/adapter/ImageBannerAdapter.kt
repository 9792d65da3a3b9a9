package com.game.gamehub.adapter

import com.game.gamehub.utlis.glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class ImageBannerAdapter(urls: List<String>) : BannerImageAdapter<String>(urls) {
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        holder.imageView.glide(data)
    }
}
