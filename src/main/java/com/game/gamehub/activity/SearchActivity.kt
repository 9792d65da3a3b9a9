package com.game.gamehub.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : FragmentActivity() {
    private val adapter = GameRightItemItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        rv_search.layoutManager = LinearLayoutManager(this)
        rv_search.adapter = adapter
        btn_search.setOnClickListener {
            val name = et_search.text.toString().trim()
            if (name.isEmpty()) {
                toast("请输入游戏名称")
                return@setOnClickListener
            }
            LinkServer.sInstance.getSearchList(SearchBean(null, -1, 1, 10, name, false), object : MessageCallBack.GetSearchList {
                override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                    if (searchGsonBean.code == 200) {
                        adapter.setData(Utils.changeData(searchGsonBean.data.result))
                    }
                }

                override fun error() {
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MainActivity.installResult(requestCode, resultCode)
    }
}
