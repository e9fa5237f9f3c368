// Stand-in for irext's decoder (net.irext.decode.sdk.IRDecode). No served package decodes the
// irda_*.bin code files, so this plain stand-in builds an NEC-style frame from the opened file's
// bytes, the key code and the AC state, and returns it as alternating mark/space durations in
// microseconds for a 38 kHz carrier. Nothing opened: an empty pattern.
package net.irext.decode.sdk

import net.irext.decode.sdk.bean.ACStatus

class IRDecode private constructor() {
    private var binary: ByteArray? = null
    private var category = 0
    private var subCate = 0

    @Synchronized
    fun openBinary(category: Int, subCate: Int, bytes: ByteArray, length: Int): Int {
        if (length <= 0 || length > bytes.size) {
            binary = null
            return -1
        }
        binary = bytes.copyOf(length)
        this.category = category
        this.subCate = subCate
        return 0
    }

    @Synchronized
    fun decodeBinary(keyCode: Int, acStatus: ACStatus?, changeWind: Int): IntArray {
        val bin = binary ?: return IntArray(0)
        return pattern(bin, category, subCate, keyCode, acStatus, changeWind)
    }

    @Synchronized
    fun closeBinary() {
        binary = null
    }

    companion object {
        private val instance = IRDecode()

        @JvmStatic
        fun getInstance(): IRDecode = instance

        /** The frame of one key (and AC state) for a code file, as mark/space durations. */
        fun pattern(bin: ByteArray, category: Int, subCate: Int, keyCode: Int, acStatus: ACStatus?, changeWind: Int): IntArray {
            val frame = mutableListOf(
                bin.sum() and 0xFF,
                ((category shl 4) or (subCate and 0xF)) and 0xFF,
                keyCode and 0xFF,
                bin[Math.floorMod(keyCode, bin.size)].toInt() and 0xFF
            )
            acStatus?.run {
                frame += ((acPower and 1) shl 7) or ((acMode and 7) shl 4) or (acWindSpeed and 0xF)
                frame += (acTemp and 0xF) or ((acWindDir and 0xF) shl 4)
                frame += changeWind and 0xFF
            }
            frame += frame.sum() and 0xFF
            val pattern = mutableListOf(9000, 4500)
            for (byte in frame) for (bit in 0 until 8) {
                pattern += 560
                pattern += if ((byte shr bit) and 1 == 1) 1690 else 560
            }
            pattern += 560
            return pattern.toIntArray()
        }
    }
}
