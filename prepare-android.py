#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): makes the AndroidX AARs usable by javac and Robolectric.

- unpacks each AAR that maven-dependency-plugin copied to target/aar; its classes go to target/classes
  (androidx.test ones, which only the tests need, to target/test-classes);
- runs aapt once over the app's resources and the AARs' resources: R.java for the app package and for each
  library package, and target/resources.ap_ for Robolectric;
- writes com/android/tools/test_config.properties, which tells Robolectric where the app's resources are.
"""
import os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
aar_dir = os.path.join(target, "aar")
unpacked = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
assets = os.path.join(base, "src", "main", "assets")
framework = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.yx.xjmdmx.mi"


def extract_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.startswith("META-INF") or name.endswith("/"):
                continue
            z.extract(name, dest)


res_dirs, packages = [], []
for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
    if not aar.endswith(".aar"):
        continue
    out = os.path.join(unpacked, aar[:-4])
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            z.extractall(out)
        open(stamp, "w").close()
    dest = test_classes if aar.startswith("androidx.test.") else classes
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            extract_classes(jar, dest)
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and dest == classes:
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        packages.append(pkg)
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest,
       "-S", os.path.join(base, "src", "main", "res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["--auto-add-overlay", "-I", framework, "-F", os.path.join(target, "resources.ap_")]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

props_dir = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(props_dir, exist_ok=True)
with open(os.path.join(props_dir, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_custom_package=%s\n" % APP_PACKAGE)
