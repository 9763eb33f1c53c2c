#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path (target/classes) and has aapt make
# com.lanrivik.R, every library's R and resources.ap_ from src/main/res and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/generated-sources/r $t/aars
for f in $t/aar-files/*.aar; do
    d=$t/aars/$(basename "$f" .aar)
    if [ "$f" -nt "$d/.unpacked" ]; then
        rm -rf "$d" && unzip -qo "$f" -d "$d" && touch "$d/.unpacked"
    fi
done
for aar in $t/aars/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes
    for jar in "$aar"libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes; done
done
args=() pkgs=()
for aar in $t/aars/*/; do
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    if [ -f "$aar/R.txt" ] && [ -s "$aar/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ ${extra:+--extra-packages "$extra"}
