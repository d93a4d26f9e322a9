#!/bin/sh
# Android side of the build, run by Maven at generate-sources (see pom.xml):
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar/<scope>/, putting their
#    classes into target/classes (test scope: target/test-classes);
# 2. runs Debian's aapt over the app's and the AARs' resources, giving the R classes
#    (target/generated-sources/r) and the binary resources Robolectric loads
#    (target/android/resources.ap_), then writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
# Module packages whose R class the code uses and whose R.java the first commit does not hold.
R_PACKAGES="com.nd.component:com.nd.sdp.android.inviting:com.nd.ent.buffer:com.nd.android.socialshare:com.nd.android.voteui"
R_PACKAGES="$R_PACKAGES:com.nd.android.lottery:com.nd.android.flower"
R_PACKAGES="$R_PACKAGES:com.nd.module_birthdaywishes"
R_PACKAGES="$R_PACKAGES:com.nd.texteffect:com.nd.module_cloudalbum:com.nd.social.news"
R_PACKAGES="$R_PACKAGES:com.nd.ele.android.note:com.nd.hy.android.course"
R_PACKAGES="$R_PACKAGES:com.nd.hy.ele.android.search:com.nd.hy.android.elearning.mystudy"
R_PACKAGES="$R_PACKAGES:com.nd.sdp.android.syllabus"
R_PACKAGES="$R_PACKAGES:com.nd.photomeet"
R_PACKAGES="$R_PACKAGES:com.nd.sdp.android.module.bbm"
R_PACKAGES="$R_PACKAGES:com.nd.module_emotionmall"
R_PACKAGES="$R_PACKAGES:com.nd.ele.android.exp.core:com.nd.ele.android.exp.main:com.nd.ele.android.exp.period:com.nd.ele.android.exp.data:com.nd.ele.android.exp.wq"
R_PACKAGES="$R_PACKAGES:com.nd.android.sdp.im_plugin.chat_activity_skin:com.nd.android.im.chatroom_ui:com.nd.module_im"
R_PACKAGES="$R_PACKAGES:com.nd.sdp.userinfoview.group:com.nd.sdp.userinfoview.single:com.nd.android.weiboui:com.nd.sdp.android.common.res"

command -v aapt >/dev/null 2>&1 || sh ./setup

mkdir -p $T/aar-unpacked $T/classes $T/test-classes $T/generated-sources/r $T/android
RES_DIRS=""
AAR_PACKAGES=""
for scope in compile runtime test; do
  [ -d $T/aar/$scope ] || continue
  for aar in $T/aar/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      out=$T/classes
      [ $scope = test ] && out=$T/test-classes
      # support-v4 is an umbrella with an empty classes.jar: unzip exits 11 there.
      [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d $out -x 'META-INF/*' || [ $? = 11 ]; }
      for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]; }
      done
      touch "$dir/.done"
    fi
    [ $scope = test ] && continue
    if [ -d "$dir/res" ]; then RES_DIRS="$RES_DIRS -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      AAR_PACKAGES="$AAR_PACKAGES:$pkg"
    fi
  done
done

# aapt runs again only when an input changed.
stamp=$( (echo "$R_PACKAGES $RES_DIRS"; cat resources.sh; find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -exec ls -l --time-style=+%s {} + 2>/dev/null) | md5sum)
if [ -f $T/android/stamp ] && [ "$(cat $T/android/stamp)" = "$stamp" ] && [ -f $T/android/resources.ap_ ]; then
  :
else
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res $RES_DIRS -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$R_PACKAGES$AAR_PACKAGES" \
    -F $T/android/resources.ap_
  echo "$stamp" > $T/android/stamp
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/android/resources.ap_
android_custom_package=com.nd.app.factory.zhjgst
PROPS
