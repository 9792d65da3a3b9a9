/*
 * Prompts for an update of the app itself in a dialog that cannot be cancelled, filled from the
 * version data handed over by setData, so setData has to come before initmain. The button passes
 * the data's download path to the shared XUpdateUtil, whose progress callback rewrites the button
 * label and whose finish callback closes the dialog.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.game.gamehub.R
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.utlis.XUpdateUtil
import kotlinx.android.synthetic.main.dialog_gamebox_download.*

class GameBoxDownLoadDialog(context: Context) : BaseDialog(context) {

    private var data: CheckVersionGsonBean.Data? = null

    override fun initmain() {
        setCancelable(false)
        initSetUI()

        initListener()
    }

    private fun initListener() {
        btn_gamebox_download.setOnClickListener {
            // Disabled first so repeated taps cannot start the download twice.
            btn_gamebox_download.isEnabled = false
            XUpdateUtil.getInstance().downLoadAPK(data?.downLoadPath!!)
        }

        XUpdateUtil.getInstance()
            .setOnDownLoadProgress(object : XUpdateUtil.OnDownLoadProgress {
                override fun progress(progress: Float, url: String) {
                    // Progress arrives as a fraction: 0.427 becomes 42 after scaling and
                    // truncation.
                    btn_gamebox_download
                        .text = "正在下载 - ${(progress * 100).toInt()}%"
                }

                override fun downLoadFinish() {
                    dismiss()
                }
            })
    }

    fun setData(versionData: CheckVersionGsonBean.Data) {
        data = versionData
    }


    private fun initSetUI() {
        btn_gamebox_download.isEnabled = true
        tv_version_name.text = "发现新版本\n${data?.version}"
        tv_update_info.text = data?.appDescription
        val myGrad = btn_gamebox_download.background as GradientDrawable
        // mutate() gives this button its own drawable state, so the colour change does not reach
        // other views sharing that background.
        myGrad.mutate()
        myGrad.setColor(Color.parseColor("#52a7f8"))
    }

    override fun getView(): Int {
        return R.layout.dialog_gamebox_download
    }


}
