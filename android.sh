#!/bin/sh
# Unpacks the AAR libraries that Maven copied to target/aar, puts their classes
# on the class path (target/classes) and compiles all resources with aapt into R.java
# and target/resources.ap_, which Robolectric loads through test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
for f in $T/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' || true
done
# aapt reads the older form of an id declaration only
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
RES=$(for d in $T/aar/*/res; do [ -d "$d" ] && printf -- '-S %s ' "$d"; done)
PKGS=$(for d in $T/aar/*/; do [ -d "$d/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"; done | paste -sd: -)
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
  --custom-package com.evlalor.mytidetimespro -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
