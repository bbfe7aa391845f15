#!/usr/bin/env python3
"""Android part of the Maven build, run in generate-sources.

Unpacks the aars that maven-dependency-plugin copied (classes into target/classes, test-only ones
into target/test-classes), runs Debian's aapt v1 over the app's and the aars' resources to make
R.java for every package and target/resources.ap_, writes Robolectric's test_config.properties,
and makes the stub server's TLS key, trust store and hosts file."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
exploded = os.path.join(target, "aar-exploded")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
password = "stubserver"
OLD = 946684800  # 2000-01-01
hosts = ["www.namesapp.example", "www.country-lookup.example"]
# aapt keeps the first definition of a resource: libraries come before the ones they build on.
ORDER = ["material-calendarview", "material", "appcompat-resources", "appcompat", "constraintlayout",
         "play-services-base", "recyclerview", "viewpager2", "coordinatorlayout", "drawerlayout",
         "fragment", "activity", "transition", "cardview", "core"]


def rank(name):
    for i, prefix in enumerate(ORDER):
        if re.match(re.escape(prefix) + r"-\d", name):
            return i
    return len(ORDER)


def fix_res(res):
    """Rewrites the aar resource syntax that aapt v1 rejects."""
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        if "/layout" in path:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack(aar_dir, classes, skip=()):
    """Unzips each aar and puts its classes and jars into the classes folder; returns the res dirs
    and the packages that have resources."""
    found = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        out = os.path.join(exploded, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as j:
                    names = [n for n in j.namelist() if not n.startswith("META-INF/")]
                    j.extractall(classes, names)
                # Dated in the past, so that the compiler sees the stubs that replace some of
                # these classes as newer and compiles them over the unpacked ones.
                for n in names:
                    os.utime(os.path.join(classes, n), (OLD, OLD))
        res = os.path.join(out, "res")
        rtxt = os.path.join(out, "R.txt")
        if os.path.isdir(res) and os.listdir(res):
            fix_res(res)
        else:
            res = None
        package = None
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        found.append((rank(name), name, res, package))
    return found


def run(*cmd):
    subprocess.run(cmd, check=True)


def main():
    for d in (exploded, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    libs = sorted(unpack(os.path.join(target, "aar", "main"), classes))
    unpack(os.path.join(target, "aar", "test"), test_classes, {name for _, name, _, _ in libs})

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    for _, _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    packages = ["com.prisaro.comments"] + sorted({p for _, _, _, p in libs if p})
    cmd += ["-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(packages)]
    run(*cmd)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.prisaro.names\n"
                % (os.path.join(base, "src/main/AndroidManifest.xml"), os.path.join(target, "resources.ap_")))

    with open(os.path.join(target, "hosts"), "w") as f:
        f.write("".join("127.0.0.1 %s\n" % h for h in hosts))
    keystore = os.path.join(target, "keystore.jks")
    truststore = os.path.join(target, "truststore.jks")
    if not os.path.exists(truststore):
        cert = os.path.join(target, "stubserver.cer")
        run("keytool", "-genkeypair", "-keystore", keystore, "-storepass", password, "-keypass", password,
            "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=" + hosts[0], "-ext", "SAN=" + ",".join("dns:" + h for h in hosts))
        run("keytool", "-exportcert", "-keystore", keystore, "-storepass", password, "-alias", "stubserver", "-file", cert)
        run("keytool", "-importcert", "-noprompt", "-keystore", truststore, "-storepass", password,
            "-alias", "stubserver", "-file", cert)


if __name__ == "__main__":
    main()
