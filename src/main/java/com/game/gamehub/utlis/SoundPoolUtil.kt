package com.game.gamehub.utlis

import android.media.SoundPool
import com.blankj.utilcode.util.Utils
import com.game.gamehub.R

/** Sound ids are SoundPool's: 1 is the click. */
class SoundPoolUtil private constructor() {
    val soundPool = SoundPool.Builder().build()

    init {
        soundPool.load(Utils.getApp(), R.raw.click, 1)
    }

    fun play(soundId: Int) {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    companion object {
        private val single by lazy { SoundPoolUtil() }
        fun getInstance() = single
    }
}
