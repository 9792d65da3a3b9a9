package com.game.gamehub.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.R
import com.game.gamehub.adapter.ImageBannerAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.Utils
import com.youth.banner.Banner

class EveryDayStarView(context: Context) : FrameLayout(context) {
    private val banner: Banner<String, ImageBannerAdapter> =
        LayoutInflater.from(context).inflate(R.layout.view_every_day_star, this, true).findViewById(R.id.every_day_banner)
    private lateinit var viewPager2: ViewPager2
    private var games: List<RightGameData> = emptyList()

    init {
        banner.setAdapter(ImageBannerAdapter(emptyList()))
        banner.setOnBannerListener { _, position ->
            GameDownLoadDialog(context).apply { setData(games[position]) }.show()
        }
        initSetData()
        banner.viewPager2.getChildAt(0).setOnTouchListener { _, event ->
            viewPager2.isUserInputEnabled = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
            return@setOnTouchListener false
        }
    }

    fun setRefresh() {
        initSetData()
    }

    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
    }

    private fun initSetData() {
        LinkServer.sInstance.getSearchList(SearchBean(null, -3, 1, 10, "", false), object : MessageCallBack.GetSearchList {
            override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                if (searchGsonBean.code == 200) {
                    games = Utils.changeData(searchGsonBean.data.result)
                    banner.setDatas(games.map { Config.baseUrl + "file/icon/" + it.image })
                }
            }

            override fun error() {
            }
        })
    }
}
