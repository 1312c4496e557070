#!/bin/sh
# Build step (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path, and has Debian's aapt make
# R classes for the app and each library, plus the resource package that
# Robolectric reads in the tests.
set -e
base="$1"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" \
    "$target/test-classes/com/android/tools"
res=""
packages=""
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
        androidx.test.*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    case "$name" in androidx.test.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Debian's aapt refuses <id name="x"/> in library values.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i 's/<id name="\([^"]*\)"[^/>]*\/>/<item type="id" name="\1"\/>/g' {} +
        res="$res -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$pkg"
    fi
done
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res $assets \
    -I "$framework" ${packages:+--extra-packages $packages} \
    -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.yx.xckp.mi\n' \
    "$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
