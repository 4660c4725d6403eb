#!/usr/bin/env python3
"""Resolves the app's library roots (tools/deps-roots.txt) the way Gradle would: every
group:artifact at the highest version any POM asks for, POM packaging telling aar from jar,
and writes the flat pinned list between the markers in pom.xml.  Maven downloads the POMs.
Re-run only when the roots change:  python3 tools/deps.py"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch(gavs):
    """Downloads the POMs (with their parents and imported BOMs) in one Maven run."""
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in gavs)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
                    
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-q", "-B", "-fae", "dependency:resolve"], cwd=d, capture_output=True, text=True)
    for g, a, v in gavs:
        if not os.path.exists(pom_path(g, a, v)):
            print(f"  not found: {g}:{a}:{v}", file=sys.stderr)


def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    cache = {}

    @classmethod
    def get(cls, g, a, v):
        key = (g, a, v)
        if key not in cls.cache:
            cls.cache[key] = Pom(g, a, v)
        return cls.cache[key]

    def __init__(self, g, a, v):
        self.gav = (g, a, v)
        p = pom_path(g, a, v)
        if not os.path.exists(p):
            fetch([(g, a, v)])
        self.root = ET.parse(p).getroot() if os.path.exists(p) else None
        self.parent = None
        self.props = {"project.version": v, "project.groupId": g, "pom.version": v, "version": v}
        if self.root is None:
            self.packaging = "jar"
            return
        par = self.root.find(NS + "parent")
        if par is not None:
            pg, pa, pv = text(par, "groupId"), text(par, "artifactId"), text(par, "version")
            self.parent = Pom.get(pg, pa, pv)
            self.props.update({k: v2 for k, v2 in self.parent.props.items() if not k.startswith("project.")})
            self.props["project.parent.version"] = pv
        pr = self.root.find(NS + "properties")
        if pr is not None:
            for c in pr:
                self.props[c.tag.replace(NS, "")] = (c.text or "").strip()
        self.packaging = text(self.root, "packaging") or "jar"

    def interp(self, s):
        for _ in range(5):
            if not s or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s

    def managed(self):
        out = self.parent.managed() if self.parent else {}
        if self.root is None:
            return out
        dm = self.root.find(NS + "dependencyManagement/" + NS + "dependencies")
        if dm is not None:
            for d in dm:
                g, a, v = (self.interp(text(d, t)) for t in ("groupId", "artifactId", "version"))
                if text(d, "scope") == "import":
                    out.update(Pom.get(g, a, clean(v)).managed())
                else:
                    out[(g, a)] = v
        return out

    def deps(self):
        if self.root is None:
            return []
        m = self.managed()
        ds, p = [], self
        while p is not None and p.root is not None:
            dd = p.root.find(NS + "dependencies")
            if dd is not None:
                for d in dd:
                    g, a = self.interp(text(d, "groupId")), self.interp(text(d, "artifactId"))
                    v = self.interp(text(d, "version")) or m.get((g, a))
                    scope = text(d, "scope") or "compile"
                    if scope not in ("compile", "runtime") or text(d, "optional") == "true" or not v:
                        continue
                    ds.append((g, a, clean(self.interp(v)), text(d, "type")))
            p = p.parent
        return ds


def clean(v):
    v = v.strip()
    if v[:1] in "[(":
        v = v[1:-1].split(",")[0].strip() or v[1:-1].split(",")[1].strip()
    return v


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (1, 0, p) for p in re.split(r"[.\-]", v)]


def main():
    roots, skip = [], set()
    for line in open(os.path.join(ROOT, "tools/deps-roots.txt")):
        line = line.split("#")[0].strip()
        if line.startswith("!"):
            skip.add(line[1:])
        elif line:
            roots.append(tuple(line.split(":")))
    fetch(roots)
    want = {(g, a): v for g, a, v in roots}
    while True:
        seen, frontier, found = set(), [(g, a) for g, a, _ in roots], dict(want)
        while frontier:
            fetch([(g, a, found[(g, a)]) for g, a in frontier if (g, a) not in seen])
            nxt = []
            for ga in frontier:
                if ga in seen:
                    continue
                seen.add(ga)
                for g, a, v, _ in Pom.get(*ga, found[ga]).deps():
                    if f"{g}:{a}" in skip:
                        continue
                    if (g, a) not in found or vkey(v) > vkey(found[(g, a)]):
                        found[(g, a)] = v
                        seen.discard((g, a))
                    nxt.append((g, a))
            frontier = nxt
        if found == want:
            break
        want = found
    rows = []
    for (g, a), v in sorted(want.items()):
        if (g, a + "-android") in want or (g, a + "-jvm") in want:
            continue  # a Kotlin multiplatform root: its -android/-jvm artifact holds the classes
        pk = Pom.get(g, a, v).packaging
        t = "aar" if pk == "aar" else "jar"
        rows.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    f"<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                    f"</exclusion></exclusions></dependency>")
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    a, b = "<!-- deps.py: begin -->", "<!-- deps.py: end -->"
    pom = pom[:pom.index(a) + len(a)] + "\n" + "\n".join(rows) + "\n    " + pom[pom.index(b):]
    open(os.path.join(ROOT, "pom.xml"), "w").write(pom)
    print(f"{len(rows)} pinned dependencies written to pom.xml")


main()
