#!/usr/bin/env bash
# Usage: build-res.sh <project dir> <build dir> (Maven passes ${project.build.directory}).
# Runs from Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR to <build dir>/aar-files/main (compile+runtime scope) and .../aar-files/test.
#  0. unzips each AAR to target/aars/<artifactId>-<version>/ (main) or target/aars-test/ (test);
#  1. puts each AAR's classes.jar (and libs/*.jar) on the classpath by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor);
#  2. rewrites two aapt2-only constructs in the AARs' res/values that Debian's aapt (v1) rejects;
#  3. runs aapt: app R.java (+ com.github.velnelin R) to target/generated-sources/r, resources
#     (and assets) to target/res/resources.ap_ for Robolectric's binary resource mode;
#  4. writes a small R class for each library package, with only the symbols in its R.txt.
set -euo pipefail
basedir=${1:-$(pwd)}
cd "$basedir"
T=${2:-$basedir/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# unzip is much faster than one `jar xf` JVM per archive (13 s -> ~1 s for 36 AARs)
if command -v unzip >/dev/null; then x() { unzip -q -o "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi

unpack_aars() { # $1 = dir of .aar files, $2 = parent dir for the unzipped AARs
  rm -rf "$2"; mkdir -p "$2"
  local f n
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    mkdir -p "$2/$n"
    x "$f" "$2/$n"
  done
}
unpack_aars "$T/aar-files/main" "$T/aars"
unpack_aars "$T/aar-files/test" "$T/aars-test"

extract_jars() { # $1 = unpacked-aar parent dir, $2 = destination classes dir
  mkdir -p "$2"
  local d j
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      x "$j" "$2"
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
extract_jars "$T/aars" "$T/classes"
[ -d "$T/aars-test" ] && extract_jars "$T/aars-test" "$T/test-classes"

res_args=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for d in "$T"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    # aapt (v1) rejects <id name="x"/> ("Found tag id where item is expected") and a format on a
    # redeclared android: attr inside declare-styleable ("Attribute android:translationX has
    # already been defined"); both are aapt2-only spellings of the same thing.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
done

gen=$T/generated-sources/r
rm -rf "$gen" "$T/res"
mkdir -p "$gen" "$T/res/lib-symbols"
for d in "$T"/aars/*/; do # symbols each library package's R class must have (merged per package)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "$T/res/lib-symbols/$pkg"; fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages com.github.velnelin \
  -J "$gen" --output-text-symbols "$T/res" \
  -F "$T/res/resources.ap_"

# One R class per library package, holding just the symbols listed in that library's R.txt,
# with the final ids from the app's R.txt (what the Android Gradle plugin does).
for rtxt in "$T"/res/lib-symbols/*; do
  [ -f "$rtxt" ] || continue
  pkg=$(basename "$rtxt")
  out="$gen/${pkg//.//}/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    !(($2 " " $3) in want) { next }
    {
      if ($2 != type) { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); print "    public static final int[] " $3 " = " v ";" }
      else print "    public static final int " $3 " = " $4 ";"
    }
    BEGIN { print "package " pkg ";\n\npublic final class R {" }
    END { if (type != "") print "  }"; print "}" }
  ' "$rtxt" "$T/res/R.txt" > "$out"
done
# Robolectric's test config, with absolute paths so that any build dir works
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$T/res/resources.ap_
android_custom_package=cn.draratra.ccamera
CFG
echo "build-res: $(ls "$T/aars" | wc -l) AARs, $(find "$gen" -name R.java | wc -l) R classes, $T/res/resources.ap_ written"
