#!/usr/bin/env python3
"""Points an AAR's classes built against the old Android support library at their AndroidX
equivalents (what the Android build's jetifier does): rewrites the class names in every class
file's constant pool.   jetify.py <classes.jar>   (rewritten in place)
SmartRefreshLayout 2.x is published only in that old form."""
import struct, sys, zipfile

MAP = [  # longest first
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
MAP += [(a.replace('/', '.'), b.replace('/', '.')) for a, b in MAP]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n].decode('utf-8', 'surrogatepass')
            for old, new in MAP:
                s = s.replace(old, new)
            b = s.encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + struct.pack('>H', len(b)) + b)
            pos += 3 + n
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b''.join(out)


jar = sys.argv[1]
with zipfile.ZipFile(jar) as z:
    entries = [(info, z.read(info)) for info in z.infolist()]
with zipfile.ZipFile(jar, 'w', zipfile.ZIP_DEFLATED) as z:
    for info, data in entries:
        z.writestr(info, rewrite(data) if info.filename.endswith('.class') else data)
