package com.game.gamehub.utlis

import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList
import com.zzhoujay.richtext.RichText
import java.io.File

object Utils {

    fun setRichText(text: String, textView: TextView) {
        RichText.from(text).into(textView)
    }

    fun openOtherAPK(packageName: String) {
        AppUtils.launchApp(packageName)
    }

    fun isFileExist(path: String): Boolean = File(path).exists()

    fun changeData(list: List<RightGameList.GameEntity>): List<RightGameData> = list.map {
        RightGameData(
            it.gameName, it.image, it.createTime, it.type, it.downLoadUrl, it.description, it.packageName,
            it.picList, it.androidContent, it.tagList.split(",").filter { tag -> tag.isNotBlank() }
        )
    }
}
