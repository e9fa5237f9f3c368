// Stand-in for irext's ACStatus (net.irext.decode.sdk.bean.ACStatus): the air conditioner state
// handed to IRDecode.decodeBinary.
package net.irext.decode.sdk.bean

class ACStatus {
    var acMode = 0
    var acTemp = 0
    var acWindDir = 0
    var acPower = 0
    var acWindSpeed = 0
}
