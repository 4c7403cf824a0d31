#!/usr/bin/env bash
# Build step (from pom.xml): unzips each AAR that Maven copied, its classes into target/classes
# (test ones into target/test-classes), then has Debian's aapt make R and target/resources.ap_
# from the app's res and the AARs' res.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r aars
res=() packages=()
for a in aar/*.aar aar-test/*.aar; do
    x=aars/$(basename "$a" .aar)
    rm -rf "$x" && unzip -qo "$a" -d "$x"
    case $a in aar/*) out=classes ;; *) out=test-classes ;; esac
    [ ! -f "$x/classes.jar" ] || unzip -qo "$x/classes.jar" -d "$out"
    if [ $out = classes ] && [ -d "$x/res" ]; then
        res+=(-S "$x/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml"))
    fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
