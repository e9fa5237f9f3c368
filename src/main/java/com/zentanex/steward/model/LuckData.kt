/*
 * Holds one luck reading; every field is a non-null String except number, an Int.
 */
package com.zentanex.steward.model

data class LuckData (var name: String,var QFriend: String,var color: String,var datetime: String,var health: String,var love: String,var work: String, var money: String,var number: Int, var summary: String,var all: String)
