#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class path, makes R with aapt, writes Robolectric's
# test_config.properties and builds the native helper libchelper.
# Usage: prepare.sh <basedir> <build directory> <java.home>
set -euo pipefail
base=$1; target=$2; jhome=$3
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/lib"
res_args=(); packages=()
for file in "$aar"/*.aar; do
	name=$(basename "$file" .aar)
	dir=$aar/$name
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
	fi
	case $name in
		androidx.test.*) out=$target/test-classes ;;
		*) out=$target/classes ;;
	esac
	if [ -f "$dir/classes.jar" ]; then
		(cd "$out" && jar xf "$dir/classes.jar" && rm -rf META-INF)
	fi
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
	-M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
	-A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=org.cynera.andinfo
PROPS
if [ -d "$base/src/main/c" ]; then
	gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
		-o "$target/lib/libchelper.so" "$base"/src/main/c/*.c
fi
