#!/bin/bash
# Build step: unpacks each aar dependency onto the classpath, then makes R (and BuildConfig) with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target; rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=(); PKGS=(com.hyphenate.easeui)
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"; (cd "$d" && jar xf "../../../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd $T/classes && jar xf "../../$j"); fi
    done
    if [ -d "$d/res" ]; then
        RES+=(-S "$d/res"); PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
    fi
done
rm -rf $T/classes/META-INF/*.kotlin_module
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    "${RES[@]}" $([ -d stubs/res ] && echo -S stubs/res) -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
B=$T/generated-sources/r/com/smasednk/suidsdg/dfeads/dasf
cat > $B/BuildConfig.java <<JAVA
package com.smasednk.suidsdg.dfeads.dasf;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.smasednk.suidsdg.dfeads.dasf";
}
JAVA
