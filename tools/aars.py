#!/usr/bin/env python3
"""Maven puts no AAR on a class path: this unpacks each AAR that `dependency:list` wrote to
LIST into target/aar/<name>/ and merges its classes.jar and libs/*.jar into CLASSES,
leaving out those in MAIN_LIST (the test class path has them already).
Usage: aars.py LIST CLASSES [MAIN_LIST].  Redone only when LIST changes."""
import os, re, shutil, sys, zipfile

lst, classes = sys.argv[1], sys.argv[2]
top = os.path.join(os.path.dirname(classes), "aar")
aar = lambda f: set(re.findall(r"(/\S+\.aar)\s*$", open(f).read(), re.M))
paths = sorted(aar(lst) - (aar(sys.argv[3]) if len(sys.argv) > 3 else set()))
stamp = os.path.join(classes, ".aars-" + os.path.basename(lst))
if os.path.exists(stamp) and open(stamp).read() == "\n".join(paths):
    sys.exit(0)
os.makedirs(classes, exist_ok=True)
for p in paths:
    name = os.path.basename(p)[:-4]
    d = os.path.join(top, name)
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(p) as z:
        z.extractall(d)
    jars = [os.path.join(d, "classes.jar")] + [os.path.join(d, "libs", j) for j in sorted(os.listdir(os.path.join(d, "libs")))
                                               if j.endswith(".jar")] if os.path.isdir(os.path.join(d, "libs")) else [os.path.join(d, "classes.jar")]
    for j in jars:
        if not os.path.exists(j):
            continue
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n.endswith(".class") and not n.startswith("META-INF/"):
                    z.extract(n, classes)
                elif n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                    # Kotlin reads every META-INF/*.kotlin_module: keep each library's under its own name.
                    dst = os.path.join(classes, "META-INF", name + "-" + os.path.basename(n))
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    with open(dst, "wb") as f:
                        f.write(z.read(n))
open(stamp, "w").write("\n".join(paths))
print(f"aars.py: {len(paths)} AARs merged into {classes}")
