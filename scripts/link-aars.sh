#!/usr/bin/env bash
# Expands the AARs that Maven copied into target/aars (their classes into target/classes), links
# their resources and src/main/res in one aapt run (target/resources.ap_ and the R classes), and
# tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
tools=target/test-classes/com/android/tools
mkdir -p target/classes "$gen" "$tools"
res=(-S src/main/res)
pkgs=()
for aar in target/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # aapt 1 does not know the <id name="x"/> tag.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=android.yidev.cn\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > "$tools/test_config.properties"
