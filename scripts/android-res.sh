#!/usr/bin/env bash
# Run by Maven at generate-sources (exec-maven-plugin): does what the Android Gradle plugin would.
# Unpacks the AARs that copy-dependencies put in target/aar (classes into target/classes, res for aapt),
# makes R and target/resources.ap_ with Debian's aapt, writes BuildConfig and Robolectric's
# test_config.properties, and makes the keystore of the web service's replacement (stubs/server).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$gen" "$target/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$package")
    # androidx.coordinatorlayout's attributes clash with design 25.3.1's; its R still comes from --extra-packages
    if [ -d "$dir/res" ] && [ "$package" != androidx.coordinatorlayout ]; then
        res_dirs+=(-S "$dir/res")
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" \
    --custom-package com.welvovan.fortuapp \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

manifest_attr() { grep -o "android:$1=\"[^\"]*\"" src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2; }
cat > "$gen/com/welvovan/fortuapp/BuildConfig.java" <<JAVA
package com.welvovan.fortuapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.welvovan.fortuapp";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = $(manifest_attr versionCode);
    public static final String VERSION_NAME = "$(manifest_attr versionName)";
}
JAVA

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"

if [ ! -f "$target/localhost.p12" ]; then
    keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=localhost -ext SAN=ip:127.0.0.1,dns:localhost -storetype PKCS12 \
        -keystore "$target/localhost.p12" -storepass fortupass -keypass fortupass > /dev/null
fi
