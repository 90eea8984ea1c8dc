#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to target/aar, joins their classes into
# target/aar-jars/aars.jar (javac's -extdirs and surefire's class path), and runs Debian's aapt over
# src/main/res plus each AAR's res/, writing R.java and target/app.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
top=$PWD
rm -rf target/aar-classes && mkdir -p target/aar-classes target/aar-jars target/generated-sources/r
res=() pkgs=()
for f in target/aar/*.aar; do
  n=${f%.aar}
  mkdir -p "$n" && unzip -qo "$f" -d "$n"
  for j in "$n"/classes.jar "$n"/libs/*.jar; do
    [ -f "$j" ] && (cd target/aar-classes && unzip -qo "$top/$j" -x 'META-INF/*' 2>/dev/null || true)
  done
  if [ -d "$n/res" ] && [ -n "$(ls -A "$n/res")" ]; then
    res+=(-S "$n/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)")
  fi
done
(cd target/aar-classes && jar cf ../aar-jars/aars.jar .)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
