#!/usr/bin/env python3
"""Writes the compiler excludes of pom.xml from tools/excluded.txt (one source path a line, relative to src/main/java)."""
import re, sys, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lst = [l.strip() for l in open(os.path.join(root, 'tools/excluded.txt')) if l.strip() and os.path.exists(os.path.join(root, 'src/main/java', l.strip()))]
open(os.path.join(root, 'tools/excluded.txt'), 'w').write(''.join(l + '\n' for l in sorted(set(lst))))
pom = open(os.path.join(root, 'pom.xml')).read()
body = ''.join('            <exclude>%s</exclude>\n' % l.replace('$', '?') for l in sorted(set(lst)))
pom = re.sub(r'(<!--EXCLUDES-->\n).*?(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open(os.path.join(root, 'pom.xml'), 'w').write(pom)
print(len(lst), 'excluded')
