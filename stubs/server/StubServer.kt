// Stand-in for the app's server (Config.baseUrl): okhttp3's MockWebServer answering from stubs/data.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

class StubServer(private val data: File = File("stubs/data")) : Dispatcher() {
    private val gson = Gson()
    private val games = gson.fromJson(File(data, "games.json").readText(), Array<JsonObject>::class.java).toList()
    private val app = gson.fromJson(File(data, "app.json").readText(), JsonObject::class.java)
    val server = MockWebServer().also { it.dispatcher = this }

    /** Starts on this machine and returns the base URL for Config.baseUrl. */
    fun start(): String {
        server.start()
        return server.url("/blog/").toString()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val files = url.resolve("/blog/file/download/").toString()
        val path = url.encodedPath.removePrefix("/blog/")
        val answer: Any = when (path) {
            "game/list" -> mapOf("result" to search(gson.fromJson(request.body.readUtf8(), JsonObject::class.java)))
            "game/aliUrl" -> {
                val name = url.queryParameter("url")!!
                val md5 = MessageDigest.getInstance("MD5").digest(File(data, "file/download/$name").readBytes())
                mapOf("url" to files + name, "md5" to md5.joinToString("") { "%02x".format(it) })
            }
            "app/version" -> app.deepCopy().apply {
                addProperty("downLoadPath", files + remove("downLoadPath").asString)
                remove("yjContent")
            }
            "yangji/notice" -> return MockResponse().setBody("""{"code":200,"result":{"yjContent":${app["yjContent"]}}}""")
            else -> return if (!path.startsWith("file/")) MockResponse().setResponseCode(404)
                else file(File(data, path), request.getHeader("Range"))
        }
        return MockResponse().setBody(gson.toJson(mapOf("code" to 200, "data" to answer)))
    }

    /** typeId -1: newest first; -2: most downloaded first; -3: the day's; -4: the zone. */
    private fun search(bean: JsonObject): List<JsonObject> {
        val found = when (bean["typeId"].asInt) {
            -1 -> games.sortedByDescending { it["createTime"].asString }
            -2 -> games.sortedByDescending { it["downloads"].asInt }
            -3 -> games.filter { it.has("day") }
            else -> games.filter { it.has("zone") }
        }.filter { it["gameName"].asString.contains(bean["gameName"]?.asString ?: "") }
        val size = bean["pageSize"].asInt
        return found.drop((bean["pageNum"].asInt - 1) * size).take(size)
    }

    private fun file(file: File, range: String?): MockResponse {
        if (!file.isFile) return MockResponse().setResponseCode(404)
        val bytes = file.readBytes()
        val start = range?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
        val response = MockResponse().setBody(Buffer().write(bytes, start, bytes.size - start))
        if (range != null) response.setResponseCode(206).setHeader("Content-Range", "bytes $start-${bytes.size - 1}/${bytes.size}")
        // Slow, so that progress shows.
        return if (file.name.endsWith(".apk")) response.throttleBody(16384, 1, TimeUnit.SECONDS) else response
    }
}
