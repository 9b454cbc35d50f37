#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR into target/aar-files/
# (main scopes) and target/aar-test-files/ (test scope).
#  0. unzips each AAR into target/aar/<name>/ (target/aar-test/<name>/);
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unpacking it into
#     target/classes (main) or target/test-classes (test);
#  2. rewrites three aapt2-only constructs in the AAR resources that Debian's aapt 1 rejects;
#  3. runs aapt: R.java for the app package and every AAR package, and target/resources.ap_ ;
#  4. copies src/main/java and stubs/java, less the files on README.md's left-out list, into
#     target/generated-sources/app, the one source tree that kotlinc and javac read.
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$BUILD/aar; AART=$BUILD/aar-test; GEN=$BUILD/generated-sources/r
mkdir -p "$BUILD/classes" "$BUILD/test-classes" "$GEN"

# 0. unzip the AARs (once: a marker file per AAR)
for kind in aar aar-test; do
  for f in "$BUILD/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    d="$BUILD/$kind/$(basename "$f" .aar)"
    [ -f "$d/.unzipped" ] && continue   # after changing a version: mvn clean
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d/.unzipped"
  done
done

# 1. classes
for d in "$AAR"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$BUILD/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$BUILD/classes"; done
done
if [ -d "$AART" ]; then for d in "$AART"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$BUILD/test-classes"
done; fi

# 2. aapt 1 compatibility (each rewrite is idempotent):
#   <id name="x"/>                    -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"  -> <attr name="android:x"   (no re-declared format)
#   "@id/x" in layouts (forward refs)  -> "@+id/x"
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
find "$AAR" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'

# 3. aapt
S=(); PKGS=()
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${S[@]}" \
  -A "$BASEDIR/src/main/assets" \
  -I "$FW" \
  -J "$GEN" --extra-packages "com.velnelin.rewardsm:com.nguyenhoanglam.imagepicker:$EXTRA" \
  -F "$BUILD/resources.ap_"

# 4. sources, less the left-out list ("- path — reason" lines between README.md's two left-out markers)
APP=$BUILD/generated-sources/app
rm -rf "$APP"; mkdir -p "$APP"
for root in "$BASEDIR/src/main/java" "$BASEDIR/stubs/java"; do
  if [ -d "$root" ]; then cp -r "$root"/. "$APP"/; fi
done
sed -n '/<!-- left-out:start -->/,/<!-- left-out:end -->/s/^- \([^ ]*\) .*/\1/p' "$BASEDIR/README.md" | while read -r f; do
  rm -f "$APP/${f#src/main/java/}"
done
