package com.game.gamehub.http

import android.os.Handler
import android.os.Looper
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.utlis.Config
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/** Every callback runs on the main thread. */
class LinkServer {
    val client = OkHttpClient()
    private val gson = Gson()
    private val handler = Handler(Looper.getMainLooper())

    fun getSearchList(searchBean: SearchBean, callBack: MessageCallBack.GetSearchList) {
        val body = gson.toJson(searchBean).toRequestBody("application/json".toMediaType())
        request(Request.Builder().url(Config.baseUrl + "game/list").post(body), SearchGsonBean.Bean::class.java,
            { callBack.error() }) { callBack.getSearchList(it) }
    }

    fun getAliUrl(downLoadUrl: String, callBack: MessageCallBack.GetAliUrl) {
        val url = (Config.baseUrl + "game/aliUrl").toHttpUrl().newBuilder().addQueryParameter("url", downLoadUrl).build()
        request(Request.Builder().url(url), JsonObject::class.java, { callBack.fail() }) {
            val data = it.getAsJsonObject("data")
            callBack.getAliUrl(data["url"].asString, data["md5"].asString)
        }
    }

    fun checkVersion(callBack: MessageCallBack.CheckVersion) {
        request(Request.Builder().url(Config.baseUrl + "app/version"), CheckVersionGsonBean::class.java,
            { callBack.fail() }) { callBack.checkVersion(it.data) }
    }

    fun getYangJiMessage(callBack: MessageCallBack.GetYangJiMessage) {
        request(Request.Builder().url(Config.baseUrl + "yangji/notice"), YangJIGsonBean::class.java,
            { callBack.fail() }) { callBack.getYangJiMessage(it.result) }
    }

    private fun <T> request(builder: Request.Builder, type: Class<T>, fail: () -> Unit, success: (T) -> Unit) {
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post(fail)
            }

            override fun onResponse(call: Call, response: Response) {
                val data = response.use {
                    if (it.isSuccessful) runCatching { gson.fromJson(it.body!!.string(), type) }.getOrNull() else null
                }
                handler.post { if (data == null) fail() else success(data) }
            }
        })
    }

    companion object {
        val sInstance: LinkServer by lazy { LinkServer() }
    }
}
