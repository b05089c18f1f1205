#!/bin/sh
# Run by pom.xml before compiling: unpacks the AARs that copy-dependencies put in target/aar, adds
# their classes to target/classes, and makes R and the resource package target/app.ap_ with aapt.
set -e
cd target
mkdir -p classes generated-sources/r
res=
for aar in aar/*.aar; do
	dir=${aar%.aar}
	mkdir -p "$dir"
	(cd "$dir" && jar xf "../${aar#aar/}")
	(cd classes && jar xf "../$dir/classes.jar")
	if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay \
	--extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout \
	-M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_
