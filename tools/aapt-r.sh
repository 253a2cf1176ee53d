#!/bin/bash
# AAR handling for a Maven build without the Android Gradle plugin.
#   aapt-r.sh <project.basedir> <project.build.directory> main|test
# main: unzip target/aars/main/*.aar, put their classes.jar + libs/*.jar into target/classes,
#       then aapt (v1) -> R.java for the app package and every AAR package with resources
#       (target/generated-sources/r) + resources package target/app.ap_ with src/main/assets (for Robolectric).
# test: unzip target/aars/test/*.aar classes into target/test-classes.
# needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
base=$1; out=$2; mode=$3
fw=/usr/share/android-framework-res/framework-res.apk
dest=$out/classes; [ "$mode" = test ] && dest=$out/test-classes
# skip when the AARs, res/, assets/ and the manifest are unchanged since the last run (warm builds)
stamp=$out/aars/$mode.stamp
sum=$( { ls -l --time-style=full-iso "$out/aars/$mode"/*.aar 2>/dev/null || true
         if [ "$mode" = main ]; then find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$0" "$(dirname "$0")/jetify.py" -printf "%p %T@\\n"; fi
       } | md5sum)
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sum" ] && [ -d "$dest" ] && exit 0
mkdir -p "$dest"
shopt -s nullglob
for aar in "$out/aars/$mode"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  case $(basename "$d") in refresh-layout-*) python3 "$(dirname "$0")/jetify.py" "$d/classes.jar";; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # keep META-INF/*.kotlin_module (kotlinc needs it) and services; drop manifest + signatures
    rc=0; unzip -q -o "$j" -d "$dest" -x META-INF/MANIFEST.MF 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip failed ($rc): $j" >&2; exit 1; }
  done
done
[ "$mode" = test ] && { echo "$sum" > "$stamp"; exit 0; }

# aapt v1 cannot read some things AGP >= 3 writes into AAR values: rewrite them in the copies.
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"> -> <attr name="android:x"> (no redefinition of framework attrs)
find "$out/aars/main" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' {} +
#  forward references "@id/x" in layouts/xml                -> "@+id/x" (aapt v1 needs @+id there)
find "$out/aars/main" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +

res=(-S "$base/src/main/res")          # first -S wins over later ones (app overrides libs)
# the project's own library packages share the app's resources through the same small inheriting R
pkgs=(com.landetia.home com.pridavio.common com.util.skin.library com.util.skinnable.support.compat)
for d in "$out/aars/main"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # an AAR needs its own R class only if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
gen=$out/generated-sources/r
rm -rf "$gen" "$out/assets"; mkdir -p "$gen"; cp -r "$base/src/main/assets" "$out/assets"
app=$(tr '\n' ' ' < "$base/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$out/assets" \
  -I "$fw" -J "$gen" -F "$out/app.ap_"
# App R: keep the int fields final (switch/case needs constants) but make the nested
# classes non-final, so each library R can be a tiny stub that inherits them. The JVM resolves
# a precompiled library's getstatic androidx/x/R$id.foo through the superclass. This replaces
# aapt's --extra-packages, which writes a full ~2 MB copy of R per library (slow javac/kotlinc).
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appR")
for pkg in "${pkgs[@]}"; do
  [ "$pkg" = "$app" ] && continue
  f=$gen/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"; echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$f"
done
echo "$sum" > "$stamp"
