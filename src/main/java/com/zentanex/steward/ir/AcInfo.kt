/*
 * Wraps one nullable AcParams entity; callers must check it for null.
 */
package com.zentanex.steward.ir

data class AcInfo(var entity: AcParams?)
