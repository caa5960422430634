#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes onto the class path) and runs Debian's
# aapt to make R for the app and for every library package, plus the resource apk Robolectric reads.
set -eo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
runtime=$(tr ':' ' ' < "$T/aars-runtime.txt")
res=() pkgs=() n=0
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  n=$((n + 1)); d="$T/aars/$n"
  unzip -qo "$aar" -d "$d"
  dest="$T/test-classes"
  case " $runtime " in *" $aar "*) dest="$T/classes";; esac
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/classes.jar" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if unzip -p "$d/classes.jar" | grep -aF "${pkg//.//}/R\$" > /dev/null; then pkgs+=("$pkg"); fi
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets ${extra:+--extra-packages "$extra"} -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.taltefen.india.gaane
PROPS
