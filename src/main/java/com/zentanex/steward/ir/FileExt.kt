package com.zentanex.steward.ir

import java.io.File

/** The bytes of the file at this path. */
fun String.getByteArrayFromFile(): ByteArray = File(this).readBytes()
