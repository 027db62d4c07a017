#!/usr/bin/env python3
"""Build step run by Maven (generate-sources):
1. copies src/main/java, less the files named in build/left-out.txt, to target/java-src;
2. unpacks each AAR of target/aar-files: its classes into target/classes, its res (with the
   fix-ups Debian's aapt 1 needs) into target/aar/<name>/res;
3. writes target/gen-res/values/public.xml so that resources named in the app's id tables
   (app/ids*, app/res*, app/resources*, resources*) keep the numbers those tables give;
4. runs aapt: R for com.nbg.melvenix.client and each library package, and target/resources.ap_.
"""
import collections, glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(base, "target")
src = os.path.join(base, "src", "main", "java")
os.chdir(base)


def copy_sources():
    out = os.path.join(target, "java-src")
    left_out = set()
    with open(os.path.join(base, "build", "left-out.txt")) as f:
        for line in f:
            line = line.split("#")[0].strip()
            if line:
                left_out.add(line)
    # a developer may try left-out files in a private build: TRY_FILES names a list of them
    if os.environ.get("TRY_FILES"):
        with open(os.environ["TRY_FILES"]) as f:
            left_out -= {line.strip() for line in f}
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, src)
            if rel in left_out:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def fix_res(res):
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
        kind = os.path.basename(os.path.dirname(path)).split("-")[0]
        if kind in ("layout", "menu"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack_aars():
    packages, res_dirs = [], []
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar", name)
        stamp = os.path.join(out, ".unpacked")  # renamed when what is unpacked changes
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            # the .kotlin_module files let kotlinc find the libraries' top-level
                            # functions (lifecycleScope, viewModelScope, ...)
                            if (member.endswith(".class") and not member.startswith("META-INF")) \
                                    or member.endswith(".kotlin_module"):
                                z.extract(member, classes)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.append(m.group(1))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return packages, res_dirs


VALUE_TYPES = {"color": "color", "string": "string", "dimen": "dimen", "style": "style",
               "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
               "integer-array": "array", "plurals": "plurals", "attr": "attr",
               "declare-styleable": None, "drawable": "drawable"}


def defined_names(res_dirs):
    names = collections.defaultdict(set)
    for res in res_dirs:
        for d in os.listdir(res):
            kind = d.split("-")[0]
            folder = os.path.join(res, d)
            for f in os.listdir(folder):
                path = os.path.join(folder, f)
                if kind != "values":
                    names[kind].add(f.split(".")[0])
                if f.endswith(".xml"):
                    text = open(path, encoding="utf-8", errors="replace").read()
                    for m in re.finditer(r'@\+id/(\w+)', text):
                        names["id"].add(m.group(1))
                    if kind == "values":
                        for m in re.finditer(r'<([\w-]+)\s+[^>]*?name="([^"]+)"', text):
                            tag, n = m.group(1), m.group(2)
                            if tag == "item":
                                t = re.search(r'type="(\w+)"', m.group(0))
                                if t:
                                    names[t.group(1)].add(n)
                            elif VALUE_TYPES.get(tag):
                                names[VALUE_TYPES[tag]].add(n.replace(".", "_"))
    return names


def write_public(names):
    tables = [f for f in glob.glob(os.path.join(src, "**", "*.java"), recursive=True)
              if re.match(r"(app/(ids|res|resources)|resources)", os.path.relpath(f, src))]
    by_type = collections.defaultdict(dict)
    for f in tables:
        for m in re.finditer(r"(?:\bint\s+|^\s*)(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", open(f, encoding="utf-8").read(), re.M):
            value = int(m.group(2), 0)
            by_type[(value >> 16) & 0xff][m.group(1)] = value
    # the tables' type ids: 0x06 colours, 0x09 ids, 0x10 raw; 0x01 stays attr in aapt 1
    kinds = {0x06: "color", 0x09: "id", 0x10: "raw"}
    # every id of the tables is declared, so that ids the code reads from them exist in R
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    lines += ['  <item type="id" name="%s"/>' % name for name in sorted(by_type[0x09])]
    names["id"].update(by_type[0x09])
    for type_id, kind in kinds.items():
        for name, value in sorted(by_type[type_id].items(), key=lambda kv: kv[1]):
            if name in names[kind]:
                lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    lines.append("</resources>")
    out = os.path.join(target, "gen-res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def run_aapt(packages, res_dirs):
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml",
           "-I", "/usr/share/android-framework-res/framework-res.apk",
           "-S", "src/main/res"]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-S", os.path.join(target, "gen-res")]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    # app.ids5 reads its ids from an R of its own package (MeetingIdRes)
    packages = [p for p in dict.fromkeys(packages + ["app.ids5"]) if p != "com.nbg.melvenix.client"]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    cmd += ["-J", r_dir, "-F", os.path.join(target, "resources.ap_")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(result.stdout)
    sys.stderr.write(result.stderr)
    if result.returncode != 0:
        sys.exit("aapt failed")


copy_sources()
packages, aar_res = unpack_aars()
write_public(defined_names(["src/main/res"] + aar_res))
run_aapt(packages, aar_res)
