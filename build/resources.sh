#!/usr/bin/env bash
# Build step (run by Maven at initialize): puts each unpacked AAR's classes on the class path,
# makes every R class in one aapt run, and writes Robolectric's test_config.properties.
set -euo pipefail
target="$1"; framework="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=(); packages="cardiac.live.com.main:cardiac.live.com.circle:cardiac.live.com.userprofile:cardiac.live.com.baseconfig"
for file in "$target"/aars/*.aar; do
  aar="${file%.aar}"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"

  if [ -f "$aar/classes.jar" ]; then
    case "$aar" in *monitor*|*espresso*) dest="$target/test-classes";; *) dest="$target/classes";; esac
    # Kotlin 1.7 can't read newer module files, and only needs the classes
    unzip -qo "$aar/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
    [ "$dest" = "$target/classes" ] && unzip -qo "$aar/classes.jar" -d "$target/aar-classes"
  fi
  case "$aar" in *support-*|*monitor*|*espresso*) continue;; esac
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay -I "$framework" \
  -A "$base/src/main/assets" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dradavia.stranger_chat
PROPS
