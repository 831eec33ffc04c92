#!/bin/bash
# Unzips the AAR dependencies onto the class path and makes R (the app's, with constant ids, and the libraries')
# and the binary resources Robolectric reads (target/resources.ap_) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target; U=$T/aar; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $U $T/classes $GEN
res=(); pkgs=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$U/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
    # aapt 1 wants <item type="id" name="x"/> for ids declared in values files
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.example.billinglibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
common=(package -f -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay -I $FW)
# the app's own R: constant ids (Java switch statements use them)
aapt "${common[@]}" -m -J $GEN -F $T/resources.ap_
# the libraries' R: same ids, non-final
rm -rf $T/rlib; mkdir -p $T/rlib
aapt "${common[@]}" -m -J $T/rlib --non-constant-id --extra-packages "$extra"
rm -f $T/rlib/com/selriren/android/R.java
cp -r $T/rlib/. $GEN/
