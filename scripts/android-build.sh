#!/usr/bin/env bash
# Unpacks the AAR dependencies, generates R and target/resources.ap_ with Debian's aapt, and builds the
# kotlin-android-extensions (synthetic views) compiler plugin. Called by Maven in generate-sources.
set -euo pipefail
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x" "$T/generated-sources/r"
res=(); pkgs=com.melsanor.kandian.edu
for scope in main test; do
  out="$T/classes"; [ $scope = test ] && out="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -f "$T/aar/main/$name.aar" ] && continue
    x="$T/aar/x/$name"
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      for jar in "$x/classes.jar" "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    fi
    if [ $scope = main ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res+=(-S "$x/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" -A "$B/src/main/assets" \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
P="$T/kotlin-plugin"
if [ ! -f "$P/synthetic/META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar" ]; then
  rm -rf "$P/synthetic" && mkdir -p "$P/synthetic" && unzip -qo "$P/kotlin-android-extensions-1.9.25.jar" -d "$P/synthetic"
  javac -nowarn -d "$P/synthetic" -cp "$P/kotlin-compiler-embeddable-1.9.25.jar:$P/synthetic" "$B/scripts/SyntheticRegistrar.java"
  echo SyntheticRegistrar > "$P/synthetic/META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar"
fi
