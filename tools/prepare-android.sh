#!/usr/bin/env bash
# Android glue for a plain-Maven build (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# has copied the .aar dependencies to  <build>/aars/main/*.aar  (compile+runtime)
# and  <build>/aars/test/*.aar  (test-only, e.g. androidx.test:monitor).
#
#  1. explodes every .aar into a directory next to it,
#  2. unzips classes.jar (+ libs/*.jar) into target/classes (main) or
#     target/test-classes (test) so kotlinc, javac and surefire see the classes,
#  3. drops format="..." from <attr name="android:..."> in library values
#     (aapt1 rejects it: 'Attribute "android:alpha" has already been defined'),
#  4. runs aapt (v1) over src/main/res + every aar's res/ and writes
#     target/generated-sources/r/**/R.java (app R + one R per library package)
#     and the binary resources apk target/app-resources.ap_ (with assets).
#
# usage: prepare-android.sh <basedir> <build-dir>
set -euo pipefail

BASEDIR=$1
BUILD=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MAIN_AARS=$BUILD/aars/main
TEST_AARS=$BUILD/aars/test
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
R_DIR=$BUILD/generated-sources/r
RES_APK=$BUILD/app-resources.ap_

# explode <dir-with-aars> <classes-output-dir>
explode() {
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$2"
    done
  done
}

mkdir -p "$BUILD/tmp"   # java.io.tmpdir of the surefire JVM (see pom argLine)

explode "$MAIN_AARS" "$CLASSES"
explode "$TEST_AARS" "$TEST_CLASSES"

# Library resource dirs and the packages whose R class library code expects.
# A library gets an R class iff its R.txt is non-empty (what AGP does).
RES_ARGS=()
PACKAGES=()
for d in "$MAIN_AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g'
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
EXTRA_PACKAGES=$(IFS=:; echo "${PACKAGES[*]}")

ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")

rm -rf "$R_DIR"
mkdir -p "$R_DIR"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA_PACKAGES" \
  -J "$R_DIR" \
  -F "$RES_APK"

# aapt's R.java files carry ~80% javadoc (20 x 1.9 MB here); strip it so kotlinc/javac parse less
find "$R_DIR" -name R.java -exec perl -0777 -pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +

echo "prepare-android: $(ls "$MAIN_AARS"/*.aar | wc -l) main aars, ${#PACKAGES[@]} library R packages, resources apk $RES_APK"
