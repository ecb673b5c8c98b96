#!/usr/bin/env bash
# Puts every AAR's classes on Maven's class path and makes R (and resources.ap_) with Debian's aapt.
set -euo pipefail
T=$1
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
cd "$T/aar"
for a in *.aar; do
  d=${a%.aar}; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
done
cd "$T/aar-test"
for a in *.aar; do
  [ -f "../aar/$a" ] && continue
  unzip -q -o -p "$a" classes.jar > "$T/test-aar.jar" && unzip -q -o "$T/test-aar.jar" -d "$T/test-aar-classes" -x 'META-INF/*'
done
cd "$T/.."
S=; P=com.google.android.play
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$P" -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
