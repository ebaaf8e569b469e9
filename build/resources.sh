#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin would do with AARs:
#  1. unpacks each AAR that Maven copied to <target>/aar: its classes.jar and libs/*.jar go into
#     <target>/classes, so they are on the compile and test class path;
#  2. packages the app's res/ together with every AAR's res/ using aapt, writing R.java for the app
#     and, with the same ids, for each library package that has resources (library code reads its own R);
#  3. writes the test_config.properties through which Robolectric finds the packaged resources.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
config=$target/test-classes/com/android/tools

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$config" "$target/classes" "$target/assets"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -s "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

assets=$base/src/main/assets
[ -d "$assets" ] || assets=$target/assets
cat > "$config/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=cn.net.eldatia.liantigou.finance
CONFIG
