package com.game.gamehub.gsonbean

data class RightGameData(
    val gameName: String = "",
    val image: String = "",
    val createTime: String = "",
    val type: Int = 0,
    val downLoadUrl: String = "",
    val description: String = "",
    val packageName: String = "",
    val picList: String = "",
    val androidContent: String = "",
    val tagList: List<String> = emptyList(),
    var isDownload: Boolean = false
)
