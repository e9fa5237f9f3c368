// Stand-in for android.app.wallpaper.WallpaperDescription, a class of newer Android releases that
// android-all 15 lacks: Robolectric 4.18.1's WallpaperManager shadow names it, so without it
// getSystemService(WALLPAPER_SERVICE) throws NoClassDefFoundError. An empty class on the test
// class path is enough for that shadow to load. (Kotlin, because this build compiles
// stubs/src/test/java with kotlinc only.)
package android.app.wallpaper

class WallpaperDescription
