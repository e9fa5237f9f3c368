package com.zentanex.steward.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanex.steward.UnSplashData
import com.zentanex.steward.UnSplashModel

/**
 * One district of the weather city sheet.
 */
data class CityInfo(var city: String, var district: String)

/**
 * Reads the lists shipped in assets; without a context the lists are empty.
 */
object AssetUtil {
    fun getCity(context: Context?): List<CityInfo> {
        val json = read(context, "city.json") ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<CityInfo>>() {}.type)
    }

    fun getImageList(context: Context?): List<UnSplashModel> {
        val json = read(context, "images.json") ?: return emptyList()
        return Gson().fromJson(json, UnSplashData::class.java).data
    }

    private fun read(context: Context?, name: String): String? =
        context?.assets?.open(name)?.bufferedReader()?.use { it.readText() }
}
