#!/bin/bash
# Makes R for the app and for every library package, and the resource table that Robolectric loads,
# with Debian's aapt (v1); first it unpacks the AARs that Maven copied and puts their classes on the
# classpath. Usage: tools/aapt.sh <build dir>. Called by Maven (pom.xml, antrun).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
unpack() { # <aar> <classes dir>
  local d="${1%.aar}"
  [ -d "$d" ] && return
  mkdir -p "$d" "$2" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  return 0
}
for a in "$T"/aars/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
S=""; P=""
for d in "$T"/aars/*/; do
  d="${d%/}"
  [ -d "$d/res" ] || continue
  if [ ! -f "$d/.aapt1" ]; then
    # aapt v1 does not take three forms that aapt2 accepts.
    find "$d/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+name="android:#<attr name="android:#g'
    find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    touch "$d/.aapt1"
  fi
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${P#:}" -F "$T/resources.ap_"
