/*
 * Holds the IntArray of a decode reply, which RemoteUtils.emit transmits.
 */
package com.zentanex.steward.ir

data class IrInfo(val entity: IntArray)
