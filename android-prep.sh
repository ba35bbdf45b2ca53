#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that maven-dependency-plugin copied
# on the class paths, makes R with Debian's aapt from src/main/res and the libraries' res, and tells
# Robolectric where the resources are.
set -e
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=""
for f in $t/aars/main/*.aar $t/aars/test/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case "$f" in */test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  # support-v4's jar holds only META-INF: unzip's 11 is "nothing matched".
  unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$out" || [ $? = 11 ]
  if [ "$out" = $t/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  -J $t/generated-sources/r --custom-package com.oblenix.whatsprofile \
  --extra-packages cn.pedant.SweetAlert:android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat:com.pnikosis.materialishprogress:de.hdodenhof.circleimageview:uk.co.chrisjenx.calligraphy \
  -F $t/resources.ap_
here=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$t/resources.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=com.oblenix.whatsprofile
PROPS
