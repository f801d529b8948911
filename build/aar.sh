#!/bin/bash
# Unpacks the AAR dependencies and runs aapt to make R and the resource apk.
# Usage: aar.sh <aar dir> <gen dir> <framework-res.apk> <out apk>
set -e
aars=$1; gen=$2; framework=$3; apk=$4
res=(); pk=()
for f in "$aars"/*.aar; do
  d=${f%.aar}
  mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$f")")
  if [ -d "$d/res" ]; then
    # Debian's aapt reads <id> only as <item type="id">
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    # android:lStar (API 31) is newer than Debian's framework-res
    find "$d/res" -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d; s/ android:lStar="[^"]*"//g' {} +
    res+=(-S "$d/res")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I "$framework" -F "$apk" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
