#!/usr/bin/env python3
"""Links PawVector's resources with Debian's aapt and puts the Android libraries on the class path.

Maven puts no AAR on a class path and reads the androidx POMs' dependencies as jars, so this
fetches the libraries below (without their POMs' dependencies) through a small generated POM,
unpacks each AAR, rewrites copies of the parts of their resources that aapt 1 refuses, links the
app's and the libraries' resources into target/resources.ap_ (read by Robolectric) with the ids
of the committed R classes pinned, writes the libraries' R classes, and unpacks all library
classes into target/classes. Run by Maven in generate-sources, from the project's root.
"""
import glob, os, re, shutil, subprocess, zipfile

LIBS = """
    androidx.activity:activity:1.8.0:aar
    androidx.annotation:annotation-experimental:1.4.0:aar
    androidx.annotation:annotation-jvm:1.7.0:jar
    androidx.appcompat:appcompat:1.6.1:aar
    androidx.appcompat:appcompat-resources:1.6.1:aar
    androidx.arch.core:core-common:2.2.0:jar
    androidx.arch.core:core-runtime:2.2.0:aar
    androidx.cardview:cardview:1.0.0:aar
    androidx.collection:collection:1.1.0:jar
    androidx.concurrent:concurrent-futures:1.1.0:jar
    androidx.constraintlayout:constraintlayout:2.0.1:aar
    androidx.constraintlayout:constraintlayout-solver:2.0.1:jar
    androidx.coordinatorlayout:coordinatorlayout:1.1.0:aar
    androidx.core:core:1.13.0:aar
    androidx.core:core-ktx:1.8.0:aar
    androidx.cursoradapter:cursoradapter:1.0.0:aar
    androidx.customview:customview:1.1.0:aar
    androidx.documentfile:documentfile:1.0.0:aar
    androidx.drawerlayout:drawerlayout:1.1.1:aar
    androidx.dynamicanimation:dynamicanimation:1.0.0:aar
    androidx.emoji2:emoji2:1.2.0:aar
    androidx.emoji2:emoji2-views-helper:1.2.0:aar
    androidx.fragment:fragment:1.3.6:aar
    androidx.interpolator:interpolator:1.0.0:aar
    androidx.legacy:legacy-support-core-utils:1.0.0:aar
    androidx.lifecycle:lifecycle-common:2.6.2:jar
    androidx.lifecycle:lifecycle-livedata:2.6.2:aar
    androidx.lifecycle:lifecycle-livedata-core:2.6.2:aar
    androidx.lifecycle:lifecycle-process:2.6.2:aar
    androidx.lifecycle:lifecycle-runtime:2.6.2:aar
    androidx.lifecycle:lifecycle-viewmodel:2.6.2:aar
    androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.2:aar
    androidx.loader:loader:1.0.0:aar
    androidx.localbroadcastmanager:localbroadcastmanager:1.0.0:aar
    androidx.print:print:1.0.0:aar
    androidx.profileinstaller:profileinstaller:1.3.0:aar
    androidx.recyclerview:recyclerview:1.1.0:aar
    androidx.resourceinspection:resourceinspection-annotation:1.0.1:jar
    androidx.savedstate:savedstate:1.2.1:aar
    androidx.startup:startup-runtime:1.1.1:aar
    androidx.test:monitor:1.8.0:aar
    androidx.test.espresso:espresso-idling-resource:3.7.0:aar
    androidx.tracing:tracing:1.1.0:aar
    androidx.transition:transition:1.5.0:aar
    androidx.vectordrawable:vectordrawable:1.1.0:aar
    androidx.vectordrawable:vectordrawable-animated:1.1.0:aar
    androidx.versionedparcelable:versionedparcelable:1.1.1:aar
    androidx.viewpager:viewpager:1.0.0:aar
    androidx.viewpager2:viewpager2:1.0.0:aar
    com.google.android.material:material:1.12.0:aar
    com.google.errorprone:error_prone_annotations:2.15.0:jar
    com.google.guava:listenablefuture:1.0:jar
    org.osmdroid:osmdroid-android:6.1.20:aar
"""
TARGET = os.path.abspath("target")
LIB_DIR = os.path.join(TARGET, "libs")
AAR_DIR = os.path.join(TARGET, "aar")
GEN_DIR = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Debian's framework is API 29; the libraries also name attributes of later APIs (lStar), which aapt
# reads from this jar. It is only linked against, never unpacked.
ANDROID_14 = "org.robolectric:android-all:14-robolectric-10818077:jar"
COMMITTED_R = {
    "com.fenratro.pawvector": "src/main/java/com/fenratro/pawvector/R.java",
    "androidx.drawerlayout": "src/main/java/androidx/drawerlayout/R.java",
}


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as out:
        out.write(text)


def fetch():
    """Copies each library, without its POM's dependencies, into target/libs."""
    none = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{t}</type>{none}</dependency>"
        for g, a, v, t in (line.split(":") for line in LIBS.split() + [ANDROID_14])
    )
    pom = ("<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>libs</artifactId>"
           f"<version>1</version><dependencies>{deps}</dependencies></project>")
    pom_file = os.path.join(TARGET, "libs.pom.xml")
    if os.path.exists(pom_file) and open(pom_file).read() == pom:
        return
    shutil.rmtree(LIB_DIR, ignore_errors=True)
    write(pom_file + ".new", pom)
    subprocess.run(["mvn", "-q", "-B", "-f", pom_file + ".new", "dependency:copy-dependencies",
                    f"-DoutputDirectory={LIB_DIR}"], check=True)
    os.replace(pom_file + ".new", pom_file)


def rewrite(res):
    """Rewrites what aapt 1 refuses in a library's resources; returns the macros it removed."""
    macros = {}
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros["@macro/" + name] = value
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
        text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        write(path, text)
    return macros


def public_xml():
    """Pins every id of the committed R classes; attr ids can't be pinned by aapt 1."""
    lines = []
    for source in COMMITTED_R.values():
        for kind, body in re.findall(r"static final class (\w+) \{(.*?)\n    \}", open(source).read(), re.S):
            if kind in ("attr", "styleable"):
                continue
            for name, value in re.findall(r"int (\w+) = (0x[0-9a-f]+);", body):
                name = name.replace("_", ".") if kind == "style" else name
                lines.append(f'  <public type="{kind}" name="{name}" id="{value}"/>')
                if kind == "id":  # ids that only layouts make are not yet defined where public.xml is read
                    lines.append(f'  <item type="id" name="{name}"/>')
    write(os.path.join(TARGET, "public-res", "values", "public.xml"),
          "<resources>\n" + "\n".join(lines) + "\n</resources>\n")


def main():
    fetch()
    shutil.rmtree(AAR_DIR, ignore_errors=True)
    res_dirs, packages, jars, macros = [], [], [], {}
    for lib in sorted(glob.glob(os.path.join(LIB_DIR, "*"))):
        if lib.endswith(".jar"):
            if not os.path.basename(lib).startswith("android-all"):
                jars.append(lib)
            continue
        out = os.path.join(AAR_DIR, os.path.basename(lib)[:-4])
        zipfile.ZipFile(lib).extractall(out)
        jars += glob.glob(os.path.join(out, "classes.jar")) + glob.glob(os.path.join(out, "libs", "*.jar"))
        manifest = open(os.path.join(out, "AndroidManifest.xml")).read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
            macros.update(rewrite(os.path.join(out, "res")))
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            if "@macro/" in text:
                write(path, re.sub(r"@macro/\w+", lambda m: macros[m.group(0)], text))
    public_xml()
    shutil.rmtree(GEN_DIR, ignore_errors=True)
    os.makedirs(GEN_DIR)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-S", os.path.join(TARGET, "public-res"), "-S", "src/main/res"]
    for res in res_dirs:
        command += ["-S", res]
    android_14 = os.path.join(LIB_DIR, "android-all-%s.jar" % ANDROID_14.split(":")[2])
    command += ["-I", FRAMEWORK, "-I", android_14, "-F", os.path.join(TARGET, "resources.ap_"), "-J", GEN_DIR,
                "--extra-packages", ":".join(sorted(set(packages) - {"com.fenratro.pawvector"}))]
    linked = subprocess.run(command, capture_output=True, text=True)
    if linked.returncode != 0:
        raise SystemExit(linked.stdout + linked.stderr)
    for package in COMMITTED_R:
        os.remove(os.path.join(GEN_DIR, *package.split("."), "R.java"))
    classes = os.path.join(TARGET, "classes")
    for jar in jars:
        with zipfile.ZipFile(jar) as archive:
            archive.extractall(classes, [n for n in archive.namelist() if not n.startswith("META-INF/")])


if __name__ == "__main__":
    main()
