#!/usr/bin/env python3
"""Flatten Android (AAR) + JVM dependencies for Maven, Gradle-style.

Reads deps.txt (lines: "<scope> group:artifact:version", scope = compile|provided|test, or
"pin" to force a version wherever it appears;
'#' comments), resolves the transitive closure from the POMs (fetched into ~/.m2 by Maven
itself, in batches), picks the HIGHEST requested version of every group:artifact (like
Gradle, which is what these POMs were written for), takes each artifact's real type from
its own <packaging> (aar / jar / pom), and rewrites the block between
  <!-- BEGIN LOCKED DEPENDENCIES -->  and  <!-- END LOCKED DEPENDENCIES -->
in pom.xml with one fully typed <dependency> per artifact, each with <exclusions>*:*
so that Maven does no transitive resolution of its own.

Usage: python3 tools/lockdeps.py [deps.txt] [pom.xml]
"""
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
SKIP_SCOPES = {"test", "provided", "system", "import"}
# group:artifact never taken from transitive POMs (android.jar stand-ins etc.)
BLOCK = {"com.google.android:android"}


def vkey(v):
    """Rough Maven/Gradle version order: numbers numerically, qualifiers < release."""
    parts = re.split(r"[.\-]", v)
    out = []
    qual = {"alpha": -4, "a": -4, "beta": -3, "b": -3, "rc": -2, "cr": -2, "m": -5, "snapshot": -6}
    for p in parts:
        if p.isdigit():
            out.append((1, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            if m and m.group(1).lower() in qual:
                out.append((0, qual[m.group(1).lower()], m.group(2).zfill(6)))
            else:
                out.append((0, -1, p))
    # a release (no qualifier) sorts after its pre-releases
    out.append((0.5, 0, ""))
    return out


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch_poms(coords):
    """Let Maven download the given POMs (and their parents/BOMs) in one run."""
    coords = sorted(c for c in coords if not os.path.exists(pom_path(*c)))
    if not coords:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    pom = ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
           "<groupId>lock</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>"
           f"<dependencies>{deps}</dependencies></project>")
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(pom)
        r = subprocess.run(["mvn", "-q", "-B", "dependency:resolve", "-DincludeParents=true"], cwd=d,
                           capture_output=True, text=True)
        if r.returncode != 0:
            # fall back one by one so a single bad coordinate is reported clearly
            for g, a, v in coords:
                subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                                f"-Dartifact={g}:{a}:{v}:pom"], capture_output=True, text=True)
    for c in coords:
        if not os.path.exists(pom_path(*c)):
            sys.exit(f"cannot fetch POM {':'.join(c)}")


NS = "{http://maven.apache.org/POM/4.0.0}"


def _t(el, tag):
    x = el.find(NS + tag)
    if x is None:
        x = el.find(tag)
    return None if x is None or x.text is None else x.text.strip()


def _all(el, path):
    r = el.findall("/".join(NS + p for p in path.split("/")))
    return r if r else el.findall(path)


_pom_cache = {}


def read_pom(g, a, v):
    key = (g, a, v)
    if key in _pom_cache:
        return _pom_cache[key]
    fetch_poms({key})
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {}
    parent = root.find(NS + "parent")
    if parent is None:
        parent = root.find("parent")
    if parent is not None:
        pg, pa, pv = _t(parent, "groupId"), _t(parent, "artifactId"), _t(parent, "version")
        if not os.path.exists(pom_path(pg, pa, pv)):
            fetch_poms([(pg, pa, pv)])
        props.update(read_pom(pg, pa, pv)["props"])
    pr = root.find(NS + "properties")
    if pr is None:
        pr = root.find("properties")
    if pr is not None:
        for p in pr:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    props.update({"project.version": v, "pom.version": v, "version": v,
                  "project.groupId": g, "project.artifactId": a})

    def sub(s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    def deps(els):
        out = []
        for d in els:
            out.append(dict(g=sub(_t(d, "groupId")), a=sub(_t(d, "artifactId")), v=sub(_t(d, "version")),
                            type=sub(_t(d, "type")) or "jar", scope=sub(_t(d, "scope")) or "compile",
                            optional=(sub(_t(d, "optional")) or "false") == "true",
                            excl={(sub(_t(e, "groupId")), sub(_t(e, "artifactId")))
                                  for e in _all(d, "exclusions/exclusion")}))
        return out

    mgmt = deps(_all(root, "dependencyManagement/dependencies/dependency"))
    # versions for version-less <dependency>: parent's management, imported BOMs, own management
    managed = {}
    if parent is not None:
        managed.update(read_pom(pg, pa, pv)["managed"])
    for m in mgmt:
        if m["scope"] == "import" and m["v"]:
            if not os.path.exists(pom_path(m["g"], m["a"], m["v"])):
                fetch_poms([(m["g"], m["a"], m["v"])])
            managed.update(read_pom(m["g"], m["a"], m["v"])["managed"])
    for m in mgmt:
        if m["scope"] != "import" and m["v"]:
            managed[(m["g"], m["a"])] = m["v"]
    dl = deps(_all(root, "dependencies/dependency"))
    for d in dl:
        if not d["v"]:
            d["v"] = managed.get((d["g"], d["a"]))
    info = dict(props=props, managed=managed,
                packaging=sub(_t(root, "packaging")) or "jar",
                deps=dl, mgmt=mgmt)
    _pom_cache[key] = info
    return info


def parse_version(v):
    if v is None:
        return None
    m = re.match(r"^[\[(]([^,\])]*)(,([^\])]*))?[\])]$", v)
    if m:  # ranges: take the lower bound ([x,x] is the common Gradle-exported form)
        return m.group(1) or m.group(3)
    return v


PINS = {}  # (g,a) -> version forced by "pin g:a:v" lines


def resolve(roots):
    """roots: list of (scope, g, a, v). Returns {(g,a): (version, packaging, scope)}."""
    selected = dict(PINS)  # (g,a) -> version
    for _, g, a, v in roots:
        selected[(g, a)] = max([selected.get((g, a), v), v], key=vkey)
    while True:
        requested = {}   # (g,a) -> set(versions)
        constraints = {}  # (g,a) -> set(versions) from <dependencyManagement> of visited POMs
        scope_of = {}
        # walk with the current selection
        frontier = [((g, a), s, frozenset()) for s, g, a, _ in roots]
        seen = set()
        for s, g, a, v in roots:
            requested.setdefault((g, a), set()).add(v)
        while frontier:
            need = {(g, a, selected[(g, a)]) for (g, a), _, _ in frontier}
            fetch_poms(need)
            nxt = []
            for (g, a), s, excl in frontier:
                st = ((g, a), s, excl)
                if st in seen:
                    continue
                seen.add(st)
                prev = scope_of.get((g, a))
                scope_of[(g, a)] = s if prev is None else (
                    "compile" if "compile" in (prev, s) else ("provided" if "provided" in (prev, s) else "test"))
                info = read_pom(g, a, selected[(g, a)])
                for m in info["mgmt"]:
                    if m["scope"] == "import" or not m["v"]:
                        continue
                    constraints.setdefault((m["g"], m["a"]), set()).add(parse_version(m["v"]))
                for d in info["deps"]:
                    ga = (d["g"], d["a"])
                    if d["scope"] in SKIP_SCOPES or d["optional"] or f"{ga[0]}:{ga[1]}" in BLOCK:
                        continue
                    if ga in excl or (ga[0], "*") in excl or ("*", "*") in excl:
                        continue
                    v = parse_version(d["v"])
                    if v is None:
                        continue
                    requested.setdefault(ga, set()).add(v)
                    if ga in PINS:
                        pass
                    elif ga not in selected or vkey(v) > vkey(selected[ga]):
                        selected[ga] = v
                    nxt.append((ga, s, excl | frozenset(d["excl"])))
            frontier = nxt
        changed = False
        for ga in list(requested):
            cands = requested[ga] | constraints.get(ga, set())
            best = PINS.get(ga) or max(cands, key=vkey)
            if selected.get(ga) != best:
                selected[ga] = best
                changed = True
        # drop artifacts no longer reachable
        for ga in list(selected):
            if ga not in requested:
                del selected[ga]
                changed = True
        if not changed:
            break
    result = {}
    for ga, v in sorted(selected.items()):
        pk = read_pom(ga[0], ga[1], v)["packaging"]
        result[ga] = (v, pk, scope_of.get(ga, "compile"))
    return result


def main():
    deps_file = sys.argv[1] if len(sys.argv) > 1 else "deps.txt"
    pom_file = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    roots = []
    for line in open(deps_file):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        scope, coord = line.split()
        g, a, v = coord.split(":")
        if scope == "pin":
            PINS[(g, a)] = v
        else:
            roots.append((scope, g, a, v))
    res = resolve(roots)
    lines = []
    for (g, a), (v, pk, scope) in res.items():
        if pk == "pom":
            continue
        typ = "aar" if pk == "aar" else "jar"
        sc = "" if scope == "compile" else f"<scope>{scope}</scope>"
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     f"<type>{typ}</type>{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                     f"</exclusion></exclusions></dependency>")
    block = "\n".join(lines)
    pom = open(pom_file).read()
    pat = r"(<!-- BEGIN LOCKED DEPENDENCIES -->).*?([ \t]*<!-- END LOCKED DEPENDENCIES -->)"
    if not re.search(pat, pom, flags=re.S):
        sys.exit("markers not found in " + pom_file)
    new = re.sub(pat, lambda m: m.group(1) + "\n" + block + "\n" + m.group(2), pom, flags=re.S)
    open(pom_file, "w").write(new)
    n_aar = sum(1 for v in res.values() if v[1] == "aar")
    listing = os.path.join(os.path.dirname(os.path.abspath(pom_file)), "deps.lock.txt")
    with open(listing, "w") as f:
        for (g, a), (v, pk, scope) in res.items():
            f.write(f"{scope:8} {pk:6} {g}:{a}:{v}\n")
    print(f"locked {len(lines)} artifacts ({n_aar} aar) into {pom_file}; full list in {listing}")


if __name__ == "__main__":
    main()
