package com.zentanex.steward

/** Posted on EventBus when the saved remotes change; HistoryFragment reloads its list. */
class RefreshEvent
