#!/bin/bash
# Run from the project root by Maven (generate-sources), after maven-dependency-plugin
# has copied every AAR into target/aar/.
# 1) unpacks each AAR to target/aar/<name>/ and puts its classes.jar (and libs/*.jar)
#    into target/classes,
# 2) runs aapt over src/main/res + every AAR's res -> R.java + resources apk,
# 3) writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
T=$PWD/target
GEN=$T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "${d}res" ] && res+=(-S "${d}res")
  # every AAR whose R.txt is not empty needs an R class in its own package
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" -A src/main/assets \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
set +x

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=fotos.stranger.mobile.number.finder.ltd
PROPS
