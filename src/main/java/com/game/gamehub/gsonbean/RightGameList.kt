package com.game.gamehub.gsonbean

class RightGameList {
    /** A game as the server sends it; tagList holds the tags separated by commas. */
    data class GameEntity(
        val gameName: String = "",
        val image: String = "",
        val createTime: String = "",
        val type: Int = 0,
        val downLoadUrl: String = "",
        val description: String = "",
        val packageName: String = "",
        val picList: String = "",
        val androidContent: String = "",
        val tagList: String = ""
    )
}
