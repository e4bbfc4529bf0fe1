#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes beside the app's own (Maven puts no AAR on a
# class path), and makes R for the app and for each AAR's package, and the resource apk that
# Robolectric reads (with the app's and the AARs' assets).  Usage: android.sh <build dir> <classes dir>
set -euo pipefail
cd "$(dirname "$0")"
out=$1
classes=$2
res=(-S src/main/res)
assets=(-A src/main/assets)
pkgs=(com.example.litianlibray com.umeng cn.nodemedia com.baidu.navisdk.embed)
mkdir -p "$classes" "$out/generated-sources/r"
for aar in "$out"/aars/*/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ] && assets+=(-A "$dir/assets")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf "$classes/META-INF"
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${assets[@]}" "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
