package com.game.gamehub.utlis

import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide

fun ImageView.glide(url: String) {
    Glide.with(this).load(url).into(this)
}

fun toast(text: String) {
    Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), text, Toast.LENGTH_SHORT).show()
}
