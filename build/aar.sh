#!/usr/bin/env bash
# Puts the AARs' classes on a class path and packages res/ with Debian's aapt (no Android Gradle plugin here).
# $1 = Maven's target folder. Writes aar-classes/{main,test}, generated-sources/aapt (R classes of the AARs),
# resources.ap_ (the resource APK Robolectric loads) and test-config/com/android/tools/test_config.properties.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
unpack() { # $1 = folder of one AAR, $2 = class folder
  local aar; aar=$(ls "$1"/*.aar)
  local tmp="$T/aar-x/$(basename "$1")"
  [ -f "$tmp/.done" ] && return 0
  rm -rf "$tmp"; mkdir -p "$tmp"; unzip -q -o "$aar" -d "$tmp"
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'; done
  touch "$tmp/.done"
}
mkdir -p "$T/aar-classes/main" "$T/aar-classes/test"
for d in "$T"/aar/main/*/; do unpack "${d%/}" "$T/aar-classes/main"; done
for d in "$T"/aar/all/*/; do
  n=$(basename "$d"); [ -d "$T/aar/main/$n" ] || unpack "${d%/}" "$T/aar-classes/test"
done

# Resources: the app's res/ plus each main AAR's res/, rewritten for Debian's aapt (v1, API-29 framework).
res_args=(); pkgs=()
for d in "$T"/aar/main/*/; do
  x="$T/aar-x/$(basename "$d")"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    if [ ! -f "$x/.resfixed" ]; then
      find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      touch "$x/.resfixed"
    fi
    res_args+=(-S "$x/res")
  fi
done
gen="$T/generated-sources/aapt"; rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  ${B:+$( [ -d "$B/src/main/assets" ] && echo "-A $B/src/main/assets")} \
  -F "$T/resources.ap_" -J "$gen"
# The committed R.java is the app's own; aapt's copy gives the same ids (res/values/public.xml) and is set aside.
mkdir -p "$T/aapt-app-R"; mv "$gen/com/quavanex/app/R.java" "$T/aapt-app-R/R.java"
cfg="$T/test-config/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quavanex.app
P
