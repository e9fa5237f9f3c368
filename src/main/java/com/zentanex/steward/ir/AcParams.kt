package com.zentanex.steward.ir

/** AcInfo's entity; nothing reads its fields. */
class AcParams
