#!/usr/bin/env bash
# Unpacks the aars onto the class paths, lets Debian's aapt make R and the resource apk, and points
# Robolectric at them. Run by Maven (antrun) in target/ with the project's folder as $1.
set -e
base=$1
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=(); pkgs=()
for f in aars/*/*.aar; do
  d=aar/$(basename "$(dirname "$f")")/$(basename "$f" .aar)
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  out=classes; [[ $f == aars/test/* ]] && out=test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  if [[ $f != aars/test/* ]]; then
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" \
  > test-classes/com/android/tools/test_config.properties
