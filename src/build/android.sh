#!/usr/bin/env bash
# Android glue for the Maven build (called by exec-maven-plugin in generate-sources).
#  in : target/aar/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar)
#       src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional; merged over the AARs' assets)
#  out: target/classes/**            <- classes.jar + libs/*.jar of every AAR (so javac/kotlinc/surefire see them)
#       target/generated-sources/aapt <- R.java for the app package and every library package
#       target/android/resources.ap_  <- binary resources + manifest (+assets), read by Robolectric
#       target/test-classes/com/android/tools/test_config.properties
#       target/staged-src             <- src/main/java + stubs/java minus the files in src/build/left-out.txt
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3

# (a) stage the sources that both compilers read: everything but the left-out list (paths under src/main/java)
STAGE=$OUT/staged-src; rm -rf "$STAGE"; mkdir -p "$STAGE"
cp -r "$BASE/src/main/java/." "$STAGE/"
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$STAGE/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/src/build/left-out.txt" | { grep -v '^$' || true; } | while read -r f; do rm -rf "$STAGE/$f"; done
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# explode jars; drop signature/manifest/module-info files afterwards (no -x: unzip nags when a pattern is absent)
xunzip() { unzip -q -o "$1" -d "$2"; rm -f "$2"/module-info.class "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA; }
UNP=$OUT/aar-unpacked; GEN=$OUT/generated-sources/aapt; AND=$OUT/android
rm -rf "$GEN" "$AND"; mkdir -p "$UNP" "$GEN" "$AND" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# app classes from an earlier build are newer than the stamp: drop them, so a file just left out leaves no stale class
STAMP=$OUT/classes/.aar-stamp
[ -f "$STAMP" ] && find "$OUT/classes" -newer "$STAMP" -type f \( -name '*.class' -o -name '*.kotlin_module' \) -delete

res_args=(); pkgs=()
for aar in $(ls "$OUT"/aar/*.aar 2>/dev/null | sort); do
  n=$(basename "$aar" .aar); d=$UNP/$n
  fresh=0; [ -f "$d/.unpacked" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fresh=1; }
  # (b) classes: explode into target/classes (javac, kotlinc and surefire all have it on the class path)
  if [ $fresh = 1 ] || [ ! -f "$OUT/classes/.aar-$n" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && xunzip "$j" "$OUT/classes"
    done; touch "$OUT/classes/.aar-$n"
  fi
  # (c) resources
  if [ $fresh = 1 ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-era syntax that aapt1 rejects, normalised without changing meaning:
    #  <id name="x"/>                          -> <item type="id" name="x"/>   (activity>=1.5, lifecycle>=2.6, savedstate>=1.2)
    #  <attr format="dimension" name="android:x"/> -> <attr name="android:x"/> (constraintlayout 2.1.x: "already defined")
    #  <attr name="android:lStar"/>            -> removed (API 31 attr, androidx.core>=1.7; R field re-added below)
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e '/<attr name="android:lStar"\/>/d'
    #  forward references "@id/x" (aapt2 allows them, aapt1 does not) -> "@+id/x"   (material 1.4.0 layouts)
    find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  touch "$d/.unpacked"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # library packages that need an R class: those with a non-empty R.txt
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
touch "$STAMP"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | { grep -vx "$APP_PKG" || true; } | paste -sd: -)

# assets: every AAR's assets/ (e.g. the rich-text editor's html/js), then the app's own on top (the app wins)
ASSETS=$AND/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for d in "$UNP"/*/; do [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"; done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
asset_args=(); [ -n "$(ls -A "$ASSETS")" ] && asset_args=(-A "$ASSETS")
# (d) one aapt call: app res first (wins), AAR res as overlays
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$AND/resources.ap_"

python3 "$BASE/src/build/trim-r.py" "$GEN" "$UNP" "$APP_PKG"

# keep library code that reads ColorStateListItem_android_lStar linking (maps it to the app-namespace lStar index)
{ grep -rl 'ColorStateListItem_lStar' "$GEN" || true; } | xargs -r sed -i -E \
  's/^(\s*public static final int )ColorStateListItem_lStar(\s*=\s*[0-9]+;)/&\n\1ColorStateListItem_android_lStar\2/'

# test-only AARs (e.g. androidx.test:monitor that Robolectric brings): classes only, onto surefire's extra class path dir
rm -rf "$OUT/aar-test-classes"; mkdir -p "$OUT/aar-test-classes"
for aar in $(ls "$OUT"/aar-test/*.aar 2>/dev/null | sort); do
  [ -f "$OUT/aar/$(basename "$aar")" ] && continue
  t=$(mktemp -d); unzip -q -o "$aar" -d "$t"
  for j in "$t"/classes.jar "$t"/libs/*.jar; do
    [ -f "$j" ] && xunzip "$j" "$OUT/aar-test-classes"
  done; rm -rf "$t"
done

cp "$BASE/src/main/AndroidManifest.xml" "$AND/AndroidManifest.xml"   # no manifest merging (not needed by Robolectric here)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$AND/resources.ap_
android_merged_manifest=$AND/AndroidManifest.xml
android_custom_package=$APP_PKG
P
echo "android.sh: $(ls "$OUT"/aar/*.aar | wc -l) AARs, R packages: $APP_PKG:$extra"
