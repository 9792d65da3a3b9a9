package com.game.gamehub.http

import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean

interface MessageCallBack {
    interface GetSearchList {
        fun getSearchList(searchGsonBean: SearchGsonBean.Bean)
        fun error()
    }

    interface GetAliUrl {
        fun getAliUrl(url: String, md5: String)
        fun fail()
    }

    interface CheckVersion {
        fun checkVersion(data: CheckVersionGsonBean.Data)
        fun fail()
    }

    interface GetYangJiMessage {
        fun getYangJiMessage(result: YangJIGsonBean.Result)
        fun fail()
    }
}
