#!/usr/bin/env bash
# Unpacks the Android libraries that Maven copied to $T/libs, makes R with Debian's aapt for the app, for
# com.zhjdzl.jdz (NewsAdapter's second R) and for each library package, and writes Robolectric's
# test_config.properties. Called by pom.xml in generate-sources with the build directory.
set -euo pipefail
T=${1:-target}
# Nothing to do when no resource, asset, manifest or library changed since the last run.
if [ -f "$T/r-classes/com/zentanex/steward/R.class" ] && [ -z "$(find src/main/res src/main/assets \
    src/main/AndroidManifest.xml "$T/libs" -newer "$T/resources.ap_" -print -quit)" ]; then exit 0; fi
rm -rf "$T/aar" "$T/aar-classes" "$T/r-gen" "$T/r-classes" "$T/test-config"
mkdir -p "$T/aar" "$T/aar-classes" "$T/r-gen" "$T/r-classes" "$T/test-config/com/android/tools"

for f in "$T"/libs/*.aar; do unzip -q -o "$f" -d "$T/aar/$(basename "$f" .aar)"; done
for j in "$T"/libs/*.jar "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes"
done

# Debian's aapt (Android 10) rejects a few newer forms in the libraries' resources.
find "$T"/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
find "$T"/aar/constraintlayout-*/res -name '*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$T"/aar/material-*/res -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
sed -i '/<attr name="android:lStar"\/>/d' "$T"/aar/core-*/res/values/values.xml

res=(-S src/main/res)
pkgs=com.zhjdzl.jdz
for d in "$T"/aar/*; do
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J "$T/r-gen" -F "$T/resources.ap_" --extra-packages "$pkgs"

# core reads ColorStateListItem_android_lStar on API 31+; the attribute was dropped above.
find "$T/r-gen" -name R.java -exec sed -i -E \
  's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' {} +
find "$T/r-gen" -name R.java > "$T/r-sources.txt"
javac -nowarn -Xlint:-options -encoding UTF-8 --release 8 -d "$T/r-classes" @"$T/r-sources.txt"

cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main/assets)
android_custom_package=com.zentanex.steward
EOF
