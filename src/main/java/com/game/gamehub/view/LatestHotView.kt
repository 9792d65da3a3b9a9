/*
 * Shows a horizontal strip of search results under a fixed title. The strip loads when the view is
 * created and reloads each time setRefresh is called. Each load replaces the whole list, while a
 * failed or non-200 response leaves the current items in place. A touch listener on the list
 * switches the host ViewPager2's swiping off while a finger is down, which is why the owner has to
 * pass the pager in through setViewPager.
 */
package com.game.gamehub.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.R
import com.game.gamehub.adapter.LatestHotItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack

class LatestHotView:FrameLayout {
    private val TAG = this::class.java.simpleName
    private lateinit var view:View
    private lateinit var manager:LinearLayoutManager
    /**
     * Created in initSetRecycler, which runs before initSetData, so the adapter exists before any
     * response arrives.
     */
    private lateinit var adapter:LatestHotItemAdapter
    private lateinit var viewPager2: ViewPager2

    constructor(context:Context):super(context){
        initSetView(context)
    }

    constructor(context:Context,attributeSet: AttributeSet):super(context,attributeSet){
        initSetView(context)
    }

    constructor(context:Context,attributeSet: AttributeSet,defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        initSetView(context)
    }

    private fun initSetView(context: Context){
        view = LayoutInflater.from(context).inflate(R.layout.view_latest_hot_layout,this,true)
        view.findViewById<TextView>(R.id.tv).text = "最新热门"
        initSetRecycler()
        initSetData()
        // Touching the list stops ViewPager2 swiping until the finger lifts, so horizontal drags
        // scroll the list. Returning false lets the list still handle the touch. setViewPager must
        // run before the first touch.
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).setOnTouchListener { _, event ->
            viewPager2.isUserInputEnabled = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
            return@setOnTouchListener false
        }
    }

    /**
     * Fetches page 1 again and swaps it in; this view does no paging.
     */
    fun setRefresh(){
        initSetData()
    }

    fun setViewPager(viewPager2: ViewPager2){
        this.viewPager2 = viewPager2
    }

    private fun initSetData(){
        // Always asks for page 1 with fixed arguments, so only the server's answer can change
        // between loads.
        LinkServer.sInstance.getSearchList(SearchBean(null,-2,1,10,"",false),object : MessageCallBack.GetSearchList{
            override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                if (searchGsonBean.code == 200) {
                    // setData replaces the current items rather than appending to them.
                    adapter.setData(searchGsonBean.data.result)
                }
            }

            // Failures are ignored, so the previous list stays visible.
            override fun error() {
            }

        })
    }

    /**
     * The horizontal orientation lets the strip scroll sideways, and that sideways drag is what
     * the touch handling keeps away from the pager.
     */
    private fun initSetRecycler(){
        manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        adapter = LatestHotItemAdapter()
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.latest_hot_rv).adapter = adapter
    }
}
