package com.game.gamehub.gsonbean

class YangJIGsonBean(val code: Int, val result: Result) {
    class Result(val yjContent: String?)
}
