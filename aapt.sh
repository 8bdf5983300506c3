#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes) and builds R and the resource apk with Debian's aapt.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/aar" "$gen" "$target/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" != androidx.core ] && pkgs+=("$pkg")
  fi
done
for aar in "$target"/test-aars/*.aar; do # test-only AARs (androidx.test) go to the test classpath
  [ -f "$target/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$target/aar/test.jar" && unzip -qo "$target/aar/test.jar" -d "$target/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.galbetor.anquanshenji
PROPS
