package com.zentanex.steward

/** Set-top box remote (category 4): the TV remote's screen and key map. */
class BoxActivity : TVActivity()
