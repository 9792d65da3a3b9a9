/*
 * Shows one titled category of games as a vertical list that does not scroll, with a more button
 * that pages in further results. setData fills the first batch and stores the category id. Each
 * press of the button requests the next page for that id through LinkServer and appends the
 * results to the adapter. The button's visibility follows both the adapter's size callback and how
 * many results a page returned. A failed page rolls pageNumber back, so the next press retries it.
 */
package com.game.gamehub.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast

class GameItemView:RelativeLayout {
    private val TAG = this::class.java.simpleName
    lateinit var recycler:RecyclerView
    private lateinit var view:View
    private lateinit var tvName:TextView
    private var data:List<RightGameList.GameEntity>?=null
    /**
     * Starts at 1, so the first press of the more button requests page 2.
     */
    private var pageNumber = 1
    lateinit var btn_more:Button
    /**
     * Category id from setData, sent with every page request from the more button.
     */
    private var typeId = 0
    /**
     * Created along with the view, so it already exists when the constructor body reaches
     * initSetRecycler and initListener.
     */
    internal var itemAdapter: GameRightItemItemAdapter = GameRightItemItemAdapter()
    private lateinit var manager:LinearLayoutManager

    constructor(context:Context):super(context,null){

        initSetView(context)
    }

    constructor(context:Context,attributeSet: AttributeSet):super(context,attributeSet){

        initSetView(context)
    }

    constructor(context:Context,attributeSet: AttributeSet,defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        initSetView(context)
    }

    /**
     * Every constructor funnels here. The views are looked up first because initSetUI and
     * initListener read the lateinit btn_more and would throw if it were unset.
     */
    private fun initSetView(context: Context){
        view = LayoutInflater.from(context).inflate(R.layout.view_game_item,this,true)
        recycler=view.findViewById(R.id.rv_game_item)
        tvName = view.findViewById(R.id.tv_item_name)
        btn_more = view.findViewById(R.id.btn_more)
        initSetUI()
        initSetRecycler(context)
        initListener()
    }

    private fun initListener(){
        itemAdapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange {

            override fun onDataChange() = Unit

            // Shows the button only when the size is a multiple of 10: 20 shows it and 25 hides
            // it. An empty list of 0 also shows it, because 0 % 10 is 0.
            override fun dataChange(size: Int) {
                if (size%10 == 0){
                    btn_more.visibility = View.VISIBLE
                }else{
                    btn_more.visibility = View.GONE
                }
            }

        })
        btn_more.setOnClickListener {
            toast("正在加载...")
            // Advanced before the request so that a failure can step back by exactly one page.
            pageNumber++
            LinkServer.sInstance.getSearchList(SearchBean(null,typeId,pageNumber,10,null,false),object : MessageCallBack.GetSearchList{
                override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                    // Any code other than 200 is handled like a transport failure, through
                    // error().
                    if (searchGsonBean.code == 200) {
                        itemAdapter.addData(Utils.changeData(searchGsonBean.data.result))
                        // A full page suggests more results remain, so 10 results keep the button
                        // and 7 hide it.
                        btn_more.visibility = if (searchGsonBean.data.result.size >= 10){
                            View.VISIBLE
                        }else{
                            View.GONE
                        }
                    } else error()
                }

                override fun error() {
                    // Undoes the increment. If a press moved the page from 2 to 3 and failed,
                    // pageNumber returns to 2, so the next press asks for page 3 again.
                    pageNumber--
                }

            })
        }
    }

    private fun initSetUI(){
        // The cast requires the layout to give the button a GradientDrawable background and throws
        // otherwise. mutate() gives this button its own drawable state, so the new stroke does not
        // spread to other views that share the same drawable.
        val background = btn_more.background as GradientDrawable
        background.mutate()
        background.setStroke(context.resources.getDimensionPixelOffset(R.dimen.dp_0_5),context.resources.getColor(R.color.hui))
    }

    private fun initSetRecycler(context: Context){
        // The list is laid out inside a scrolling parent, so it does not scroll by itself
        manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        manager.orientation = LinearLayoutManager.VERTICAL
        recycler.layoutManager = manager
        recycler.adapter = itemAdapter
        recycler.addItemDecoration(SpacesItemDecoration(context.resources.getDimensionPixelOffset(R.dimen.dp_5),
            context.resources.getDimensionPixelOffset(R.dimen.dp_5), SpacesItemDecoration.V_H))
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * Replaces the list with a new batch and title. With 10 or more entries the more button is
     * shown; with fewer it is hidden.
     */
    fun setData(data:List<RightGameList.GameEntity>, type:String, typeId:Int){
        this.data = data
        this.typeId = typeId
        tvName.text = type
        if (data.isNullOrEmpty()||data.size<10){
            btn_more.visibility = View.GONE
        }else{
            btn_more.visibility = View.VISIBLE
        }
        itemAdapter.setData(Utils.changeData(data))
        // An empty category also turns the button into a disabled label without its outlined
        // background.
        if (data.isEmpty()){
            btn_more.text = "暂无数据"
            btn_more.isEnabled = false
            btn_more.background = null
        }
    }
}
