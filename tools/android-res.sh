#!/usr/bin/env bash
# Android part of the Maven build. pom.xml runs it (exec-maven-plugin, phase initialize) right
# after maven-dependency-plugin has written the paths of all AARs of the build (compile and test
# scope, transitive) to target/aars.txt; its one argument is the class path of jetifier-processor.
#  0. copies the sources to build into target/src;
#  1. unpacks each AAR to target/aar/; a non-AndroidX AAR whose classes still use the old support
#     library is first rewritten to AndroidX with tools/Jetify.java (Gradle's enableJetifier);
#  2. unzips the AARs' classes.jar and libs/*.jar into target/classes, so they are on the compile
#     and test class paths (kotlinc, kapt, javac, surefire);
#  3. runs aapt (v1) on src/main/res + every AAR's res/ against the framework resources (Debian's
#     API 29 framework-res.apk, or API 34 if the pom unpacked android-all-14 to target/android-34):
#     R.java for the app package, the app's extra R packages and every AAR package whose code
#     uses an R class, plus target/resources.ap_ (compiled resources + assets for Robolectric);
#  4. compiles the R.java files into target/classes;
#  5. writes com/android/tools/test_config.properties, through which Robolectric finds the
#     manifest, the resource APK and the R package.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
APP_PKG=com.zallario.peanut
EXTRA_PKGS=com.zalroro.common:com.zallario.ui:com.zallario.base:com.zalroro.login:com.zalroro.peanut.videoAd:com.zalroro.ad.yzz
T=target
STAMP=$T/classes/.android-res.stamp

# 0. the sources: src/main/java less the files named in unbuilt.txt (not compiling yet), and stubs/
#    (less the backend stand-in in stubs/server), into target/src, the build's source root
rm -rf "$T/src"; mkdir -p "$T/src"
cp -r src/main/java/. "$T/src/"
[ ! -d stubs ] || (cd stubs && find . \( -name '*.java' -o -name '*.kt' \) ! -path './server/*' -exec cp --parents {} "../$T/src" \;)
awk '{sub(/#.*/, ""); sub(/^src\/main\/java\//, ""); if (NF) print $1}' unbuilt.txt | (cd "$T/src" && xargs -r rm -f --)

# classes left from an earlier build of the app's own sources would hide a file that no longer
# compiles: keep in target/classes only what this script put there (AAR and R classes)
if [ -f "$T/android-classes.txt" ] && [ -f "$STAMP" ]; then
  (cd "$T/classes" && find . -type f | sort | comm -23 - "../android-classes.txt" | xargs -r rm -f --)
else
  rm -rf "$T/classes"
fi
# the same for test classes, whose sources may have gone; then Robolectric's pointer to the manifest,
# the resource APK and the R package
rm -rf "$T/test-classes"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

# nothing changed since the last run (mvn clean removes the stamp)
if [ -f "$STAMP" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml tools "$T/aars.txt" -newer "$STAMP" | head -n1)" ]; then
  exit 0
fi
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi
FW=/usr/share/android-framework-res/framework-res.apk
if [ -d "$T/android-34" ]; then
  FW=$T/android-34.apk
  (cd "$T/android-34" && jar cfM0 ../android-34.apk AndroidManifest.xml resources.arsc)
fi

rm -rf "$T/aar" "$T/r"; mkdir -p "$T/aar" "$T/r" "$T/classes"
RES=(-S src/main/res)        # the app's own resources come first and win over the libraries'
PKGS=$EXTRA_PKGS
i=0
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  i=$((i + 1)); d="$T/aar/$i-$(basename "$aar" .aar)/"
  unzip -qo "$aar" -d "$d"
  if [[ "$aar" != */androidx/* && "$aar" != */com/google/android/* ]] \
     && unzip -p "$d"classes.jar | grep -ac 'android/support/' >/dev/null; then
    java -cp "$1" tools/Jetify.java "$aar" "$T/jetified.aar"
    rm -rf "$d" && unzip -qo "$T/jetified.aar" -d "$d"
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d"res ]; then
    RES+=(-S "${d}res")
    # aapt v1 knows neither the <id> shorthand, nor a format on a reference to an android: attr,
    # nor a fraction in <dimen>, nor an @id/ declared (@+id/) further down in the same file,
    # nor <macro> (material >= 1.9: put each macro's value in place of @macro/name)
    find "$d"res -path '*/values*/*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
    find "$d"res -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    M=$(sed -n 's|^\s*<macro name="\([^"]*\)">\([^<]*\)</macro>|s#@macro/\1\\b#\2#g|p' "$d"res/values/values.xml 2>/dev/null || true)
    [ -z "$M" ] || find "$d"res -name '*.xml' -exec sed -i -e "$M" -e '/<macro name=/d' {} +
  fi
  # an R class for the AAR's package, if its code uses one (non-empty R.txt)
  if [ -s "$d"R.txt ]; then PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n1); fi
done

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${RES[@]}" "${ASSETS[@]}" -I "$FW" --extra-packages "$PKGS" -J "$T/r" -F "$T/resources.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r" -name R.java)
touch "$STAMP"
(cd "$T/classes" && find . -type f | sort > "../android-classes.txt")
