package com.game.gamehub.bean

data class SearchBean(
    val id: Int?,
    val typeId: Int,
    val pageNum: Int,
    val pageSize: Int,
    val gameName: String?,
    val flag: Boolean
)
