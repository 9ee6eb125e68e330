#!/usr/bin/env bash
# Builds the app where there is no Gradle (see README.md): fetches the AARs (aar/pom.xml), unpacks
# each into target/aar/<artifactId>/, makes R for the app and every library package and the binary
# resources with Debian's aapt, then runs Maven on pom.xml with the arguments given.
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

mvn -q -f aar/pom.xml process-resources
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r
res=()
packages=()
for aar in target/aar-files/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$FRAMEWORK_RES" \
    -J target/generated-sources/r -F target/resources.ap_

exec mvn "$@"
