#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in the generate-sources phase, after maven-dependency-plugin
# wrote the lists of resolved .aar files (target/aar-main.txt, target/aar-test.txt).
#
#   1. explodes every AAR into target/aar/<group path>/<artifact>/<version>/
#   2. unpacks the classes of its classes.jar and libs/*.jar into target/classes
#      (test-scope AARs, e.g. androidx.test:monitor from Robolectric: into target/test-classes)
#   3. merges assets (libraries first, the app's src/main/assets last) into target/merged-assets
#   4. runs Debian's aapt once over the app res + every library res dir (as overlays):
#        target/resources.ap_   resources.arsc + compiled xml + binary manifest + assets (Robolectric)
#        target/R.txt           every symbol with its final id
#        target/generated-sources/aapt/<app package>/R.java   final ids (ButterKnife needs constants)
#   5. writes one R.java per library package with only the symbols of that library's own R.txt,
#      valued from target/R.txt (what AGP does; library code calls its own R at run time).
#      An AAR without R.txt gets a full R through aapt --extra-packages instead.
#
# Usage: android-res.sh <project.basedir> <project.build.directory> <settings.localRepository>
# Env:   AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk),
#        ANDROID_MIN_SDK (21), ANDROID_TARGET_SDK (29), ANDROID_RES_FORCE=1 to ignore the up-to-date check
set -euo pipefail

BASE=${1:?basedir}
BUILD=${2:?build dir}
REPO=${3:-$HOME/.m2/repository}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
MIN_SDK=${ANDROID_MIN_SDK:-21}
TARGET_SDK=${ANDROID_TARGET_SDK:-29}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found: apt-get install -y unzip" >&2; exit 1; }

EXPLODED=$BUILD/aar
GEN=$BUILD/generated-sources/aapt
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
ASSETS=$BUILD/merged-assets
STAMP=$BUILD/android-res.stamp

# ---- up-to-date check: skip when no input changed since the last run ----
if [ -z "${ANDROID_RES_FORCE:-}" ] && [ -f "$STAMP" ] && [ -d "$GEN" ] && [ -d "$CLASSES" ] && [ -d "$TEST_CLASSES" ] \
   && [ -f "$BUILD/resources.ap_" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$APP_ASSETS" "$BUILD/aar-main.txt" "$BUILD/aar-test.txt" "$0" \
                -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi

mkdir -p "$EXPLODED" "$CLASSES" "$TEST_CLASSES"

# A dependency list written by `dependency:build-classpath` is one line, ':'-separated.
read_list() { if [ -f "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }

# AARs are built with aapt2, which accepts three things Debian's aapt (aapt1) rejects. Rewrite them in
# the exploded copy (needed from material 1.3.0 / constraintlayout 2.x on; no-ops for older AARs):
#  - an android:* attr re-declared with a format inside <declare-styleable>
#      ("Attribute "android:alpha" has already been defined")  -> plain reference <attr name="android:x"/>
#  - <id name="x"/> in values (aapt2 shorthand; "Found tag id where item is expected")
#      -> <item type="id" name="x"/>   (lifecycle 2.3+, savedstate 1.1+)
#  - @id/x used before the @+id/x that creates it (layouts, menus, xml)
#      ("No resource found that matches the given name ... @id/...")  -> @+id/x
aapt1_fixups() {
  local res=$1 sub
  for sub in "$res"/*/; do
    case $(basename "$sub") in
      values*) find "$sub" -name '*.xml' -exec sed -i -E \
                 -e 's/<attr format="[^"]*" name="(android:[A-Za-z_]+)"/<attr name="\1"/g' \
                 -e 's/<attr name="(android:[A-Za-z_]+)" format="[^"]*"/<attr name="\1"/g' \
                 -e 's/<id name="([^"]+)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} + ;;
      layout*|menu*|xml*) find "$sub" -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} + ;;
    esac
  done
}

# Explodes one AAR once (kept across builds until `mvn clean`); prints its directory.
explode() {
  local aar=$1 rel dest
  case $aar in
    "$REPO"/*) rel=${aar#"$REPO"/}; rel=${rel%/*} ;;          # group/path/artifact/version
    *) rel=$(basename "$aar" .aar) ;;
  esac
  dest=$EXPLODED/$rel
  if [ ! -f "$dest/.exploded" ] || [ "$aar" -nt "$dest/.exploded" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    if [ -d "$dest/res" ]; then aapt1_fixups "$dest/res"; fi
    touch "$dest/.exploded"
  fi
  echo "$dest"
}

# Unpacks the classes of an exploded AAR into a class output directory.
copy_classes() {
  local dir=$1 out=$2 jar
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  # jar signatures / manifests / module descriptors of the libraries don't belong in target/classes
  rm -f "$out"/META-INF/MANIFEST.MF "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA "$out"/module-info.class
  return 0
}

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

mapfile -t MAIN_AARS < <(read_list "$BUILD/aar-main.txt")
mapfile -t TEST_AARS < <(read_list "$BUILD/aar-test.txt")

APP_PKG=$(manifest_package "$MANIFEST")
RES_ARGS=(-S "$APP_RES")
LIB_R=()          # "package<TAB>R.txt" of libraries that get a filtered R
FULL_R_PKGS=()    # packages of libraries without R.txt: full R via --extra-packages
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for aar in "${MAIN_AARS[@]}"; do
  dir=$(explode "$aar")
  copy_classes "$dir" "$CLASSES"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$ASSETS/"; fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  if [ -f "$dir/R.txt" ]; then
    [ -s "$dir/R.txt" ] && LIB_R+=("$pkg"$'\t'"$dir/R.txt")
  else
    FULL_R_PKGS+=("$pkg")
  fi
done
if [ -d "$APP_ASSETS" ]; then cp -r "$APP_ASSETS/." "$ASSETS/"; fi
# the video-call SDK (com.quavirex.android.sdk) keeps its raw sounds in the app's res: its R holds the same ids
FULL_R_PKGS+=(com.quavirex.android.sdk)

# Test-scope AARs (not in main): classes only, into target/test-classes.
declare -A IN_MAIN=()
for aar in "${MAIN_AARS[@]}"; do IN_MAIN[$aar]=1; done
for aar in "${TEST_AARS[@]}"; do
  [ -n "${IN_MAIN[$aar]:-}" ] && continue
  dir=$(explode "$aar")
  copy_classes "$dir" "$TEST_CLASSES"
done

EXTRA=$(printf '%s\n' "${FULL_R_PKGS[@]}" | sed '/^$/d' | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
echo "android-res.sh: aapt package (${#RES_ARGS[@]} -S args, $((${#RES_ARGS[@]} / 2 - 1)) library res dirs)"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --output-text-symbols "$BUILD" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$BUILD/resources.ap_"

# ---- one filtered R.java per library package (duplicates merged: same package in 2 AARs) ----
declare -A PKG_RTXT=()
for entry in "${LIB_R[@]}"; do
  pkg=${entry%%$'\t'*}; rtxt=${entry#*$'\t'}
  PKG_RTXT[$pkg]="${PKG_RTXT[$pkg]:-} $rtxt"
done
for pkg in "${!PKG_RTXT[@]}"; do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR {                                   # target/R.txt: final values
      v = $0
      if ($1 == "int[]") sub(/^[^{]*/, "", v); else v = $4
      val[$2 " " $3] = v; next
    }
    {                                             # the library R.txt: which symbols
      key = $2 " " $3
      if (key in done) next
      done[key] = 1
      if (key in val) v = val[key]
      else { missing++; v = ($1 == "int[]") ? "{ }" : "0" }   # stale symbol: keep the field, value 0
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "/* Generated by scripts/android-res.sh from the library R.txt and target/R.txt. */"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n    private " order[i] "() {}\n" body[order[i]] "  }"
      print "}"
      if (missing) printf "android-res.sh: %s: %d symbols of its R.txt not in the merged resources (set to 0)\n", pkg, missing > "/dev/stderr"
    }
  ' "$BUILD/R.txt" ${PKG_RTXT[$pkg]} > "$out"
done
echo "android-res.sh: R for $APP_PKG + ${#PKG_RTXT[@]} library packages (filtered), ${#FULL_R_PKGS[@]} full"
touch "$STAMP"
