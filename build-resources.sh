#!/usr/bin/env bash
# Run by Maven in target/: unpacks each AAR's classes into classes/, then one aapt call makes R for
# the app and every library that has resources, and res.apk, which Robolectric reads through
# test_config.properties. Arguments: the app's src/main, the folder for the generated R sources.
set -eu
main=$1 gen=$2 res=() packages=
mkdir -p classes test-classes/com/android/tools "$gen"
for aar in aars/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d classes
  done
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M "$main/AndroidManifest.xml" \
  -S "$main/res" "${res[@]}" -A "$main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.galsatia.cafeinstagram\n' \
  "$PWD/res.apk" "$main/AndroidManifest.xml" "$main/assets" > test-classes/com/android/tools/test_config.properties
