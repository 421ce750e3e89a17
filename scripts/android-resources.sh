#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes into target/classes,
# makes R for the app and for every AAR package with Debian's aapt, and tells Robolectric where
# the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
pkgs=()
res=()
for f in "$T"/aar-files/*.aar; do
	d=$T/aar/$(basename "$f" .aar)
	if [ ! -d "$d" ]; then
		mkdir -p "$d"
		unzip -qo "$f" -d "$d"
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
		done
	fi
	pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
	# The old support library's resources clash with AndroidX's; its R gets the AndroidX ones.
	case "$d" in */support-*|*/recyclerview-v7-*|*/runtime-1.1.1) ;; *) if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi ;; esac
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixvitro.app
PROPS
