#!/usr/bin/env bash
# Merges the AARs' classes into target/aar/main-raw.jar and test.jar, makes R and resources.ap_ with
# Debian's aapt, and writes Robolectric's test_config.
set -euo pipefail
T=$PWD/target J=$PWD/target/aar
rm -rf $J $T/r; mkdir -p $J/main $J/test $T/r $T/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
for scope in compile runtime test; do
  for aar in $T/aars/$scope/*.aar; do
    [ -f $aar ] || continue
    d=${aar%.aar} s=main; [ $scope = test ] && s=test
    rm -rf $d; unzip -qo $aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $J/$s; done
    [ $s = test ] && continue
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
      # aapt v1 rejects <id name="x"/>
      find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S $d/res)
    fi
    [ -s $d/R.txt ] && pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
  done
done
for s in main test; do
  rm -f $J/$s/META-INF/MANIFEST.MF
  n=$s; [ $s = main ] && n=main-raw
  jar cf $J/$n.jar -C $J/$s . && rm -rf $J/$s
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $T/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.game.gamehub\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
