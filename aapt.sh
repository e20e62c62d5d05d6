#!/usr/bin/env bash
# Called by Maven (generate-sources): puts the AARs' classes on the class path and runs Debian's
# aapt, which writes R.java for the app and each library package and packs the resources that
# Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")"
app_package=$1
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() packages=()
for aar in $t/aar/*.aar; do
  x=$t/aar-x/$(basename "$aar" .aar)
  rm -rf "$x" && mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d $t/classes
  [ -d "$x/res" ] && res+=(-S "$x/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
done
for aar in $t/aar-test/*.aar; do
  unzip -q -o -p "$aar" classes.jar > $t/test.jar && unzip -q -o $t/test.jar -d $t/test-classes
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package "$app_package" --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
