#!/usr/bin/env bash
# generate-sources (exec-maven-plugin), after dependency:copy-dependencies put the AARs in target/aar/.
# Unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes;
# then one aapt run over app + library res/ writes R.java for the app and every library package
# (target/generated-sources/r) and the resource apk Robolectric loads (target/app.ap_).
set -euo pipefail
base=$1 out=$2   # ${project.basedir} ${project.build.directory}
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt, unzip or $FW missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi
mkdir -p "$out/classes" "$out/generated-sources/r"
res_args=() pkgs=()
for aar in "$out"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && unzip -q "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi
  done
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then   # library has or names resources: give it an R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$FW" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" \
  -F "$out/app.ap_"
