/*
 * Wraps several third-party HTTP queries, each a single GET whose JSON body RxHttp parses into a
 * model class before it is handed to a Consumer. Most methods put their arguments straight into
 * the query string and make one request. getWeatherByLoc and getOilByLoc make two requests. They
 * first ask the IP-location service for the caller's city or province. When that reply arrives,
 * they call getWeatherInfo or getOilPrice, so the second request starts only after the first
 * succeeds. No state is kept between calls, and each call subscribes on its own.
 */
package com.zentanex.steward.kt

import com.zentanex.steward.model.DailyData
import com.zentanex.steward.model.DailyDetailData
import com.zentanex.steward.model.ExchangeData
import com.zentanex.steward.model.LuckData
import com.zentanex.steward.model.OilListData
import com.zentanex.steward.model.StarData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp

/**
 * Every request delivers its result on the Android main thread and calls the callback only on
 * success; an error consumer that does nothing is passed, so failures never reach the callback.
 */
object Api {
    /**
     * Note that women goes to the women parameter and man to men. A null argument is written into
     * the URL as the text "null" by the Kotlin string template.
     */
    fun getStar(women:String?,man:String?,callback:Consumer<StarData>){
        RxHttp.get("https://apis.juhe.cn/xzpd/query?men=$man&women=$women&key=YOUR_JUHE_XZPD_KEY")
            .asClass(StarData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it) }, {})
    }
    /**
     * Both currency codes are inserted into the query as given, with no checks before the request.
     */
    fun getRateInfo(from:String,to:String,callback:Consumer<ExchangeData>){
        RxHttp.get("http://op.juhe.cn/onebox/exchange/currency?key=YOUR_JUHE_EXCHANGE_KEY&from=$from&to=$to")
            .asClass(ExchangeData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it) }, {})
    }
    /**
     * A null star becomes the literal "null" in consName. The type is always fixed to today.
     */
    fun getLuckInfo(star:String?,callback:Consumer<LuckData>){
        RxHttp.get("http://web.juhe.cn:8080/constellation/getAll?consName=$star&type=today&key=YOUR_JUHE_CONSTELLATION_KEY")
            .asClass(LuckData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it) }, {})
    }
    /**
     * The request itself carries no province. The province passed in is written onto the parsed
     * OilListData before the callback runs. It can only be reached through getOilByLoc.
     */
    private fun getOilPrice(callback: Consumer<OilListData>,province:String){
        RxHttp.get("https://apis.juhe.cn/gnyj/query?key=YOUR_JUHE_OIL_KEY")
            .asClass(OilListData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it.province=province;callback.accept(it) }, {})
    }
    fun getDailyInfo(date:String,callback: Consumer<DailyData>){
        RxHttp.get("http://v.juhe.cn/todayOnhistory/queryEvent.php?date=$date&key=YOUR_JUHE_HISTORY_KEY")
            .asClass(DailyData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it) }, {})
    }
    /**
     * The result arrives on the main thread just like getDailyInfo, but the two calls are separate
     * and not chained here.
     */
    fun getDailyDetail(eID:String,callback: Consumer<DailyDetailData>){
        RxHttp.get("http://v.juhe.cn/todayOnhistory/queryDetail.php?key=YOUR_JUHE_HISTORY_KEY&e_id=$eID")
            .asClass(DailyDetailData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it) }, {})
    }
    /**
     * The weather callback runs only if both the IP lookup and the weather request succeed. A
     * failure at either step is silently dropped.
     */
    fun getWeatherByLoc(callback: Consumer<WeatherData>){
        RxHttp.get("https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY")
            .asClass<GDInfo>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getWeatherInfo(it.city,callback) }, {})
    }
    /**
     * It does the same IP lookup as getWeatherByLoc, but takes the province field instead of city.
     */
    fun getOilByLoc(callback: Consumer<OilListData>){
        RxHttp.get("https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY")
            .asClass<GDInfo>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getOilPrice(callback,it.province) }, {})
    }
    fun getWeatherInfo(city:String,callback:Consumer<WeatherData>){
        // drops the last "市" (city suffix) from the name
        val city1 = city.reversed().replaceFirst("市","").reversed()
        // For example, "深圳市" reversed is "市圳深"; removing the first "市" and reversing back gives
        // "深圳". A name without "市" passes through unchanged.
        RxHttp.get("https://apis.juhe.cn/simpleWeather/query?city=$city1&key=YOUR_JUHE_WEATHER_KEY")
            .asClass(WeatherData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it) }, {})
    }
    /**
     * The body is parsed as the CalData wrapper, and only its result, a CalInfo, reaches the
     * callback.
     */
    fun getCalInfo(date:String,callback:Consumer<CalInfo>){
        RxHttp.get(" http://v.juhe.cn/laohuangli/d?date=$date&key=YOUR_JUHE_CALENDAR_KEY")
            .asClass(CalData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(it.result) }, {})
    }

}
