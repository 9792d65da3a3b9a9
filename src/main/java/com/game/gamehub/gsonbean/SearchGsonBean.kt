package com.game.gamehub.gsonbean

class SearchGsonBean {
    class Bean(val code: Int, val data: Data)
    class Data(val result: List<RightGameList.GameEntity>)
}
