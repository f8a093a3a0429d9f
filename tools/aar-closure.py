#!/usr/bin/env python3
"""Dev-time helper (not run by the build): prints the flat dependency list for android-libs/pom.xml.

Walks the POMs of the given roots (G:A:V), compile and runtime scope, highest version wins,
every artifact typed by its own <packaging>. POMs are fetched with Maven itself, one batch per level.
  python3 tools/aar-closure.py [--pin G:A:V] [--drop G:A] [--align GROUP] G:A:V ...
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
args = sys.argv[1:]
pins, drops, aligns, roots = {}, set(), set(), []
while args:
    a = args.pop(0)
    if a == "--pin": g, n, v = args.pop(0).split(":"); pins[(g, n)] = v
    elif a == "--drop": drops.add(tuple(args.pop(0).split(":")))
    elif a == "--align": aligns.add(args.pop(0))
    else: roots.append(tuple(a.split(":")))

def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, "%s-%s.pom" % (a, v))

def fetch(coords):
    need = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not need: return
    d = tempfile.mkdtemp()
    deps = "".join("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" % c
                   for c in need)
    open(os.path.join(d, "pom.xml"), "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>"
        "<dependencies>%s</dependencies></project>" % deps)
    subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"], stdout=sys.stderr)

def strip(t): return t.split("}", 1)[1] if "}" in t else t

def read(g, a, v, props=None):
    root = ET.parse(pom_path(g, a, v)).getroot()
    for e in root.iter(): e.tag = strip(e.tag)
    return root

def model(g, a, v):
    """(packaging, props, deps, depMgmt) with the parent chain applied."""
    root = read(g, a, v)
    props, mgmt = {}, {}
    par = root.find("parent")
    if par is not None:
        pg, pa, pv = par.findtext("groupId"), par.findtext("artifactId"), par.findtext("version")
        fetch([(pg, pa, pv)])
        if os.path.exists(pom_path(pg, pa, pv)):
            _, props, _, mgmt = model(pg, pa, pv)
            props = dict(props); mgmt = dict(mgmt)
    props.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v})
    pe = root.find("properties")
    if pe is not None:
        for e in pe: props[e.tag] = (e.text or "").strip()
    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        return s.strip()
    dm = root.find("dependencyManagement/dependencies")
    if dm is not None:
        for d in dm.findall("dependency"):
            mgmt[(sub(d.findtext("groupId")), sub(d.findtext("artifactId")))] = sub(d.findtext("version"))
    deps = []
    ds = root.find("dependencies")
    if ds is not None:
        for d in ds.findall("dependency"):
            scope = sub(d.findtext("scope") or "compile")
            if scope not in ("compile", "runtime") or sub(d.findtext("optional") or "") == "true": continue
            dg, da = sub(d.findtext("groupId")), sub(d.findtext("artifactId"))
            dv = sub(d.findtext("version") or mgmt.get((dg, da), ""))
            dv = dv.strip("[]()").split(",")[0]
            if dv: deps.append((dg, da, dv))
    return sub(root.findtext("packaging") or "jar"), props, deps, mgmt

def vkey(v): return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)]
def newer(a, b):
    try: return vkey(a) > vkey(b)
    except TypeError: return a > b

chosen, frontier = {}, list(roots) + [(g, a, v) for (g, a), v in pins.items()]

while frontier:
    fetch(frontier)
    nxt = []
    for g, a, v in frontier:
        if (g, a) in drops: continue
        cur = chosen.get((g, a))
        if (g, a) in pins: v = pins[(g, a)]
        elif cur and not newer(v, cur) and cur != v: continue
        if not os.path.exists(pom_path(g, a, v)):
            subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false", "-Dartifact=%s:%s:%s:pom" % (g, a, v)], stdout=sys.stderr)
        if not os.path.exists(pom_path(g, a, v)):
            print("missing pom %s:%s:%s" % (g, a, v), file=sys.stderr); continue
        chosen[(g, a)] = v
        nxt += model(g, a, v)[2]
    frontier = [d for d in nxt if (d[0], d[1]) not in drops and (d[0], d[1]) not in chosen or newer(d[2], chosen.get((d[0], d[1]), "0"))]
for grp in aligns:
    top = max((v for (g, a), v in chosen.items() if g == grp), key=vkey, default=None)
    for k in list(chosen):
        if k[0] == grp and os.path.exists(pom_path(k[0], k[1], top)) or (k[0] == grp and fetch([(k[0], k[1], top)]) is None and os.path.exists(pom_path(k[0], k[1], top))):
            chosen[k] = top
for (g, a), v in sorted(chosen.items()):
    if (g, a) in drops: continue
    pk = model(g, a, v)[0]
    t = "<type>aar</type>" if pk == "aar" else ""
    print("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s"
          "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" % (g, a, v, t))
