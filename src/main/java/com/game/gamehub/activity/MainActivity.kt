package com.game.gamehub.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.game.gamehub.dialog.GameBoxDownLoadDialog
import com.game.gamehub.fragment.FatherNewMainFragment
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.XUpdateUtil

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.init(application)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, FatherNewMainFragment()).commit()
        }
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        // Loads the click sound now, so that the first click can play it.
        SoundPoolUtil.getInstance()
        initCheckVersion()
    }

    private fun initCheckVersion() {
        LinkServer.sInstance.checkVersion(object : MessageCallBack.CheckVersion {
            override fun checkVersion(data: CheckVersionGsonBean.Data) {
                if (data.version != AppUtils.getAppVersionName()) {
                    GameBoxDownLoadDialog(this@MainActivity).apply { setData(data) }.show()
                }
            }

            override fun fail() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        installResult(requestCode, resultCode)
    }

    companion object {
        /** Hands the installer's result to the open game dialog. */
        fun installResult(requestCode: Int, resultCode: Int) {
            if (requestCode != XUpdateUtil.INSTALL) return
            val listener = ChangeListener.instance.onApkInstallListener ?: return
            if (resultCode == RESULT_OK) listener.success() else listener.fail()
        }
    }
}
