#!/usr/bin/env bash
# Unpacks every AAR that Maven copied, puts its classes where the compiler and the tests find them,
# then links the app's resources with the AARs' through Debian's aapt: R for the app and for each
# library that has resources, the resource package Robolectric loads, and the test config that
# points Robolectric at that package and at the manifest. Maven runs it before compiling.
set -euo pipefail
cd "$(dirname "$0")"
out=$PWD/target
res=()
packages=()
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for file in "$out"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    (cd "$out/classes" && jar xf "$aar/classes.jar")
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.bravora.ecommerce
PROPS
