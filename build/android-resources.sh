#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts the AARs' classes on the class paths,
# runs aapt over the app's resources and the libraries' ones (R.java for the app and for each
# library package), and writes the config Robolectric reads to find the manifest and resources.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
target="$PWD/target"
exploded="$target/aars/exploded"

stamp_now=$(ls "$target/aars/main" "$target/aars/test" 2>/dev/null | md5sum | cut -d' ' -f1)
stamp_file="$target/aars/.stamp"
if [ "$(cat "$stamp_file" 2>/dev/null)" != "$stamp_now" ]; then
    rm -rf "$exploded" "$target/classes" "$target/test-classes"
fi
mkdir -p "$exploded" "$target/classes" "$target/test-classes"

# support AARs first, androidx last: classes in both are the newer ones'
ordered() {
    ls "$1"/*.aar 2>/dev/null | grep -v '/androidx\.' || true
    ls "$1"/androidx.*.aar 2>/dev/null || true
}

unpack() { # $1: AAR folder, $2: class folder
    for aar in $(ordered "$1"); do
        dir="$exploded/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"
echo "$stamp_now" > "$stamp_file"

res_args=()
packages=()
for aar in $(ordered "$target/aars/main"); do
    name=$(basename "$aar" .aar)
    dir="$exploded/$name"
    case "$name" in androidx.*) continue ;; esac
    [ -d "$dir/res" ] || continue
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

r_dir="$target/generated-sources/r"
mkdir -p "$r_dir" "$target/android"
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework_res" -J "$r_dir" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/android/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.brarelio.hongbao
PROPS
