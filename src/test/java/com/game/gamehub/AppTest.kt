package com.game.gamehub

import android.Manifest.permission.INTERNET
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.http.LinkServer
import com.game.gamehub.utlis.Config
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** Started once, before Config.baseUrl is read. */
object Stub {
    val server = StubServer().also { System.setProperty("gamehub.baseUrl", it.start()) }.server
}

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(qualifiers = "w1200dp-h3000dp")
abstract class AppTest {
    @Before
    fun setUp() {
        Stub.server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INTERNET, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // The stub server's, so that no update opens unless a test asks.
        version("1.1")
        // FileProvider keeps the first test's storage.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        ShadowStatFs.registerStats(File(Config.apkPath), 100000, 100000, 100000)
    }

    fun version(name: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo("com.game.gamehub").versionName = name
    }

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until [done] holds, failing after 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!runCatching(done).getOrDefault(false)) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Answers with [answer] the requests that [block] starts. */
    fun answering(answer: MockResponse, block: () -> Unit) {
        val stub = Stub.server.dispatcher
        val count = Stub.server.requestCount
        Stub.server.dispatcher = QueueDispatcher().apply { setFailFast(answer) }
        block()
        waitFor { Stub.server.requestCount > count && LinkServer.sInstance.client.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        Stub.server.dispatcher = stub
    }

    /** The game names that a list shows. */
    fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
    }

    fun <T : View> View.find(id: Int): T = findViewById(id)
}
