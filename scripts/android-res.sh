#!/bin/bash
# Makes the AARs (a ':'-separated list in $1) usable without Android's Gradle plugin: unpacks them,
# puts their classes in target/classes, builds resources and R classes with Debian's aapt (v1),
# and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/r"
mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=com.Talrarel.summerbase
IFS=: read -ra aars <<< "$1"
for a in "${aars[@]}"; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ ! -f "$j" ] || unzip -qqo "$j" -x 'META-INF/*' -d "$T/classes"
    done
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R is a source file of the project
    [ -z "$p" ] || [ "$p" = androidx.cardview ] || pkgs=$pkgs:$p
    [ ! -d "$d/res" ] || res+=(-S "$d/res")
done
# aapt v1 does not know <id name=".."/> in values files
find "$T/aar" -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
assets=()
[ ! -d src/main/assets ] || assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$pkgs" -J "$T/r" -F "$T/resources.ap_"
find "$T/r" -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -d "$T/classes"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talrarel.redsea
PROPS
