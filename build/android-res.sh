#!/usr/bin/env bash
# Android build step for Maven, run by exec-maven-plugin in generate-sources:
#   bash build/android-res.sh <basedir> <aar1:aar2:...>
# The second argument is the list of AAR files (all scopes, transitive ones too, in Maven's
# dependency order) that maven-dependency-plugin:build-classpath put into ${android.aars}.
#
#  1. unpacks each AAR into target/aar/<artifactId>-<version>/ and copies its classes
#     (classes.jar, libs/*.jar) into target/classes, where javac, surefire and a plain
#     `java -cp target/classes:...` all find them (Maven itself puts no AAR on a class path);
#  2. compiles src/main/res + every AAR's res/ + src/main/assets + src/main/AndroidManifest.xml
#     with Debian's aapt (v1, package `aapt`) against Debian's API-29 framework-res.apk
#     (package `android-framework-res`) into target/resources.ap_, and generates R.java for the
#     app package and for every AAR package (--extra-packages) into target/generated-sources/r;
#  3. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric
#     reads to find the manifest and the resource APK (binary resources mode).
# Skips all of it when its inputs have not changed since the last run.
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
AARS="${2:-}"
case "$AARS" in '${'*) AARS="" ;; esac   # property unset: no AAR dependencies
TARGET="$BASEDIR/target"
AAR_DIR="$TARGET/aar"
WORK="$TARGET/android"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"
TEST_CONFIG="$TARGET/test-classes/com/android/tools/test_config.properties"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res.apk:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# list ARCHIVE: its file entries. extract ARCHIVE DEST: unpack it.
# Debian's unzip when there is one (fast), else the JDK's jar tool.
list() {
  if command -v unzip >/dev/null 2>&1; then unzip -Z1 "$1"; else "${JAVA_HOME:+$JAVA_HOME/bin/}jar" tf "$1"; fi \
    | grep -v '/$' || true
}
extract() {
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1")
  fi
  rm -f "$2/META-INF/MANIFEST.MF"
}

IFS=: read -r -a aar_list <<< "$AARS"

# ---- up to date? ------------------------------------------------------------------------
mkdir -p "$WORK"
fingerprint=$( {
  printf '%s\n' "${aar_list[@]}"
  find "$MANIFEST" "$RES" "$ASSETS" "$FRAMEWORK" "${BASH_SOURCE[0]}" -printf '%p %s %T@\n' 2>/dev/null | sort || true
} | md5sum)
classes_there() {   # the AAR classes from last time are still in target/classes
  [ ! -s "$WORK/aar-classes.lst" ] || [ -f "$TARGET/classes/$(head -1 "$WORK/aar-classes.lst")" ]
}
if [ -f "$APK" ] && [ -f "$TEST_CONFIG" ] && [ -d "$GEN" ] && classes_there \
    && [ "$fingerprint" = "$(cat "$WORK/fingerprint" 2>/dev/null)" ]; then
  # up to date: nothing to do
  exit 0
fi
rm -f "$WORK/fingerprint"

# ---- 1. unpack AARs, their classes into target/classes -----------------------------------
rm -rf "$AAR_DIR" "$WORK/res"
mkdir -p "$AAR_DIR" "$TARGET/classes"
# drop the AAR classes put there last time: an AAR's version may have changed
if [ -f "$WORK/aar-classes.lst" ]; then
  (cd "$TARGET/classes" && xargs -d '\n' -r rm -f < "$WORK/aar-classes.lst")
fi
: > "$WORK/aar-classes.lst"
res_args=(-S "$RES")
packages=()
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
for aar in "${aar_list[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$AAR_DIR/$name"
  [ -e "$dir" ] && { echo "android-res.sh: two AARs named $name" >&2; exit 1; }
  extract "$aar" "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      list "$jar" >> "$WORK/aar-classes.lst"
      extract "$jar" "$TARGET/classes"
    fi
  done
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then packages+=("$pkg"); fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not know the aapt2 shorthand <id name="x"/> (lifecycle, savedstate, ...)
    mkdir -p "$WORK/res/$name"
    cp -r "$dir/res/." "$WORK/res/$name/"
    { grep -rlZ '<id ' "$WORK/res/$name" || true; } \
      | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$WORK/res/$name")
  fi
done

# ---- 2. aapt: resources.ap_ + R.java -----------------------------------------------------
# Several -S: the first one wins (app before libraries); --auto-add-overlay lets the later
# ones add resources.
extra=""
if [ ${#packages[@]} -gt 0 ]; then extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -); fi
asset_args=()
if [ -d "$ASSETS" ]; then asset_args=(-A "$ASSETS"); fi
rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$APK"

# ---- 3. Robolectric's build-system API ---------------------------------------------------
mkdir -p "$(dirname "$TEST_CONFIG")"
cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
echo "$fingerprint" > "$WORK/fingerprint"
echo "android-res.sh: ${#aar_list[@]} AARs, R.java for $app_pkg + ${#packages[@]} library packages, $APK"
