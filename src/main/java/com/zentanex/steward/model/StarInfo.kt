package com.zentanex.steward.model

/**
 * 星星基础信息类
 */
data class StarInfo (
    // 男方
    var men:String,
    // 女方
    var women:String,
    // 指数
    var zhishu:String,
    // 注意
    var zhuyi:String,
    // 恋爱
    var lianai:String,
    // 结果
    var jieguo:String,
    // 比重
    var bizhong:String,
    // 相约
    var xiangyue:String,
    var tcdj:String)
