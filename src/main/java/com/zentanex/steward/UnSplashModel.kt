package com.zentanex.steward

/**
 * One picture of the wallpaper list (assets/images.json): its id, an optional description, and its
 * image and link URLs.
 */
data class UnSplashModel(var id: String, var description: String?, var urls: UnImageUrl, var links: UnLinkUrl)
