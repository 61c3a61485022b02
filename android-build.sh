#!/bin/bash
# Android part of the Maven build (called by the pom in generate-sources):
# unpacks the AARs' classes, makes R and the resource table with Debian's aapt,
# and tells Robolectric where they are.
set -e
TARGET="$1"
FRAMEWORK="$2"
BASE="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r"

RES_ARGS=()
PACKAGES=()
unpack() { # $1 aar, $2 where its classes go
    local dir="${1%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
    return 0
}
for aar in "$TARGET"/aars/main/*.aar; do unpack "$aar" "$TARGET/classes"; done
for aar in "$TARGET"/aars/test/*.aar; do
    [ -f "$TARGET/aars/main/$(basename "$aar")" ] || unpack "$aar" "$TARGET/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
    -A "$BASE/src/main/assets" -I "$FRAMEWORK" \
    -J "$TARGET/generated-sources/r" -F "$TARGET/app.apk" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$TARGET/app.apk
android_custom_package=com.app.krishnaringtoneswallpaper
PROPS
