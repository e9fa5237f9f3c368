// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp), which no registry here serves: only the calls
// this app makes, handed on to OkHttp, Gson and RxJava 3. When the system property "steward.server"
// (else the environment variable STEWARD_SERVER) holds an origin such as http://127.0.0.1:PORT, every
// request goes to that origin with its path and query kept; unset, URLs are used as written.
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class RxHttp private constructor(private val url: String, private val isPost: Boolean) {
    private val query = mutableListOf<Pair<String, String?>>()
    private val json = JsonObject()

    /** A query parameter for get, a JSON field for postJson. */
    fun add(key: String, value: Any?): RxHttp {
        if (isPost) json.add(key, toJson(value)) else query.add(key to value?.toString())
        return this
    }

    /** Runs on the io scheduler when subscribed; an HTTP error or a failed parse reaches onError. */
    fun <T : Any> asClass(type: Class<T>): Observable<T> = Observable.fromCallable<T> {
        val text = call { it.body?.string().orEmpty() }
        gson.fromJson(text, type) ?: throw IOException("empty reply from $url")
    }.subscribeOn(Schedulers.io())

    inline fun <reified T : Any> asClass(): Observable<T> = asClass(T::class.java)

    /** Writes the body to [path] and emits the path; an HTTP error writes no file. */
    fun asDownload(path: String): Observable<String> = Observable.fromCallable<String> {
        call { response ->
            val file = File(path)
            file.parentFile?.mkdirs()
            try {
                file.outputStream().use { out -> response.body!!.byteStream().use { it.copyTo(out) } }
            } catch (e: IOException) {
                file.delete()
                throw e
            }
        }
        path
    }.subscribeOn(Schedulers.io())

    private fun <R> call(read: (Response) -> R): R {
        val builder = Request.Builder().url(target())
        if (isPost) builder.post(json.toString().toRequestBody(JSON_TYPE))
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${response.request.url}")
            return read(response)
        }
    }

    private fun target(): HttpUrl {
        val builder = url.trim().toHttpUrl().newBuilder()
        val server = System.getProperty("steward.server") ?: System.getenv("STEWARD_SERVER")
        if (!server.isNullOrBlank()) {
            val origin = server.trim().toHttpUrl()
            builder.scheme(origin.scheme).host(origin.host).port(origin.port)
        }
        query.forEach { (key, value) -> builder.addQueryParameter(key, value) }
        return builder.build()
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        else -> gson.toJsonTree(value)
    }

    companion object {
        private val client = OkHttpClient()
        private val gson = Gson()
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun get(url: String): RxHttp = RxHttp(url, false)

        @JvmStatic
        fun postJson(url: String): RxHttp = RxHttp(url, true)
    }
}
