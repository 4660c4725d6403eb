#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (aapt1) and writes the R classes.
Usage: resources.py AARDIR GENDIR OUTDIR [TESTAARDIR]   (run from the project root)
AARDIR holds unpacked AARs, one folder each. Each AAR's res is copied into OUTDIR/aar-res and
rewritten for aapt1 and the framework's API level; the androidx duplicates of the old support
AARs win, so the latter's res stay out. Writes GENDIR/<app package>/R.java, one small
non-transitive R.java per library package with an R.txt (final ids), R classes for the source
packages that read their own R, and OUTDIR/{resources.ap_, AndroidManifest.xml, R.txt}.
The components the AARs declare in their manifests' <application> (providers, services, receivers,
activities, meta-data; same-named ones joined, as Gradle's manifest merger does) and the activities
that TESTAARDIR's AARs declare (ui-test-manifest's ComponentActivity) are added to the manifest given
to aapt, which Robolectric reads. Skips the aapt run when nothing it reads changed."""
import hashlib, os, re, shutil, subprocess, sys, time

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PKG = "com.Zenrilor.ZenrilorMobile"
SKIP_R = {APP_PKG, "com.android.billingclient"}  # billing's R.java is checked in
SOURCE_R = ["com.microblink.camera.ui", "com.microblink.library", "com.microblink.core",
            "com.google.android.gms.tapandpay"]
SRC_ROOTS = ["src/main/java", "waiting"]
RES, MANIFEST, ASSETS = "src/main/res", "src/main/AndroidManifest.xml", "src/main/assets"
STUB_RES = "stubs/res"  # resources of the stand-ins in stubs/


def read(p):
    with open(p, encoding="utf-8", errors="surrogateescape") as f:
        return f.read()


def write(p, s):
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, "w", encoding="utf-8", errors="surrogateescape") as f:
        f.write(s)


def write_if_changed(p, s):
    if not os.path.exists(p) or read(p) != s:
        write(p, s)


def tree_sig(*roots):
    h = hashlib.sha1()
    for root in roots:
        if os.path.isfile(root):
            st = os.stat(root)
            h.update(f"{root}:{st.st_size}:{st.st_mtime_ns}\n".encode())
            continue
        for d, dirs, files in os.walk(root):
            dirs.sort()
            for f in sorted(files):
                st = os.stat(os.path.join(d, f))
                h.update(f"{d}/{f}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    return h.hexdigest()


def framework_info(cache):
    """The framework's API level, its public names as {type: set(names)} and their ids; cached in OUTDIR."""
    if os.path.exists(cache):
        lines = read(cache).splitlines()
    else:
        badging = subprocess.run(["aapt", "dump", "badging", FRAMEWORK], capture_output=True, text=True).stdout
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        lines = [re.search(r"versionCode='(\d+)'", badging).group(1)]
        for m in re.finditer(r"spec resource 0x(\w+) android:(\w+)/(\S+): flags=0x(\w+)", dump):
            if int(m.group(4), 16) & 0x40000000:
                lines.append(f"{m.group(2)} {m.group(3)} {m.group(1)}")
        write(cache, "\n".join(lines) + "\n")
    names, ids = {}, {}
    for ln in lines[1:]:
        t, n, i = ln.split()
        names.setdefault(t, set()).add(n)
        ids[(t, n)] = int(i, 16)
    return int(lines[0]), names, ids


class Sanitizer:
    """Rewrites an AAR's compiled res (aapt2 output) into what aapt1 and the framework accept."""

    def __init__(self, api, fw):
        self.api, self.fw = api, fw

    def fw_has(self, t, n):
        return n in self.fw.get(t, ())

    def bad_ref(self, v):
        m = re.fullmatch(r"\s*[@?]\*?android:(?:(\w+)/)?([\w.]+)\s*", v)
        if not m:
            return False
        return not self.fw_has(m.group(1) or "attr", m.group(2))

    def attrs(self, tag):
        """Drops android:X attributes the framework lacks and attributes pointing at missing resources."""
        def keep(m):
            name, val = m.group(2), m.group(3)
            if name.startswith("android:") and not self.fw_has("attr", name[8:]):
                return ""
            return "" if self.bad_ref(val) else m.group(0)
        return re.sub(r'(\s+)([\w.:-]+)="([^"]*)"', keep, tag)

    def xml(self, s):
        return re.sub(r"<[A-Za-z][^<>]*>", lambda m: self.attrs(m.group(0)), s)

    def styleable(self, m):
        seen, out = set(), []
        for a in re.finditer(r"<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>", m.group(2), re.S):
            e = a.group(0)
            name = re.search(r'name="([^"]+)"', e).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                if self.fw_has("attr", name[8:]):
                    e = re.sub(r'\s+format="[^"]*"', "", e)
                else:  # library code reads the index field: keep it as a local attr
                    e = '<attr name="android_%s" format="%s"/>' % (
                        name[8:], "reference|string|color|dimension|float|integer|boolean|fraction")
            out.append(e)
        return m.group(1) + "".join(out) + "</declare-styleable>"

    def values(self, s, macros):
        s = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", s, flags=re.S)
        s = re.sub(r"<overlayable\b.*?</overlayable>", "", s, flags=re.S)
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                   r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        s = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', self.styleable, s, flags=re.S)

        def item(m):
            e = m.group(0)
            n = re.search(r'name="([^"]+)"', e)
            if n and n.group(1).startswith("android:") and m.group(1) == "item" \
                    and not self.fw_has("attr", n.group(1)[8:]):
                return ""
            return "" if self.bad_ref(m.group(2)) else e
        # simple elements (style items, colours …) whose name or value the framework lacks
        s = re.sub(r'<(item|color|dimen|string|integer|bool|drawable)\b[^<>]*?>([^<]*)</\1>', item, s)
        return self.xml(s)

    def run(self, src, dst):
        macros = {}
        for d in sorted(os.listdir(src)):
            if d.startswith("values") and os.path.isdir(os.path.join(src, d)):
                for f in os.listdir(os.path.join(src, d)):
                    if f.endswith(".xml"):
                        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>',
                                             read(os.path.join(src, d, f)), re.S):
                            macros[m.group(1)] = m.group(2).strip()
        for k in list(macros):
            for _ in range(5):
                macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), macros[k])
        ids, declared = set(), set()
        for d in sorted(os.listdir(src)):
            sd = os.path.join(src, d)
            if not os.path.isdir(sd):
                continue
            v = re.search(r"-v(\d+)(?:$|-)", d)
            if v and int(v.group(1)) > self.api:
                continue
            for f in sorted(os.listdir(sd)):
                p, q = os.path.join(sd, f), os.path.join(dst, d, f)
                if not f.endswith(".xml"):
                    os.makedirs(os.path.dirname(q), exist_ok=True)
                    shutil.copyfile(p, q)
                    continue
                s = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), read(p))
                s = self.values(s, macros) if d.startswith("values") else self.xml(s)
                ids.update(re.findall(r"@\+id/([\w.]+)", s))
                declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', s))
                declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', s))
                write(q, s)
        extra = sorted(ids - declared)
        if extra:
            write(os.path.join(dst, "values", "zz_aapt1_ids.xml"), "<resources>\n" + "".join(
                f'<item type="id" name="{i}"/>\n' for i in extra) + "</resources>\n")


def manifest_pkg(p):
    m = re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', read(p), re.S) if os.path.exists(p) else None
    return m.group(1) if m else None


def library_components(manifest, paths):
    """The <application> children of the library manifests, merged by (tag, android:name) as Gradle does:
    one element per name, the meta-data of all its declarations; tools:node="remove" drops the name;
    what the app's own manifest declares stays the app's. Returns XML text."""
    import xml.etree.ElementTree as ET
    A, T = "{http://schemas.android.com/apk/res/android}", "{http://schemas.android.com/tools}"
    ET.register_namespace("android", A[1:-1])
    own = set(re.findall(r'<(?:provider|service|receiver|activity|meta-data)\b[^>]*?android:name="([^"]+)"', manifest))
    merged, removed = {}, set()
    for p in paths:
        app = ET.fromstring(re.sub(r"\$\{applicationId\}", APP_PKG, read(p))).find("application")
        for e in ([] if app is None else app):
            if not isinstance(e.tag, str) or e.tag not in ("provider", "service", "receiver", "activity", "meta-data"):
                continue
            name = e.get(A + "name")
            if e.get(T + "node") == "remove":
                removed.add(name)
                continue
            if name in own:
                continue
            if (e.tag, name) not in merged:
                merged[(e.tag, name)] = e
                continue
            have = merged[(e.tag, name)]
            names = {m.get(A + "name") for m in have}
            for m in e:
                if m.tag != "meta-data" or m.get(A + "name") not in names:
                    have.append(m)
    out = []
    for (tag, name), e in merged.items():
        if name in removed:
            continue
        for x in e.iter():
            for k in [k for k in x.attrib if k.startswith(T)]:
                del x.attrib[k]
        for m in [m for m in e if m.get(A + "name") in removed]:
            e.remove(m)
        out.append(ET.tostring(e, encoding="unicode").replace(' xmlns:android="http://schemas.android.com/apk/res/android"', ""))
    return "".join(out)


def parse_rtxt(p):
    """[(type, name, value)], value int or list of ints; styleable index entries keep int values."""
    out = []
    for ln in read(p).splitlines():
        m = re.match(r"int\[\] styleable (\w+) \{\s*(.*?)\s*\}", ln)
        if m:
            out.append(("styleable[]", m.group(1), [int(x, 0) for x in m.group(2).split(",") if x.strip()]))
            continue
        m = re.match(r"int (\w+) (\w+) (\S+)", ln)
        if m:
            out.append((m.group(1), m.group(2), int(m.group(3), 0)))
    return out


def java_r(pkg, fields):
    """fields: {type: [(name, value)]} -> R.java source."""
    lines = [f"package {pkg};", "", "public final class R {", "    private R() {}"]
    for t in sorted(fields):
        lines.append(f"    public static final class {t} {{")
        lines.append(f"        private {t}() {{}}")
        for n, v in fields[t]:
            if isinstance(v, list):
                lines.append(f"        public static final int[] {n} = {{ " + ", ".join("0x%08x" % x for x in v) + " };")
            else:
                lines.append(f"        public static final int {n} = " + ("0x%08x" % v if v > 0xff else str(v)) + ";")
        lines.append("    }")
    lines.append("}")
    return "\n".join(lines) + "\n"


def library_r(pkg, entries, final, fw_ids):
    """A library's R from its own R.txt entries, with the final ids; styleables re-sorted by final id."""
    fields, missing = {}, 0
    i = 0
    while i < len(entries):
        t, n, v = entries[i]
        i += 1
        if t == "styleable[]":
            idx = []
            while i < len(entries) and entries[i][0] == "styleable" and entries[i][1].startswith(n + "_"):
                idx.append((entries[i][1], entries[i][2]))
                i += 1
            attrs = []
            for cname, pos in idx:
                a = cname[len(n) + 1:]
                aid = None
                if a.startswith("android_"):
                    aid = fw_ids.get(("attr", a[8:]))
                if aid is None:
                    aid = final.get(("attr", a), 0)
                missing += aid == 0
                attrs.append((aid, pos, cname))
            attrs.sort(key=lambda x: (x[0], x[1]))
            fields.setdefault("styleable", []).append((n, [a[0] for a in attrs]))
            fields["styleable"].extend((cname, k) for k, (_, _, cname) in enumerate(attrs))
        elif t != "styleable":
            val = final.get((t, n))
            if val is None:
                missing += 1
                val = 0
            fields.setdefault(t, []).append((n, val))
    return java_r(pkg, fields), missing


def source_refs():
    """{package: set((type, name))} for the source packages that read their own R."""
    refs = {p: set() for p in SOURCE_R}
    want = set(SOURCE_R)
    for root in SRC_ROOTS:
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                s = read(os.path.join(d, f))
                s = re.sub(r"/\*.*?\*/", "", s, flags=re.S)
                s = re.sub(r"(?m)//.*$", "", s)
                pm = re.search(r"^\s*package\s+([\w.]+)", s, re.M)
                own = pm.group(1) if pm else ""
                im = re.search(r"^\s*import\s+([\w.]+)\.R\s*;?\s*$", s, re.M)
                rcls = im.group(1) if im else own
                if rcls in want:
                    for m in re.finditer(r"(?<![\w.])R\.(\w+)\.(\w+)", s):
                        refs[rcls].add((m.group(1), m.group(2)))
                for m in re.finditer(r"\b([a-z][\w]*(?:\.[a-z][\w]*)+)\.R\.(\w+)\.(\w+)", s):
                    if m.group(1) in want:
                        refs[m.group(1)].add((m.group(2), m.group(3)))
    return refs


def source_r(pkg, names, final_entries):
    byname = {(t if t != "styleable[]" else "styleable", n): v for t, n, v in final_entries}
    fields, missing = {}, []
    for t, n in sorted(names):
        v = byname.get((t, n))
        if v is None:
            missing.append(f"{t}.{n}")
            continue
        fields.setdefault(t, []).append((n, v))
    return java_r(pkg, fields), missing


def main():
    if len(sys.argv) not in (4, 5):
        sys.exit(__doc__)
    aardir, gendir, outdir = (os.path.abspath(a) for a in sys.argv[1:4])
    test_manifests = []
    if len(sys.argv) == 5 and os.path.isdir(sys.argv[4]):
        test_manifests = sorted(p for p in (os.path.join(sys.argv[4], d, "AndroidManifest.xml") for d in os.listdir(sys.argv[4]))
                                if os.path.exists(p))
    t0 = time.time()
    os.makedirs(outdir, exist_ok=True)
    api, fw_names, fw_ids = framework_info(os.path.join(outdir, "framework.txt"))
    manifest = read(MANIFEST)
    sdk = re.search(r'android:minSdkVersion="(\d+)"', manifest)
    tsdk = re.search(r'android:targetSdkVersion="(\d+)"', manifest)
    min_sdk = sdk.group(1) if sdk else "21"
    target_sdk = tsdk.group(1) if tsdk else min_sdk

    aars = []  # (name, dir, package)
    for name in sorted(os.listdir(aardir)):
        d = os.path.join(aardir, name)
        if os.path.isdir(d):
            aars.append((name, d, manifest_pkg(os.path.join(d, "AndroidManifest.xml"))))
    # the old support libraries duplicate androidx: their res stay out, their R points at androidx's
    res_aars = [a for a in aars if os.path.isdir(os.path.join(a[1], "res")) and os.listdir(os.path.join(a[1], "res"))
                and not (a[2] or "").startswith("android.support.")]

    script = os.path.abspath(__file__)
    sig = hashlib.sha1("\n".join([tree_sig(script, RES, STUB_RES, MANIFEST, ASSETS if os.path.isdir(ASSETS) else script),
                                  tree_sig(*[os.path.join(a[1], f) for a in aars for f in ("res", "R.txt", "AndroidManifest.xml")
                                             if os.path.exists(os.path.join(a[1], f))]),
                                  tree_sig(*test_manifests), gendir]).encode()).hexdigest()
    stamp = os.path.join(outdir, "resources.stamp")
    outputs = [os.path.join(outdir, f) for f in ("resources.ap_", "R.txt", "AndroidManifest.xml", "library-r.txt")]
    outputs.append(os.path.join(gendir, APP_PKG.replace(".", "/"), "R.java"))
    fresh = os.path.exists(stamp) and read(stamp) == sig and all(map(os.path.exists, outputs)) and \
        all(os.path.exists(os.path.join(gendir, r)) for r in read(outputs[3]).split())

    generated = []
    if not fresh:
        san = Sanitizer(api, fw_names)
        top = os.path.join(outdir, "aar-res")
        os.makedirs(top, exist_ok=True)
        keep = set()
        for name, d, _ in res_aars:
            dst = os.path.join(top, name)
            keep.add(name)
            s = tree_sig(script, os.path.join(d, "res"))
            if os.path.exists(dst + ".sig") and read(dst + ".sig") == s:
                continue
            shutil.rmtree(dst, ignore_errors=True)
            san.run(os.path.join(d, "res"), dst)
            write(dst + ".sig", s)
        for f in os.listdir(top):
            if f.split(".sig")[0] not in keep:
                p = os.path.join(top, f)
                shutil.rmtree(p) if os.path.isdir(p) else os.remove(p)

        extra = [re.sub(r"\$\{applicationId\}", APP_PKG, a) for p in test_manifests
                 for a in re.findall(r"<activity\b[^>]*/>|<activity\b.*?</activity>", read(p), re.S)]
        extra.append(library_components(manifest, [os.path.join(d, "AndroidManifest.xml") for _, d, _ in aars
                                                   if os.path.exists(os.path.join(d, "AndroidManifest.xml"))]))
        write(os.path.join(outdir, "AndroidManifest.xml"),
              manifest.replace("</application>", "".join(e + "\n" for e in extra) + "</application>", 1))
        tmp = os.path.join(outdir, "aapt-gen")
        shutil.rmtree(tmp, ignore_errors=True)
        os.makedirs(tmp)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "--min-sdk-version", min_sdk, "--target-sdk-version", target_sdk,
               "-M", os.path.join(outdir, "AndroidManifest.xml"), "-I", FRAMEWORK, "-S", RES, "-S", STUB_RES]
        for name, _, _ in res_aars:
            cmd += ["-S", os.path.join(top, name)]
        if os.path.isdir(ASSETS):
            cmd += ["-A", ASSETS]
        cmd += ["-J", tmp, "--output-text-symbols", outdir, "-F", os.path.join(outdir, "resources.ap_")]
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode != 0:
            sys.stderr.write(p.stdout + p.stderr)
            if os.path.exists(stamp):
                os.remove(stamp)
            sys.exit(f"resources.py: aapt failed (exit {p.returncode})")

        app_r = os.path.join(APP_PKG.replace(".", "/"), "R.java")
        write_if_changed(os.path.join(gendir, app_r), read(os.path.join(tmp, app_r)))
        generated.append(app_r)
        final_entries = parse_rtxt(os.path.join(outdir, "R.txt"))
        final = {(t, n): v for t, n, v in final_entries if t not in ("styleable", "styleable[]")}
        bypkg = {}
        for name, d, pkg in aars:
            rt = os.path.join(d, "R.txt")
            if pkg and pkg not in SKIP_R and pkg not in SOURCE_R and os.path.exists(rt) and os.path.getsize(rt):
                bypkg.setdefault(pkg, []).append(rt)
        lib_missing = 0
        for pkg, rts in sorted(bypkg.items()):
            entries, seen = [], set()
            for rt in rts:
                e = parse_rtxt(rt)
                i = 0
                while i < len(e):  # keep a styleable's index entries with its array
                    j = i + 1
                    if e[i][0] == "styleable[]":
                        while j < len(e) and e[j][0] == "styleable" and e[j][1].startswith(e[i][1] + "_"):
                            j += 1
                    if (e[i][0], e[i][1]) not in seen:
                        seen.add((e[i][0], e[i][1]))
                        entries.extend(e[i:j])
                    i = j
            src, miss = library_r(pkg, entries, final, fw_ids)
            lib_missing += miss
            rel = os.path.join(pkg.replace(".", "/"), "R.java")
            write_if_changed(os.path.join(gendir, rel), src)
            generated.append(rel)
        shutil.rmtree(tmp, ignore_errors=True)
        old = os.path.join(outdir, "library-r.txt")
        for rel in (read(old).split() if os.path.exists(old) else []):
            if rel not in generated and os.path.exists(os.path.join(gendir, rel)):
                os.remove(os.path.join(gendir, rel))
        write(old, "\n".join(generated) + "\n")
        write(os.path.join(outdir, "library-missing.txt"), str(lib_missing))
    else:
        generated = read(os.path.join(outdir, "library-r.txt")).split()
        lib_missing = int(read(os.path.join(outdir, "library-missing.txt")))

    # source packages that read their own R: cheap, redone each run from the code's references
    final_entries = parse_rtxt(os.path.join(outdir, "R.txt"))
    unresolved = []
    for pkg, names in source_refs().items():
        src, miss = source_r(pkg, names, final_entries)
        unresolved += [f"{pkg}.R.{m}" for m in miss]
        rel = os.path.join(pkg.replace(".", "/"), "R.java")
        write_if_changed(os.path.join(gendir, rel), src)
    if not fresh:
        write(stamp, sig)
    n_app = sum(1 for t, _, _ in final_entries if t != "styleable")
    print(f"resources.py: {'up to date' if fresh else 'linked'}: {len(res_aars)} AAR res dirs, app R {n_app} names, "
          f"{len(generated) - 1} library R + {len(SOURCE_R)} source R classes, {lib_missing} library names not in the table, "
          f"{len(unresolved)} source R names unresolved, {time.time() - t0:.1f}s")
    if unresolved:
        print("  unresolved: " + " ".join(sorted(unresolved)[:20]) + (" …" if len(unresolved) > 20 else ""))


if __name__ == "__main__":
    main()
