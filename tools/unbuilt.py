#!/usr/bin/env python3
"""Adds to unbuilt.txt each file of src/main/java that does not compile, until the rest compiles.
With --retry, first tries again every file on the list (what no longer fails leaves it)."""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
ERR = re.compile(r'^\[ERROR\] (?:/\S+)?/target/src/(\S+?\.(?:kt|java))[:\s]')
def read():
    return [l.split('#')[0].strip() for l in open('unbuilt.txt') if l.split('#')[0].strip()]
def write(files):
    open('unbuilt.txt', 'w').write(''.join(f + '\n' for f in sorted(set(files))))
listed = read()
if '--retry' in sys.argv:
    write([])
for n in range(30):
    out = subprocess.run(['mvn', '-B', '-o', 'test-compile', '-Dmaven.test.skip=true'],
                         capture_output=True, text=True).stdout
    bad = {m.group(1) for m in map(ERR.match, out.splitlines()) if m}
    bad |= set(re.findall(r'^File being compiled: \S*/target/src/(\S+)', out, re.M))
    if not bad:
        if 'BUILD SUCCESS' not in out:
            print(out[-3000:]); sys.exit(1)
        break
    stubs = [b for b in bad if not os.path.exists('src/main/java/' + b)]
    if stubs:
        print('not in src/main/java:', stubs); print(out[-3000:]); sys.exit(1)
    print('round', n, 'failing', len(bad), flush=True)
    write(read() + ['src/main/java/' + b for b in bad])
now = read()
print('unbuilt:', len(now), 'was', len(listed), 'struck:', sorted(set(listed) - set(now)))
