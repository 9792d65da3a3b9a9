package com.game.gamehub

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.dialog.ImageBannerDialog
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.view.HorizontalProgressView
import com.youth.banner.Banner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.MockResponse
import java.io.File

class GameDialogTest : AppTest() {
    private val activity by lazy { start() }

    private fun tap(name: String): GameDownLoadDialog {
        val list = { activity.window.decorView.find<RecyclerView>(R.id.new_main_rv).getChildAt(2).find<RecyclerView>(R.id.latest_hot_rv) }
        waitFor { names(list()).contains(name) }
        list().findViewHolderForAdapterPosition(names(list()).indexOf(name))!!.itemView.performClick()
        return ShadowDialog.getLatestDialog() as GameDownLoadDialog
    }

    private fun installer(apk: String, served: String): Intent {
        assertArrayEquals(File("stubs/data/file/download/$served").readBytes(), File(Config.apkPath + apk).readBytes())
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_INSTALL_PACKAGE to apk, intent.action to intent.data!!.lastPathSegment)
        return intent
    }

    @Test
    fun detailsScreenshotsBrowserAndClickSound() {
        val dialog = tap("星际探险")
        val text = { id: Int -> dialog.findViewById<TextView>(id).text.toString().trim() }
        assertEquals(listOf("星际探险", "更新日期：2024-06-11", "星际探险：一款好玩的游戏。"),
            listOf(text(R.id.tv_game_name), text(R.id.tv_update_time), text(R.id.dialog_full_text)))
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rv_game_tag).adapter!!.itemCount)
        val shots = dialog.findViewById<FrameLayout>(R.id.game_dialog_framelayout).getChildAt(0) as RecyclerView
        waitFor { shots.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
        val banner = ShadowDialog.getLatestDialog() as ImageBannerDialog
        assertEquals(2, banner.findViewById<Banner<*, *>>(R.id.image_banner).currentItem)
        banner.findViewById<View>(R.id.banner_close).performClick()
        assertFalse(banner.isShowing)
        dialog.findViewById<TextView>(R.id.btn_download).performClick()
        assertEquals("https://www.example.com/game/1", shadowOf(activity).nextStartedActivity.dataString)
        dialog.findViewById<View>(R.id.img_close).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(SoundPoolUtil.getInstance().soundPool).wasResourcePlayed(R.raw.click))
    }

    @Test
    fun resolvedLinkDownloadsInstallsAndOpens() {
        val dialog = tap("开心消除")
        val explain = dialog.findViewById<FrameLayout>(R.id.game_dialog_framelayout).getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.download_explain), explain.text)
        val download = dialog.findViewById<TextView>(R.id.btn_download)
        answering(MockResponse().setResponseCode(500)) { download.performClick() }
        assertTrue(download.isShown && download.isEnabled)
        download.performClick()
        waitFor { dialog.findViewById<HorizontalProgressView>(R.id.download_progessbar).progress in 1..99 }
        waitFor { download.text == "安装" }
        installer("开心消除.apk", "game2.apk")
        dialog.dismiss()
        val button = tap("开心消除").findViewById<TextView>(R.id.btn_download)
        assertEquals("安装", button.text)
        button.performClick()
        shadowOf(activity).receiveResult(installer("开心消除.apk", "game2.apk"), Activity.RESULT_OK, null)
        assertEquals("打开", button.text)
        val game = ComponentName("com.demo.game2", "Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(game)
        shadowOf(activity.packageManager).addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        button.performClick()
        assertEquals(game, shadowOf(activity.application).nextStartedActivity.component)
    }

    @Test
    fun directDownloadInstallsAndClosesAndCancelToasts() {
        val dialog = tap("魔法学院")
        dialog.findViewById<TextView>(R.id.btn_download).performClick()
        waitFor { !dialog.isShowing }
        assertEquals(100, dialog.findViewById<HorizontalProgressView>(R.id.download_progessbar).progress)
        shadowOf(activity).receiveResult(installer("game3.apk", "game3.apk"), Activity.RESULT_CANCELED, null)
        assertEquals("取消安装", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun installedGameShowsOpen() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.demo.game1" })
        assertEquals("打开", tap("星际探险").findViewById<TextView>(R.id.btn_download).text)
    }
}
