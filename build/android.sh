#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the pom at initialize:
# R.java and the resource table by Debian's aapt, the unpacked AARs' classes merged into jars,
# Robolectric's test_config.properties, and the backend stand-in's TLS key (made here, never committed).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r $t/robolectric/com/android/tools $t/stub

# the AARs' classes join the app's own (main: the support library) and the tests' (androidx.test)
for group in main test; do
  out=$t/classes; [ $group = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$group/*.aar; do
    dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$OLDPWD/$dir/classes.jar" && rm -rf META-INF)
  done
done

res=() packages=()
for dir in $t/aar/main/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_

cat > $t/robolectric/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.telnolio
PROPS

# the stand-in's certificate: every https host that the app and the seed name
rm -f $t/stub/*
san=$({ grep -rhoE 'https://[A-Za-z0-9.-]+' src/main/java stubs 2>/dev/null || true; } | sed -E "s|https://([0-9.]+)\$|ip:\1|; s|https://|dns:|" | sort -u | paste -sd,)
keytool -genkeypair -keystore $t/stub/tls.p12 -storetype PKCS12 -storepass changeit -keypass changeit \
  -alias stub -keyalg RSA -validity 3650 -dname CN=backend-stand-in -ext "SAN=$san" >/dev/null 2>&1
keytool -exportcert -keystore $t/stub/tls.p12 -storepass changeit -alias stub -file $t/stub/stub.crt >/dev/null 2>&1
keytool -importcert -noprompt -keystore $t/stub/trust.p12 -storetype PKCS12 -storepass changeit \
  -alias stub -file $t/stub/stub.crt >/dev/null 2>&1
