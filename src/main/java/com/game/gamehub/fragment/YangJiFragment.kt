package com.game.gamehub.fragment

import com.game.gamehub.R
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.toast
import kotlinx.android.synthetic.main.fragment_yangji.*

class YangJiFragment : BaseFragment() {

    override fun setLayoutId(): Int = R.layout.fragment_yangji

    override fun initmain() {
        tv_yangji_notice.setOnClickListener {
            LinkServer.sInstance.getYangJiMessage(object : MessageCallBack.GetYangJiMessage {
                override fun getYangJiMessage(result: YangJIGsonBean.Result) {
                    YangJiMessageDialog(requireContext()).apply { setData(result) }.show()
                }

                override fun fail() {
                    toast("公告加载失败")
                }
            })
        }
        LinkServer.sInstance.getSearchList(SearchBean(null, -4, 1, 10, "", false), object : MessageCallBack.GetSearchList {
            override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                if (searchGsonBean.code == 200) {
                    yangji_game_item.setData(searchGsonBean.data.result, "养鸡专区", -4)
                }
            }

            override fun error() {
            }
        })
    }
}
