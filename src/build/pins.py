#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource of src/main/res that the code also reaches by
number (the decompiled id tables in src/main/java/unnamed) is pinned at that number. Run it after adding
resources. Pinned ids are declared there too, as aapt wants."""
import glob, os, re

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
RES = os.path.join(ROOT, 'src/main/res')
TABLES = {'string': 'StringResourceIds', 'id': 'ResourceIds', 'drawable': 'DrawableIds', 'color': 'ColorResources',
          'animator': 'AnimationResources', 'style': 'NotificationStyles', 'plurals': 'BadgeResourceIds', 'raw': 'ZxingIds'}

numbers = {}
for kind, table in TABLES.items():
    text = open(os.path.join(ROOT, 'src/main/java/unnamed', table + '.java')).read()
    numbers[kind] = {m.group(1): int(m.group(2)) for m in re.finditer(r'\b(\w+)\s*=\s*(\d{10})\s*;', text)}

have = {kind: set() for kind in TABLES}
style_names = {}
for path in glob.glob(RES + '/*/*.xml'):
    if path.endswith('values/public.xml'):
        continue
    text = open(path, encoding='utf-8').read()
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.splitext(os.path.basename(path))[0]
    if folder in ('drawable', 'raw', 'animator'):
        have[folder].add(name)
    for kind, value in re.findall(r'<(string|color|style|plurals)\s+name="([^"]+)"', text):
        if kind == 'style':
            style_names[value.replace('.', '_')] = value
            value = value.replace('.', '_')
        have[kind].add(value)
    have['id'].update(re.findall(r'@\+id/(\w+)', text))
    have['id'].update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', text))
for path in glob.glob(RES + '/drawable*/*') + glob.glob(RES + '/raw/*'):
    have[os.path.basename(os.path.dirname(path)).split('-')[0]].add(os.path.splitext(os.path.basename(path))[0])

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by src/build/pins.py: resources the code reaches by number. -->', '<resources>']
for kind in TABLES:
    for name in sorted(have[kind] & set(numbers[kind]), key=lambda n: numbers[kind][n]):
        if kind == 'id':
            lines.append('    <item type="id" name="%s"/>' % name)
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, style_names.get(name, name), numbers[kind][name]))
lines.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
