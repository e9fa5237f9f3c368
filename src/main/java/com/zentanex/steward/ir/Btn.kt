/*
 * Maps seven button labels to key-code strings in a shared mutable map.
 */
package com.zentanex.steward.ir

val acBtnMap = mutableMapOf<String, String>(Pair("开关","0"), Pair("模式","1"), Pair("温度+","2"), Pair("温度-","3"), Pair("风力","9"), Pair("扫风","10"), Pair("固定风","11"))
