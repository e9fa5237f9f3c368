// Stand-in for the remote-code server (irext: brands, code sets, code files, decode) and the web
// APIs that kt/Api.kt calls (IP lookup, weather, oil prices, luck, pairing, exchange rates,
// almanac, today in history): one small local HTTP server on the JDK's com.sun.net.httpserver,
// bound to a free port on 127.0.0.1. start() also sets the system property "steward.server" that
// the RxHttp stand-in reads, so the app's requests come here. Answers are computed in StubData.
package stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object StubServer {
    private var server: HttpServer? = null

    /** The origin the server answers on, e.g. http://127.0.0.1:PORT (empty before start). */
    var base: String = ""
        private set

    /** Starts the server once per JVM and points the app at it; returns [base]. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            val created = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            created.createContext("/") { handle(it) }
            created.executor = Executors.newCachedThreadPool { task ->
                Thread(task, "stub-server").apply { isDaemon = true }
            }
            // Started from a daemon thread, so the server's dispatcher thread is one too and never
            // keeps the JVM alive.
            val starter = Thread { created.start() }.apply { isDaemon = true }
            starter.start()
            starter.join()
            server = created
            base = "http://127.0.0.1:${created.address.port}"
        }
        System.setProperty("steward.server", base)
        return base
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val q = query(exchange.requestURI.rawQuery)
            val bin = "/remote/bin/irda_"
            val reply: Pair<String, ByteArray>? = when {
                path == "/irext/indexing/list_brands" -> json(StubData.brands(q["categoryId"]))
                path == "/irext/indexing/list_indexes" -> json(StubData.indexes(q["categoryId"], q["brandId"]))
                path == "/irext/operation/decode" -> json(
                    StubData.decode(JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject)
                )
                path.startsWith(bin) && path.endsWith(".bin") ->
                    StubData.codeFile(path.removePrefix(bin).removeSuffix(".bin"))?.let { "application/octet-stream" to it }
                path == "/v3/ip" -> json(StubData.ip())
                path == "/simpleWeather/query" -> json(StubData.weather(q["city"]))
                path == "/gnyj/query" -> json(StubData.oil())
                path == "/constellation/getAll" -> json(StubData.luck(q["consName"]))
                path == "/xzpd/query" -> json(StubData.pairing(q["men"], q["women"]))
                path == "/onebox/exchange/currency" -> json(StubData.exchange(q["from"], q["to"]))
                path == "/laohuangli/d" -> json(StubData.almanac(q["date"]))
                path == "/todayOnhistory/queryEvent.php" -> json(StubData.events(q["date"]))
                path == "/todayOnhistory/queryDetail.php" -> json(StubData.eventDetail(q["e_id"], base))
                path.startsWith("/img/") && path.endsWith(".png") ->
                    "image/png" to StubData.png(path.removePrefix("/img/").removeSuffix(".png"))
                else -> null
            }
            if (reply == null) send(exchange, 404, "text/plain", "not found: $path".toByteArray())
            else send(exchange, 200, reply.first, reply.second)
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", (e.message ?: e.toString()).toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun json(element: JsonElement) = "application/json; charset=utf-8" to element.toString().toByteArray()

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1L else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate {
            val eq = it.indexOf('=')
            if (eq < 0) decode(it) to "" else decode(it.substring(0, eq)) to decode(it.substring(eq + 1))
        }

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
}
