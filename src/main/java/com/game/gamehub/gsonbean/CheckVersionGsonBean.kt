package com.game.gamehub.gsonbean

class CheckVersionGsonBean(val code: Int, val data: Data) {
    class Data(val version: String, val appDescription: String, val downLoadPath: String)
}
