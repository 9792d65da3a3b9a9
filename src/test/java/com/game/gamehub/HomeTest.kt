/*
 * Drives MainActivity's home screen under Robolectric against the stub server and checks what a
 * user sees: tab switching, the discover sections with refresh and paging, the update dialog and
 * its download, the yangji zone's notice and game list, and search. Each test reaches views
 * through a started activity's decor view and uses waitFor to wait out asynchronous loading.
 * Failure paths are tested by wrapping a step in answering with a failing response and then
 * repeating the step, so the second call shows that the failure left the screen able to recover.
 * Lists are compared by game name.
 */
package com.game.gamehub

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.dialog.GameBoxDownLoadDialog
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.utlis.Config
import com.game.gamehub.view.GameItemView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.zhengsr.tablib.view.flow.TabVpFlowLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.util.concurrent.TimeUnit

class HomeTest : AppTest() {
    /**
     * Game names in newest-first order: the first ten make up one page, and all twelve appear once
     * a second page is loaded.
     */
    private val newest = listOf("像素勇士", "开心消除", "魔法学院", "宝石消除", "城市英雄", "丛林冒险", "星际探险", "海岛大亨",
        "极速赛车", "欢乐斗地主", "王者农场", "钓鱼达人")
    /**
     * Lazy, so a test that never reads root starts no activity through it.
     */
    private val root by lazy { start().window.decorView }

    /**
     * The i-th row of the main list holds its own RecyclerView of games. Rows 1 and 2 are the two
     * game sections checked below.
     */
    private fun section(i: Int, view: View = root) = view.find<RecyclerView>(R.id.new_main_rv).getChildAt(i).find<RecyclerView>(R.id.latest_hot_rv)

    @Test
    fun tabsSwitchPages() {
        val tabs = root.find<TabVpFlowLayout>(R.id.tab_flow_layout)
        assertEquals(listOf("发现", "养鸡专区"), (0..1).map { (tabs.getChildAt(it) as TextView).text })
        // A click must move the pager, and the page callback must then mark that label as
        // selected.
        tabs.getChildAt(1).performClick()
        assertEquals(1, root.find<ViewPager2>(R.id.new_main_vp2).currentItem)
        assertTrue(tabs.getChildAt(1).isSelected)
    }

    @Test
    fun recreatedHotListPausesPagingWhileSwiped() {
        // The activity is recreated after setup, so the drag handling must also be attached to the
        // rebuilt views.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get().window.decorView
        val pager = again.find<ViewPager2>(R.id.new_main_vp2)
        waitFor { names(section(1, again)).size == 10 }
        // The y position stays at 10 and only x changes, which makes a purely sideways drag across
        // the inner list.
        val touch = { action: Int, x: Float -> section(1, again).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0)) }
        touch(MotionEvent.ACTION_DOWN, 900f)
        touch(MotionEvent.ACTION_MOVE, 100f)
        // While the inner list is being dragged, the outer pager must not take the swipe.
        assertFalse(pager.isUserInputEnabled)
        touch(MotionEvent.ACTION_UP, 100f)
        // Lifting the finger gives swiping back to the pager.
        assertTrue(pager.isUserInputEnabled)
    }

    @Test
    fun discoverSectionsRefreshAndLoadMore() {
        waitFor { names(section(1)).size == 10 && names(section(2)).size == 10 }
        // Section 1 must keep exactly this order, not the newest-first order that section 2 shows.
        assertEquals(listOf("海岛大亨", "王者农场", "开心消除", "欢乐斗地主", "像素勇士", "宝石消除", "钓鱼达人", "星际探险", "魔法学院", "丛林冒险"), names(section(1)))
        assertEquals(newest.take(10), names(section(2)))
        // realCount counts only the banner's real pages, here three.
        assertEquals(3, root.find<Banner<*, *>>(R.id.every_day_banner).adapter.realCount)
        val srl = root.find<SmartRefreshLayout>(R.id.new_main_srl)
        val failed = MockResponse().setBody("""{"code":500}""")
        // If a failed page still advanced the page number, the retry would request page 3 and get
        // nothing, and the list would never reach twelve.
        answering(failed) { waitFor { srl.autoLoadMore() } }
        waitFor { srl.autoLoadMore() }
        waitFor { names(section(2)) == newest }
        // A refresh, again after one failure, must drop the two appended games and return to the
        // first ten.
        answering(failed) { waitFor { srl.autoRefresh() } }
        waitFor { srl.autoRefresh() }
        waitFor { names(section(2)) == newest.take(10) }
    }

    @Test
    fun newVersionDownloadsAndInstalls() {
        // An installed 1.0 is older than the served 1.1, which is what opens the update dialog.
        version("1.0")
        val activity = start()
        waitFor { ShadowDialog.getLatestDialog() is GameBoxDownLoadDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本\n1.1", dialog.findViewById<TextView>(R.id.tv_version_name).text)
        val button = dialog.findViewById<TextView>(R.id.btn_gamebox_download)
        button.performClick()
        // Progress must show in the button text before the dialog closes. The stub server
        // throttles apk bodies so that this state lasts long enough to observe.
        waitFor { button.text.startsWith("正在下载 - ") }
        waitFor { !dialog.isShowing }
        // The saved file must match the served apk byte for byte.
        assertArrayEquals(File("stubs/data/file/download/gamehub.apk").readBytes(), File(Config.apkPath + "gamehub.apk").readBytes())
        // Once the download finishes, the apk goes to the system installer as an activity started
        // for a result.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun sameVersionOpensNothing() {
        // More than five requests must have been served, so startup calls have been answered
        // before the test checks that no dialog opened.
        waitFor { names(section(2)).size == 10 && Stub.server.requestCount > 5 }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun yangJiNoticeDialog() {
        // Page 1 is the yangji zone. performClick returns true only when a listener handles the
        // click, so waitFor keeps retrying until the page's notice view is ready.
        root.find<ViewPager2>(R.id.new_main_vp2).currentItem = 1
        waitFor { root.find<View>(R.id.tv_yangji_notice).performClick() }
        waitFor { ShadowDialog.getLatestDialog() is YangJiMessageDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The text is trimmed because rendering the notice as HTML can leave line breaks around
        // it.
        assertEquals("养鸡专区每日更新，欢迎体验！", dialog.findViewById<TextView>(R.id.message_content).text.toString().trim())
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun yangJiGamesPageWithMore() {
        root.find<ViewPager2>(R.id.new_main_vp2).currentItem = 1
        waitFor { root.find<GameItemView>(R.id.yangji_game_item).recycler.adapter!!.itemCount == 10 }
        val item = root.find<GameItemView>(R.id.yangji_game_item)
        assertEquals("养鸡专区" to View.VISIBLE, item.find<TextView>(R.id.tv_item_name).text to item.btn_more.visibility)
        // A failed request for more must keep the list and the button, because the next click is
        // expected to bring the count to eleven.
        answering(MockResponse().setResponseCode(500)) { item.btn_more.performClick() }
        item.btn_more.performClick()
        waitFor { item.recycler.adapter!!.itemCount == 11 }
        // Once all eleven games are shown, there is nothing left to load and the button is gone.
        assertEquals(View.GONE, item.btn_more.visibility)
        // Setting an empty list directly, with -4 (the zone's type in the stub server), must show
        // the empty text and disable the button.
        item.setData(emptyList(), "养鸡专区", -4)
        assertEquals("暂无数据" to false, item.btn_more.text to item.btn_more.isEnabled)
    }

    @Test
    fun searchListsMatchingGames() {
        root.find<View>(R.id.search_bar).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(start()).nextStartedActivity).setup().get().window.decorView
        // Takes every request already recorded, without waiting, and counts those sent to
        // game/list. Each call empties the queue, so it counts only the requests made since the
        // previous call.
        val lists = { generateSequence { Stub.server.takeRequest(0, TimeUnit.SECONDS) }.count { it.path!!.endsWith("game/list") } }
        waitFor { names(section(2)).size == 10 }
        // Discards the home screen's own list requests, so the final count sees only the search.
        lists()
        search.find<View>(R.id.btn_search).performClick()
        // An empty query is refused with a toast and must send no request.
        assertEquals("请输入游戏名称", ShadowToast.getTextOfLatestToast())
        search.find<EditText>(R.id.et_search).setText("消除")
        search.find<View>(R.id.btn_search).performClick()
        // Only names that contain the query come back, in the server's order.
        waitFor { names(search.find(R.id.rv_search)) == listOf("开心消除", "宝石消除") }
        // Exactly one list request is made: the one for the search, and none for the refused empty
        // query.
        assertEquals(1, lists())
    }
}
