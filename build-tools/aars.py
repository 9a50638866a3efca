#!/usr/bin/env python3
"""Puts the Android libraries (AARs) of pom.xml's "aars" profile on the build and makes R.

Maven puts no AAR on a class path, and the Compose/lifecycle POMs name their AAR siblings as jars,
so this script resolves the closure itself: it reads the profile's verbose dependency tree, takes
the newest version of each library (as Gradle would), copies that closure, unpacks classes.jar and
libs/*.jar of each AAR (and each plain jar) into target/classes, and runs aapt over src/main/res
and each AAR's res/ to make com.cyrerio.uni.R, the AARs' own R classes and the resource APK that
Robolectric reads. Run by Maven in generate-sources; the unpacking is cached in target/aars.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
WORK = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
M2 = os.path.expanduser('~/.m2/repository')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# in the main pom's own dependencies, or only for tests
SKIP = re.compile(r'^(com\.google\.code\.gson:|com\.squareup\.okhttp3:|com\.squareup\.okio:|androidx\.databinding:|org\.jetbrains\.kotlin:|org\.jetbrains\.kotlinx:kotlinx-coroutines-)')
FRAMEWORK_API = 29
# Compose and lifecycle POMs pin their siblings exactly: one version each, as Gradle would pick
COMPOSE = {'androidx.compose.ui': ('ui', 'ui-graphics', 'ui-text', 'ui-unit', 'ui-geometry', 'ui-util',
                                   'ui-tooling-preview', 'ui-tooling-data', 'ui-tooling'),
           'androidx.compose.foundation': ('foundation', 'foundation-layout'),
           'androidx.compose.runtime': ('runtime', 'runtime-saveable', 'runtime-livedata'),
           'androidx.compose.animation': ('animation', 'animation-core', 'animation-graphics'),
           # material3 asks for material-ripple 1.7.0, which is not served; 1.7.5 is
           'androidx.compose.material': ('material-ripple',),
           }
LIFECYCLE = ('lifecycle-common', 'lifecycle-common-java8', 'lifecycle-runtime', 'lifecycle-runtime-ktx',
             'lifecycle-runtime-compose', 'lifecycle-viewmodel', 'lifecycle-viewmodel-ktx',
             'lifecycle-viewmodel-compose', 'lifecycle-viewmodel-savedstate', 'lifecycle-livedata',
             'lifecycle-livedata-core', 'lifecycle-livedata-core-ktx', 'lifecycle-livedata-ktx',
             'lifecycle-process', 'lifecycle-service')
MANAGED = ([(g, a + s, '1.7.5') for g, arts in COMPOSE.items() for a in arts for s in ('', '-android')]
           + [('androidx.lifecycle', a + s, '2.8.7') for a in LIFECYCLE for s in ('', '-android', '-jvm')]
           + [('androidx.annotation', 'annotation', '1.8.1'), ('androidx.annotation', 'annotation-jvm', '1.8.1'),
              ('androidx.collection', 'collection', '1.4.4'), ('androidx.collection', 'collection-ktx', '1.4.4'),
              ('androidx.collection', 'collection-jvm', '1.4.4')])


def mvn(*args, cwd):
    subprocess.run(['mvn', '-q', '-B', *args], cwd=cwd, check=True)


def profile_deps():
    root = ET.parse(os.path.join(BASE, 'pom.xml')).getroot()
    for prof in root.findall('m:profiles/m:profile', NS):
        if prof.findtext('m:id', namespaces=NS) == 'aars':
            return [(d.findtext('m:groupId', namespaces=NS), d.findtext('m:artifactId', namespaces=NS),
                     d.findtext('m:version', namespaces=NS), d.findtext('m:type', namespaces=NS) or 'jar')
                    for d in prof.findall('m:dependencies/m:dependency', NS)]
    return []


def write_pom(path, deps, exclude_all):
    out = ['<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>',
           '<groupId>local</groupId><artifactId>aars</artifactId><version>1</version>',
           '<dependencyManagement><dependencies>']
    for g, a, v in MANAGED:
        out.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                   '</dependency>' % (g, a, v))
    out.append('</dependencies></dependencyManagement><dependencies>')
    for g, a, v, t in deps:
        out.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                   '<type>%s</type>%s</dependency>' % (g, a, v, t,
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>'
                   '</exclusions>' if exclude_all else ''))
    out.append('</dependencies></project>')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(out))


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ''))
        else:
            key.append((1 if p.lower() in ('final', 'ga', 'release') else 0, 0, p))
    return key + [(1, 0, '')]


def resolve(deps):
    tree_dir = os.path.join(WORK, 'tree')
    write_pom(os.path.join(tree_dir, 'pom.xml'), deps, False)
    out = os.path.join(tree_dir, 'tree.txt')
    mvn('org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose', '-DoutputFile=' + out,
        cwd=tree_dir)
    found = {}
    pat = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):([\w.\-]+):(compile|runtime)')
    conflict = re.compile(r'omitted for conflict with ([\w.\-]+)')
    for line in open(out):
        m = pat.search(line)
        if not m:
            continue
        g, a, _, v, _ = m.groups()
        versions = found.setdefault((g, a), set())
        versions.add(v)
        c = conflict.search(line)
        if c:
            versions.add(c.group(1))
    chosen = []
    for (g, a), vs in sorted(found.items()):
        if SKIP.match(g + ':' + a):
            continue
        v = max(vs, key=vkey)
        pom = os.path.join(M2, *g.split('.'), a, v, '%s-%s.pom' % (a, v))
        packaging = 'jar'
        if os.path.exists(pom):
            packaging = ET.parse(pom).getroot().findtext('m:packaging', default='jar', namespaces=NS)
        if packaging == 'pom':
            continue
        chosen.append((g, a, v, 'aar' if packaging == 'aar' else 'jar'))
    return chosen


def extract_jar(data_zip, services):
    for name in data_zip.namelist():
        if name.endswith('/'):
            continue
        up = name.upper()
        if up.startswith('META-INF/') and (up.endswith('.MF') or up.endswith('.SF') or up.endswith('.RSA')
                                          or up.endswith('.DSA') or 'VERSIONS/' in up):
            continue
        if name.startswith('META-INF/services/'):
            services.setdefault(name, []).append(data_zip.read(name).decode())
            continue
        if name == 'module-info.class':
            continue
        dest = os.path.join(CLASSES, name)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, 'wb') as f:
            f.write(data_zip.read(name))


def unpack(chosen):
    copy_dir = os.path.join(WORK, 'copy')
    libs = os.path.join(WORK, 'libs')
    shutil.rmtree(libs, ignore_errors=True)
    # a POM that names no packaging may still be an AAR: Maven's error names those, and they go again as aar
    for _ in range(4):
        write_pom(os.path.join(copy_dir, 'pom.xml'), chosen, True)
        r = subprocess.run(['mvn', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies',
                            '-DoutputDirectory=' + libs, '-Dmdep.prependGroupId=true'], cwd=copy_dir,
                           capture_output=True, text=True)
        if r.returncode == 0:
            break
        errors = '\n'.join(l for l in r.stdout.split('\n') if l.startswith('[ERROR]'))
        missing = set(re.findall(r'([\w.\-]+:[\w.\-]+):jar:[\w.\-]+', errors))
        if not missing:
            sys.exit(r.stdout)
        missing |= set(re.findall(r'([\w.\-]+:[\w.\-]+):aar:[\w.\-]+', errors))
        # not served as a jar: try it as an AAR; not served as either: leave it out (named in the log)
        for g, a, v, t in chosen:
            if g + ':' + a in missing and t == 'aar':
                print('aars.py: not served, left out: %s:%s:%s' % (g, a, v))
        chosen = [(g, a, v, 'aar' if g + ':' + a in missing else t) for g, a, v, t in chosen
                  if not (g + ':' + a in missing and t == 'aar')]
    else:
        sys.exit(r.stdout)
    services = {}
    packages = []
    res_root = os.path.join(WORK, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    import io
    for fn in sorted(os.listdir(libs)):
        path = os.path.join(libs, fn)
        if fn.endswith('.jar'):
            with zipfile.ZipFile(path) as z:
                extract_jar(z, services)
            continue
        with zipfile.ZipFile(path) as aar:
            names = aar.namelist()
            for inner in names:
                if inner == 'classes.jar' or (inner.startswith('libs/') and inner.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(aar.read(inner))) as z:
                        extract_jar(z, services)
            manifest = ET.fromstring(aar.read('AndroidManifest.xml'))
            pkg = manifest.get('package')
            res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res_files or pkg:
                packages.append(pkg)
            if res_files:
                dest = os.path.join(res_root, fn[:-4])
                macros = {}
                for n in res_files:
                    if n.split('/')[1].startswith('values'):
                        macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', aar.read(n).decode()))
                for n in res_files:
                    folder = n.split('/')[1]
                    api = re.search(r'-v(\d+)$', folder)
                    if api and int(api.group(1)) > FRAMEWORK_API:
                        continue
                    out = os.path.join(dest, n[4:])
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = aar.read(n)
                    if n.endswith('.xml'):
                        data = rewrite(data.decode('utf-8'), folder, macros).encode('utf-8')
                    with open(out, 'wb') as f:
                        f.write(data)
    for name, parts in services.items():
        dest = os.path.join(CLASSES, name)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, 'w') as f:
            f.write('\n'.join(p.strip() for p in parts) + '\n')
    with open(os.path.join(WORK, 'packages.txt'), 'w') as f:
        f.write('\n'.join(sorted(set(p for p in packages if p))))


def rewrite(text, folder, macros):
    """Makes aapt2-era resource syntax readable by aapt v1 and links it against API 29."""
    text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="lStar"/>', text)
    text = re.sub(r'\s*<item name="[^"]*"[^>]*>@android:color/system_[^<]*</item>', '', text)
    text = re.sub(r'\s*<color name="[^"]*">@android:color/system_[^<]*</color>', '', text)
    for k, v in macros.items():
        text = text.replace('@macro/' + k + '<', v + '<').replace('@macro/' + k + '"', v + '"')
    if folder.startswith('values'):
        text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)
        text = re.sub(r'<dimen name="([^"]*)">(-?[\d.]+%p?)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r'<attr \1', text)

        def dedupe(m):
            seen, out = set(), []
            for line in m.group(0).split('\n'):
                a = re.search(r'<attr [^>]*name="([^"]*)"[^>]*/>', line)
                if a:
                    if a.group(1) in seen:
                        continue
                    seen.add(a.group(1))
                out.append(line)
            return '\n'.join(out)
        text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
    elif folder.startswith('layout'):
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def aapt(packages):
    os.makedirs(GEN, exist_ok=True)
    res_root = os.path.join(WORK, 'res')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-S', os.path.join(BASE, 'src/main/res')]
    for d in sorted(os.listdir(res_root)):
        cmd += ['-S', os.path.join(res_root, d)]
    if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
        cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '-J', GEN, '--custom-package', 'com.cyrerio.uni',
            '--extra-packages', ':'.join(packages), '-F', os.path.join(WORK, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    # API 29 has no android:lStar; the styleables hold the library's own lStar in its place
    for folder, _, files in os.walk(GEN):
        for fn in files:
            path = os.path.join(folder, fn)
            text = open(path).read()
            alias = re.findall(r'public static (?:final )?int (\w+)_lStar\s*=\s*(\d+);', text)
            if alias:
                lines = ''.join('public static int %s_android_lStar=%s;\n' % a for a in alias
                                if not re.search(r'\b%s_android_lStar\s*=' % a[0], text))
                text = re.sub(r'(public static final class styleable \{\n)', r'\1' + lines.replace('\\', r'\\'), text)
                open(path, 'w').write(text)


def main():
    deps = profile_deps()
    stamp = os.path.join(WORK, 'stamp')
    digest = hashlib.sha1(repr(deps).encode() + open(__file__, 'rb').read()).hexdigest()
    cached = os.path.exists(stamp) and open(stamp).read() == digest and os.path.isdir(CLASSES)
    if not cached:
        os.makedirs(WORK, exist_ok=True)
        chosen = resolve(deps)
        with open(os.path.join(WORK, 'chosen.txt'), 'w') as f:
            f.write('\n'.join(':'.join(c) for c in chosen))
        unpack(chosen)
        with open(stamp, 'w') as f:
            f.write(digest)
    packages = [p for p in open(os.path.join(WORK, 'packages.txt')).read().split('\n') if p]
    aapt(packages)


if __name__ == '__main__':
    main()
