package com.game.gamehub.utlis

import android.content.Context
import android.content.Intent
import android.net.Uri

object JumpToBrowser {
    fun jumpUriToBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
