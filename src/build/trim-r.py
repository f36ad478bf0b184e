#!/usr/bin/env python3
"""Trims each library package's R.java (aapt1 writes every resource into each) to the entries in that library's R.txt."""
import os, re, sys
gen, unpacked, app_pkg = sys.argv[1], sys.argv[2], sys.argv[3]
keep = {}
for d in os.listdir(unpacked):
    rtxt, man = os.path.join(unpacked, d, 'R.txt'), os.path.join(unpacked, d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) and os.path.isfile(man)):
        continue
    m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8', errors='replace').read())
    if not m or m.group(1) == app_pkg:
        continue
    names = keep.setdefault(m.group(1), set())
    for line in open(rtxt):
        p = line.split()
        if len(p) >= 3:
            names.add((p[1], p[2]))
field = re.compile(r'\s*public static (?:final )?int(?:\[\])? (\w+)\s*=')
for pkg, names in keep.items():
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    if not os.path.isfile(path):
        continue
    out, cls, skipping = [], None, False
    text = re.sub(r'/\*.*?\*/', '', open(path).read(), flags=re.S)
    for line in text.splitlines(True):
        if not line.strip() or line.strip() == '@Deprecated':
            continue
        c = re.match(r'\s*public static final class (\w+) \{', line)
        if c:
            cls = c.group(1)
        m = field.match(line)
        if m:
            skipping = (cls, m.group(1)) not in names
        if not skipping:
            out.append(line)
        if skipping and line.rstrip().endswith(';'):
            skipping = False
    open(path, 'w').writelines(out)
