#!/usr/bin/env bash
# Run by Maven before compiling (pom.xml): unpacks the AARs that copy-dependencies left in
# target/aar, puts their classes on the class path (Robolectric's androidx.test ones on the test
# class path only), makes R with Debian's aapt from the app's and the AARs' resources, packs
# resources and assets into target/app.ap_, and tells Robolectric where the app is.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
  case $aar in
    */androidx.test.*) out=$t/test-classes ;;
    *) out=$t/classes
       [ -d "$d/res" ] && res+=(-S "$d/res")
       pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")") ;;
  esac
  mkdir -p "$out"
  unzip -qo "$d/classes.jar" -d "$out"
done
mkdir -p "$t/gen" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/gen" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.RenteBex.mirasantika
PROPS
