#!/bin/bash
# Build step run by Maven (generate-sources): puts every AAR's classes on the class path and has
# Debian's aapt make R for the app and its libraries from src/main/res and each AAR's res.
set -e
T=target
AARS=$T/aars
X=$T/aar-x
rm -rf "$X" && mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=()
PKGS=()
for aar in "$AARS"/*.aar; do
    n=$(basename "$aar" .aar)
    d=$X/$n
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$T/classes" || [ $? -eq 11 ]; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" || [ $? -eq 11 ]; }; done
    if [ -d "$d/res" ]; then
        for v in "$d"/res/values*/*.xml; do
            [ -f "$v" ] || continue
            sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
                       s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g;
                       s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g;
                       s#<attr name="android:lStar"\s*/>##g' "$v"
        done
        RES+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && PKGS+=("$p")
    fi
done
# refresh-layout-kernel was compiled against the old support library: point it at androidx.
java build/Rewrite.java "$T/classes/com/scwang/smart"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
for r in $(find $T/generated-sources/r -name R.java); do
    perl -0pi -e 's#/\*.*?\*/##gs; s#(public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);)#$1 public static final int ColorStateListItem_android_lStar=$3;#' "$r"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ralvotia.violin
P
