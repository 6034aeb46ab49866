#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R (constant ids) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=$(realpath --relative-to=. "${1:-target}")
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
res_args=(); pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.belvolio.logistics com.brisatro.logistics.driver butterknife com.taobao.weex io.dcloud.base com.google.android.material)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx cn.sd.singlewindow | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
# com.belvolio.logistics.R2 is that R under the name R2 (ButterKnife's library form).
sed 's/\bclass R\b/class R2/' $T/generated-sources/r/com/belvolio/logistics/R.java > $T/generated-sources/r/com/belvolio/logistics/R2.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.sd.singlewindow
P
