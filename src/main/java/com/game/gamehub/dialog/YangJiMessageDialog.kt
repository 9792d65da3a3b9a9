/*
 * Shows a dialog whose close icon dismisses it and whose message is rendered as rich text from the
 * yjContent of a YangJIGsonBean.Result. setData has to run before initmain, because initSetData
 * reads the stored result with !! and throws if none was set.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.game.gamehub.R
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.utlis.Utils
import com.zzhoujay.richtext.RichText

class YangJiMessageDialog(context: Context) : BaseDialog(context) {
    private var data: YangJIGsonBean.Result? = null

    override fun getView(): Int = R.layout.dialog_yangji_message

    override fun initmain() {
        initSetData()
        initSetClickListener()
    }

    private fun initSetData() {
        val content = data?.yjContent!!
        val messageContent = findViewById<TextView>(R.id.message_content)
        Utils.setRichText(content, messageContent)
    }

    private fun initSetClickListener() {
        val close = findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            dismiss()
        }
    }

    fun setData(result: YangJIGsonBean.Result) {
        data = result
    }

    override fun onStop() {
        super.onStop()
        // Releases RichText resources tied to this dialog's context once the dialog stops.
        RichText.clear(context)
    }
}
