/*
 * Shows a vertical, paged list of recently published search results and keeps the refresh and
 * load-more indicators of a SmartRefreshLayout in step with the requests. The first page loads on
 * creation. setRefresh reloads page 1, and a load-more event from the shared ChangeListener
 * fetches the next page. Whichever trigger ran last sets pageNum and isRefresh. The response
 * callback reads them to choose between replacing and appending the list, and between
 * finishRefresh and finishLoadMore.
 */
package com.game.gamehub.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LatestPublishView:FrameLayout {
    private lateinit var view:View
    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: GameRightItemItemAdapter
    private lateinit var viewPager2: ViewPager2
    /**
     * Taken from the latest trigger so the callback can close that trigger's indicator. It stays
     * null until a refresh or load-more arrives, so the initial load finishes no indicator.
     */
    private var thisSmartRefreshLayout: SmartRefreshLayout? = null
    private var pageNum = 1
    /**
     * True for page-1 loads that replace the list, false for load-more requests that append to it.
     */
    private var isRefresh = true

    constructor(context: Context):super(context){
        initSetView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet):super(context,attributeSet){
        initSetView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        initSetView(context)
    }

    private fun initSetView(context: Context){
        view = LayoutInflater.from(context).inflate(R.layout.view_latest_hot_layout,this,true)
        view.findViewById<TextView>(R.id.tv).text = "最新发布"
        initSetRecycler()
        initSetOnListener()
        initSetData()
    }

    private fun initSetOnListener(){
        // Registers this view with the shared ChangeListener instance. Each load-more event
        // advances pageNum and switches the callback to appending.
        ChangeListener.instance.setOnNewMainLoadMore(object : ChangeListener.OnNewMainLoadMoreListener{
            override fun onListener(smartRefreshLayout: SmartRefreshLayout) {
                thisSmartRefreshLayout = smartRefreshLayout
                pageNum++
                isRefresh = false
                initSetData()
            }

        })
        // Any touch re-enables ViewPager2 swiping, and returning false still lets the list handle
        // the event. viewPager2 is lateinit, so setViewPager must run before the first touch.
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).setOnTouchListener { _, _ ->
            viewPager2.isUserInputEnabled = true
            return@setOnTouchListener false
        }
    }

    /**
     * Starts over from page 1. The next response replaces the list and closes the refresh
     * indicator.
     */
    fun setRefresh(smartRefreshLayout: SmartRefreshLayout){
        thisSmartRefreshLayout = smartRefreshLayout
        pageNum = 1
        isRefresh = true
        initSetData()
    }

    fun setViewPager(viewPager2: ViewPager2){
        this.viewPager2 = viewPager2
    }

    private fun initSetData(){
        LinkServer.sInstance.getSearchList(SearchBean(null,-1,pageNum,10,"",false),object : MessageCallBack.GetSearchList{
            override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                if (searchGsonBean.code == 200) {
                    // isRefresh is read when the response arrives, not when the request is sent.
                    if (isRefresh) {
                        adapter.setData(Utils.changeData(searchGsonBean.data.result))
                        thisSmartRefreshLayout?.finishRefresh(true)
                    }else{
                        adapter.addData(Utils.changeData(searchGsonBean.data.result))
                        thisSmartRefreshLayout?.finishLoadMore(true)
                    }
                } else error()
            }

            // With 25 items held, the page formula gives 34 / 10 = 3, and with 20 items it gives
            // 2. With an empty list it gives 0, so the next load-more increments to page 1.
            override fun error() {
                if (isRefresh) thisSmartRefreshLayout?.finishRefresh(false) else thisSmartRefreshLayout?.finishLoadMore(false)
                // Back to the pages that the list holds.
                pageNum = (adapter.itemCount + 9) / 10
            }

        })
    }

    /**
     * The adapter is created here, before initSetData, so every response callback finds it set.
     */
    private fun initSetRecycler(){
        manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        adapter = GameRightItemItemAdapter()
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).adapter = adapter
    }
}
