#!/usr/bin/env bash
# Prepares the Android libraries for the Maven build: unpacks each AAR, puts its classes on the
# compile path (target/classes), rewrites its values.xml for Debian's aapt, and generates R for the
# app and every library, plus target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p src/main/res "$T/aars" "$T/classes" "$T/generated-sources/r"
[ -f build/srl/target/refresh-layout-androidx-2.1.0.jar ] || mvn -q -f build/srl/pom.xml package
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case "$(basename "$d")" in
    refresh-layout-kernel*) unzip -qo build/srl/target/refresh-layout-androidx-2.1.0.jar -d "$T/classes" ;;
    monitor*) mkdir -p "$T/test-classes" && unzip -qo "$d/classes.jar" -d "$T/test-classes" ;;
    *) [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" ;;
  esac
  rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
  for v in "$d"/res/values*/values*.xml; do
    [ -f "$v" ] && sed -i -E 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="(android:[^"]*)"/>|<attr name="\1"/>|g' "$v"
  done
done
args=(-S src/main/res) pkgs=()
for d in "$T"/aars/*/; do
  case "$d" in *monitor*) continue ;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ] && [ "$p" != androidx.fragment ]; then pkgs+=("$p"); fi
done
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
