#!/usr/bin/env bash
# Prepares what javac, Robolectric and the tests need besides Maven's class path:
# the AARs' classes and resources, R and the resource apk (Debian's aapt), and the TLS files
# that point the app's server names at the server stand-in on this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Unpack each AAR that Maven copied to target/aar.
mkdir -p $T/aar-classes
for aar in $T/aar/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -q -o "$dir/classes.jar" -d $T/aar-classes
  fi
done
rm -rf $T/aar-classes/META-INF

# 2. R and the resource apk, for the app and every library package that has resources.
res_args=(-S src/main/res)
packages=()
for dir in $T/aar/*/; do
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"

# 3. A self-signed certificate for the server's names, a trust store holding it, and a hosts file.
NAMES="service.example lessons.example lexibox.example learn.example learning.example"
mkdir -p $T/tls
if [ ! -f $T/tls/trust.p12 ]; then
  san=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=service.example \
    -ext "SAN=${san%,}" -keystore $T/tls/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -alias server -keystore $T/tls/server.p12 -storepass changeit -file $T/tls/server.crt
  keytool -importcert -alias server -file $T/tls/server.crt -keystore $T/tls/trust.p12 -storetype PKCS12 \
    -storepass changeit -noprompt
fi
for n in $NAMES; do echo "127.0.0.1 $n"; done > $T/tls/hosts
