// Data table and answers of the local stand-in server (StubServer): each answer is computed from
// the request and the small tables below, in the JSON shapes the app's models parse.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Random
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import net.irext.decode.sdk.IRDecode
import net.irext.decode.sdk.bean.ACStatus

/**
 * Builds each JSON reply of the local server from the small tables here, the request's parameters,
 * the current date and String hashes, instead of looking anything up. brands and indexes filter
 * the brand table and the code-set table derived from it. codeFile and decode both rebuild a code
 * set's bytes from its remoteMap, and decode runs those bytes through IRDecode.pattern, the frame
 * builder the app's decoder also calls. The private obj and arr helpers turn Kotlin values into
 * Gson trees: null becomes JSON null, a number stays a number and anything else becomes its
 * string. A malformed date, an unknown currency or an unknown index gives an error_code or status
 * of its own rather than an exception.
 */
object StubData {
    private class Brand(val id: Int, val name: String, val nameEn: String, val categoryId: Int)
    private class Index(val id: Int, val brand: Brand, val subCate: Int, val remoteMap: String)

    private val categories = mapOf(1 to "空调", 2 to "电视", 4 to "机顶盒", 7 to "风扇", 10 to "灯", 13 to "空气净化器")
    private val brandTable = listOf(
        Brand(1, "格力", "Gree", 1), Brand(2, "美的", "Midea", 1), Brand(3, "海尔", "Haier", 1),
        Brand(11, "小米", "Xiaomi", 2), Brand(12, "海信", "Hisense", 2), Brand(13, "TCL", "TCL", 2),
        Brand(72, "华为", "Huawei", 4), Brand(21, "创维", "Skyworth", 4),
        Brand(31, "艾美特", "Airmate", 7), Brand(32, "美的", "Midea", 7),
        Brand(41, "欧普", "Opple", 10), Brand(42, "雷士", "NVC", 10),
        Brand(51, "飞利浦", "Philips", 13), Brand(52, "小米", "Xiaomi", 13)
    )

    // Brands with an odd id have three code sets, the others two: id brandId*10+k, remoteMap
    // "<nameEn>_<categoryId>_<k>".
    private val indexTable = brandTable.flatMap { brand ->
        (1..(if (brand.id % 2 == 1) 3 else 2)).map {
            Index(brand.id * 10 + it, brand, it, "${brand.nameEn.lowercase(Locale.ROOT)}_${brand.categoryId}_$it")
        }
    }

    /** The server decodes this code set but publishes no file for it (404). */
    const val NO_CODE_FILE = "xiaomi_2_3"

    fun brands(categoryId: String?): JsonObject {
        val category = categoryId?.toIntOrNull()
        return obj("status" to 0, "entity" to arr(brandTable.filter { it.categoryId == category }.map {
            obj("id" to it.id, "name" to it.name, "nameEn" to it.nameEn, "categoryId" to it.categoryId,
                "categoryName" to categories[it.categoryId])
        }))
    }

    fun indexes(categoryId: String?, brandId: String?): JsonObject {
        val category = categoryId?.toIntOrNull()
        val brand = brandId?.toIntOrNull()
        return obj("status" to 0, "entity" to arr(indexTable.filter { it.brand.categoryId == category && it.brand.id == brand }.map {
            obj("id" to it.id, "categoryId" to it.brand.categoryId, "subCate" to it.subCate,
                "remoteMap" to it.remoteMap, "brandId" to it.brand.id)
        }))
    }

    /** The code set's bytes, derived from its name; null for an unknown or unpublished one. */
    fun codeFile(remoteMap: String): ByteArray? =
        if (remoteMap == NO_CODE_FILE || indexTable.none { it.remoteMap == remoteMap }) null else codeBytes(remoteMap)

    /**
     * Unlike a published irext code file, these bytes are 64 values from a Random seeded with the
     * name's hashCode, so the same name always gives the same bytes. A downloaded file and the
     * server's decode therefore start from identical input.
     */
    private fun codeBytes(remoteMap: String) = ByteArray(64).also { Random(remoteMap.hashCode().toLong()).nextBytes(it) }

    /** Decodes on the server with the same decoder the app uses on a code file. */
    fun decode(body: JsonObject): JsonObject {
        val index = indexTable.find { it.id == body.text("indexId")?.toIntOrNull() }
            ?: return obj("status" to -1, "message" to "unknown index ${body.text("indexId")}")
        val ac = body.get("acStatus")?.takeIf { it.isJsonObject }?.asJsonObject
        val state = listOf("acPower", "acMode", "acTemp", "acWindDir", "acWindSpeed").map { ac?.text(it)?.toIntOrNull() }
        val acStatus = if (state.any { it == null }) null else ACStatus().apply {
            acPower = state[0]!!; acMode = state[1]!!; acTemp = state[2]!!; acWindDir = state[3]!!; acWindSpeed = state[4]!!
        }
        val pattern = IRDecode.pattern(codeBytes(index.remoteMap), index.brand.categoryId, index.subCate,
            body.text("keyCode")?.toIntOrNull() ?: 0, acStatus, body.text("changeWindDir")?.toIntOrNull() ?: 0)
        return obj("status" to 0, "entity" to arr(pattern.map { JsonPrimitive(it) }))
    }

    /** Every caller is on this machine; the table places it in 深圳. */
    fun ip() = obj("status" to "1", "info" to "OK", "province" to "广东省", "city" to "深圳市")

    private class City(val name: String, val temperature: Int, val humidity: Int)
    private val cities = listOf(City("深圳", 27, 78), City("广州", 26, 75), City("北京", 12, 35),
        City("上海", 18, 65), City("杭州", 17, 68), City("成都", 16, 72))
    private val weathers = listOf("晴" to "00", "多云" to "01", "阴" to "02", "阵雨" to "03")
    private val winds = listOf("东风", "南风", "西风", "北风", "东南风", "西北风")

    /** A known city takes its row; another name still gets an answer computed from the name. */
    fun weather(city: String?): JsonObject {
        val name = city.orEmpty()
        val row = cities.find { it.name == name }
        val seed = hash(name)
        // The temperature is computed rather than observed. A city outside the table gets seed %
        // 35 - 5, which lies between -5 and 29; for example, seed 40 gives 0.
        val temperature = row?.temperature ?: (seed % 35 - 5)
        val today = LocalDate.now()
        fun sky(day: Int) = weathers[(seed + today.dayOfYear + day) % weathers.size]
        val future = (0 until 5).map { day ->
            val (dayName, dayWid) = sky(day)
            val (nightName, nightWid) = sky(day + 1)
            obj("date" to today.plusDays(day.toLong()).toString(),
                "temperature" to "${temperature - 5 + day % 2}/${temperature + 2 - day % 3}℃",
                "weather" to if (dayName == nightName) dayName else "${dayName}转$nightName",
                "wid" to obj("day" to dayWid, "night" to nightWid),
                "direct" to winds[(seed + day) % winds.size])
        }
        val realtime = obj("temperature" to "$temperature", "humidity" to "${row?.humidity ?: (30 + seed % 60)}",
            "info" to sky(0).first, "wid" to sky(0).second, "direct" to winds[seed % winds.size],
            "power" to "${1 + (seed + today.dayOfYear) % 5}级", "aqi" to "${20 + (seed + today.dayOfYear * 7) % 130}")
        return obj("reason" to "查询成功", "error_code" to 0,
            "result" to obj("city" to name, "realtime" to realtime, "future" to arr(future)))
    }

    private val oilTable = listOf(
        listOf("北京", "7.92", "8.43", "9.41", "7.60"), listOf("上海", "7.88", "8.39", "9.39", "7.53"),
        listOf("广东", "7.94", "8.60", "9.62", "7.59"), listOf("浙江", "7.89", "8.40", "9.06", "7.55"),
        listOf("四川", "8.00", "8.55", "9.21", "7.64")
    )

    /**
     * The same five fixed rows come back on every call, whereas the real service reports current
     * provincial prices.
     */
    fun oil() = obj("reason" to "查询成功", "error_code" to 0, "result" to arr(oilTable.map {
        obj("city" to it[0], "o92" to it[1], "o95" to it[2], "o98" to it[3], "o0" to it[4])
    }))

    private val signs = listOf("白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯", "水瓶", "双鱼")
    private val colors = listOf("红色", "橙色", "黄色", "绿色", "蓝色", "紫色", "白色", "黑色")

    /** Position in the zodiac of "白羊座" or "白羊" (LuckStarView spells 天秤 as 天平); else from the name. */
    private fun sign(name: String?): Int {
        val short = name.orEmpty().removeSuffix("座").replace("天平", "天秤")
        return signs.indexOf(short).takeIf { it >= 0 } ?: hash(short) % signs.size
    }

    fun luck(consName: String?): JsonObject {
        val today = LocalDate.now()
        val seed = sign(consName) * 37 + today.dayOfYear * 11
        fun score(k: Int) = 50 + (seed + k * 13) % 50
        return obj("name" to consName, "datetime" to today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
            "QFriend" to signs[(sign(consName) + 4) % signs.size] + "座", "color" to colors[seed % colors.size],
            "number" to 1 + seed % 9, "all" to "${score(0)}", "health" to "${score(1)}", "love" to "${score(2)}",
            "work" to "${score(3)}", "money" to "${score(4)}",
            "summary" to "${consName}今日综合指数${score(0)}，" + if (score(0) >= 75) "诸事顺遂。" else "宜稳中求进。")
    }

    /** Order matters: (A, B) and (B, A) give different numbers. */
    fun pairing(men: String?, women: String?): JsonObject {
        val m = sign(men)
        val w = sign(women)
        val index = 50 + (m * 7 + w * 3) % 50
        val share = 40 + (m * 2 + w * 5) % 21
        return obj("reason" to "successed", "error_code" to 0, "result" to obj(
            "men" to men, "women" to women, "zhishu" to "$index", "bizhong" to "$share:${100 - share}",
            "xiangyue" to "${40 + (m * 3 + w * 11) % 60}", "tcdj" to "${1 + (m * 5 + w) % 5}",
            "jieguo" to "${men}男与${women}女：" + when {
                index >= 85 -> "天作之合"
                index >= 65 -> "情投意合"
                else -> "需要多些磨合"
            },
            "lianai" to "${men}男宜多倾听，${women}女宜多表达，约会选${colors[(m + w) % colors.size]}。",
            "zhuyi" to "${men}男与${women}女相处，遇事先商量，忌${if (m > w) "急躁" else "冷淡"}。"
        ))
    }

    /** Units of each currency per 1 CNY. */
    private val currencies = mapOf("CNY" to ("人民币" to 1.0), "USD" to ("美元" to 0.1383), "JPY" to ("日元" to 21.12),
        "EUR" to ("欧元" to 0.1275), "GBP" to ("英镑" to 0.1089), "AUD" to ("澳大利亚元" to 0.2104), "HKD" to ("港币" to 1.0813))

    /** Two rows, T->F then F->T; an unknown currency gets an error and no rows. */
    fun exchange(from: String?, to: String?): JsonObject {
        if (currencies[from] == null || currencies[to] == null)
            return obj("reason" to "不支持的货币", "error_code" to 10001, "result" to JsonArray())
        return obj("reason" to "查询成功", "error_code" to 0, "result" to arr(listOf(rate(to!!, from!!), rate(from, to))))
    }

    private fun rate(from: String, to: String): JsonObject {
        val (fromName, fromPerCny) = currencies.getValue(from)
        val (toName, toPerCny) = currencies.getValue(to)
        // Rates come from the fixed per-CNY table, not from live quotes. Each rate is the
        // to-currency's units over the from-currency's units, so USD to JPY gives 21.12 / 0.1383 =
        // 152.7115.
        val value = String.format(Locale.US, "%.4f", toPerCny / fromPerCny)
        return obj("currencyF" to from, "currencyF_Name" to fromName, "currencyT" to to, "currencyT_Name" to toName,
            "currencyFD" to 1, "exchange" to value, "result" to value,
            "updateTime" to LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
    }

    private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
    private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
    private const val ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
    private val nayin = ("海中金 炉中火 大林木 路旁土 剑锋金 山头火 涧下水 城头土 白蜡金 杨柳木 泉中水 屋上土 霹雳火 松柏木 长流水 " +
        "沙中金 山下火 平地木 壁上土 金箔金 覆灯火 天河水 大驿土 钗钏金 桑柘木 大溪水 沙中土 天上火 石榴木 大海水").split(" ")
    private val stemTaboo = ("甲不开仓 乙不栽植 丙不修灶 丁不剃头 戊不受田 己不破券 庚不经络 辛不合酱 壬不汲水 癸不词讼").split(" ")
    private val branchTaboo = ("子不问卜 丑不冠带 寅不祭祀 卯不穿井 辰不哭泣 巳不远行 午不苫盖 未不服药 申不安床 酉不会客 戌不吃犬 亥不嫁娶").split(" ")
    private val deeds = listOf("祭祀", "出行", "嫁娶", "开市", "交易", "入宅", "动土", "安床", "纳财", "会友", "修造", "栽种")
    private val goodSpirits = listOf("天德", "月德", "天恩", "母仓", "时德", "天喜", "福德")
    private val badSpirits = listOf("月煞", "五虚", "血忌", "天刑", "朱雀", "白虎", "勾陈")

    private fun ganzhi(i: Int) = "${STEMS[i % 10]}${BRANCHES[i % 12]}"

    /** Almanac of a "YYYY-M-D" date: sexagenary year and day, their na yin, clash and taboos. */
    fun almanac(date: String?): JsonObject {
        val parts = date.orEmpty().split("-").map { it.trim().toIntOrNull() }
        val day = (try {
            if (parts.size == 3 && parts.all { it != null }) LocalDate.of(parts[0]!!, parts[1]!!, parts[2]!!) else null
        } catch (e: DateTimeException) {
            null
        }) ?: return obj("reason" to "日期格式错误", "error_code" to 10003, "result" to null)
        val d = Math.floorMod(day.toEpochDay() + 17, 60L).toInt() // 1970-01-01 was a 辛巳 day (17)
        // The sexagenary year turns at 立春, about 4 February.
        val year = if (day.monthValue < 2 || (day.monthValue == 2 && day.dayOfMonth < 4)) day.year - 1 else day.year
        val y = Math.floorMod(year - 4, 60)
        val b = d % 12
        fun pick(list: List<String>, from: Int) = (0 until 3).joinToString(" ") { list[(from + it * 5) % list.size] }
        return obj("reason" to "successed", "error_code" to 0, "result" to obj(
            "yangli" to date, "yinli" to "${ganzhi(y)}(${ANIMALS[y % 12]})年 ${ganzhi(d)}日",
            "wuxing" to nayin[d / 2], "chongsha" to "冲${ANIMALS[(b + 6) % 12]} 煞${"南东北西"[b % 4]}",
            "baiji" to "${stemTaboo[d % 10]} ${branchTaboo[b]}",
            "jishen" to pick(goodSpirits, d), "yi" to pick(deeds, d), "xiongshen" to pick(badSpirits, d + 1),
            "ji" to pick(deeds, d + 2)
        ))
    }

    /** Three events for an "M/D" date; e_id is k followed by MMDD. */
    fun events(date: String?): JsonObject {
        val md = monthDay(date) ?: return obj("reason" to "日期格式错误", "error_code" to 10002, "result" to JsonArray())
        return obj("reason" to "success", "error_code" to 0, "result" to arr((1..3).map { event(md, it) }))
    }

    fun eventDetail(eId: String?, base: String): JsonObject {
        val id = eId.orEmpty()
        val k = id.take(1).toIntOrNull() ?: 0
        val md = if (id.length == 5 && k in 1..3) monthDay(id.substring(1, 3) + "/" + id.substring(3)) else null
        if (md == null) return obj("reason" to "没有这个事件", "error_code" to 10004, "result" to JsonArray())
        val event = event(md, k)
        val title = event.get("title").asString
        return obj("reason" to "success", "error_code" to 0, "result" to arr(listOf(obj(
            "e_id" to id, "title" to title, "content" to "${event.get("date").asString}，$title。",
            "picNo" to "1", "picUrl" to arr(listOf(obj("pic_title" to title, "id" to 1, "url" to "$base/img/e$id.png")))
        ))))
    }

    private fun monthDay(date: String?): MonthDay? {
        val parts = date.orEmpty().split("/").map { it.trim().toIntOrNull() }
        return try {
            if (parts.size == 2 && parts.all { it != null }) MonthDay.of(parts[0]!!, parts[1]!!) else null
        } catch (e: DateTimeException) {
            null
        }
    }

    private fun event(md: MonthDay, k: Int): JsonObject {
        val m = md.monthValue
        val d = md.dayOfMonth
        val year = 1900 + (m * 31 + d * 7 + k * 29) % 120
        return obj("day" to "$m/$d", "date" to "${year}年${m}月${d}日", "title" to "${year}年${m}月${d}日 历史记事（第${k}条）",
            "e_id" to String.format(Locale.US, "%d%02d%02d", k, m, d))
    }

    /** A 16x16 PNG of one colour derived from the name. */
    fun png(name: String): ByteArray {
        val rgb = name.hashCode()
        val size = 16
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0)
            repeat(size) { raw.write(rgb shr 16); raw.write(rgb shr 8); raw.write(rgb) }
        }
        val packed = ByteArrayOutputStream()
        DeflaterOutputStream(packed).use { it.write(raw.toByteArray()) }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(byteArrayOf(8, 2, 0, 0, 0)).array())
        chunk(out, "IDAT", packed.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        out.write(ByteBuffer.allocate(4).putInt(data.size).array())
        out.write(typeBytes)
        out.write(data)
        out.write(ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }

    private fun hash(text: String) = (text.hashCode() and 0x7fffffff) % 100003

    private fun JsonObject.text(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun arr(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        fields.forEach { (key, value) ->
            when (value) {
                null -> add(key, JsonNull.INSTANCE)
                is JsonElement -> add(key, value)
                is Number -> addProperty(key, value)
                else -> addProperty(key, value.toString())
            }
        }
    }
}
