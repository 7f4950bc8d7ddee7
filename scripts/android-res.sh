#!/usr/bin/env bash
# Build step (run by Maven in generate-sources from the project folder): unpacks the AARs that
# maven-dependency-plugin copied into target/aars, puts their classes on the class paths, and has
# Debian's aapt write R (for the app, every AAR package and com.necer.ndialog) and target/resources.ap_.
set -euo pipefail
framework=/usr/share/android-framework-res/framework-res.apk
out=target/aar
rm -rf "$out" && mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res_args=() packages=()
for scope in main test; do
  classes=target/classes; [ "$scope" = test ] && classes=target/test-classes
  for aar in target/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "target/aars/main/$(basename "$aar")" ] && continue
    dir="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 for a jar that holds nothing but META-INF
      [ -e "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]; }
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${packages[@]}" com.necer.ndialog | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
