#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run by pom.xml in generate-sources):
# library classes onto the class path, resources and R classes through Debian's aapt,
# Robolectric's test_config.properties, and the native-library stand-in from stubs/native.
set -euo pipefail
target=$1; java_home=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/native"

res_args=(-S src/main/res)
packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || unzip -q "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -q -o -u "$aar/classes.jar" -d "$target/classes"
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o -u "$jar" -d "$target/classes"; done
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
    # aapt 1 rewrites: <id name=x/> items, format-less android: attrs, forward @id references
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$aar/res" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done

# aapt only when the manifest or a resource is newer than its last output
if [ ! -f "$target/resources.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$target/resources.ap_" | head -1)" ]; then
aapt package -f -m -M src/main/AndroidManifest.xml "${res_args[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
fi

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bridavel.live.wallpwper.horsewallpapers
PROPS

gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libhorsewallpapers.so" stubs/native/horsewallpapers.c
