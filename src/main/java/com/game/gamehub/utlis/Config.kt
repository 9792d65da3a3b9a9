package com.game.gamehub.utlis

import android.os.Environment
import java.io.File

object Config {
    /** The app's server; the system property gamehub.baseUrl overrides it. */
    val baseUrl: String = System.getProperty("gamehub.baseUrl", "http://203.0.113.10:9091/blog/")

    /** Aria needs the folder to exist. */
    val apkPath: String
        get() = (Environment.getExternalStorageDirectory().path + "/GameHub/").also { File(it).mkdirs() }

    var installPackageName = ""
}
