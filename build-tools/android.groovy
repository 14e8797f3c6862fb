// Run by gmavenplus in the initialize phase (bindings: project, session, log).
// 1) puts each AAR's classes.jar on the compile/test class paths (Maven resolves type=aar
//    but never adds it to a class path);
// 2) links app + AAR resources with Debian's aapt (aapt1, API-29 framework-res.apk) into one
//    binary resources.ap_ for Robolectric + the app's R.java (generated source), and compiles
//    an R class per AAR package (symbols from its R.txt, ids from that same link) into
//    target/classes;
// 3) writes com/android/tools/test_config.properties for Robolectric.
// Re-runs aapt only when the manifest, src/main/res or the set of AARs changed.
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def t0 = System.currentTimeMillis()
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
aarRoot.mkdirs()
def props = project.properties
String appPackage = props['app.package']
String frameworkRes = props['android.framework.res']
int maxApi = (props['aapt.max.api'] ?: '29') as int

// ---------- 1. AAR class path ----------
def aars = []   // [dir, package] for AARs with resources / R.txt
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aarFile = a.file
    File dir = new File(aarRoot, "${a.groupId}__${a.artifactId}__${a.version}")
    File stamp = new File(dir, '.extracted')
    if (!stamp.exists() || stamp.lastModified() < aarFile.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aarFile).withCloseable { z ->
            z.entries().each { e ->
                if (e.directory) return
                String n = e.name
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' ||
                        n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/')) {
                    File f = new File(dir, n)
                    f.parentFile.mkdirs()
                    f.withOutputStream { o -> o << z.getInputStream(e) }
                }
            }
        }
        File cj = new File(dir, 'classes.jar')
        if (!cj.exists()) new ZipOutputStream(new FileOutputStream(cj)).close()  // empty jar
        // libs/*.jar inside the AAR (e.g. emoji2's repackaged.jar): merge into one jar, because
        // one Maven artifact maps to exactly one class path entry
        File libs = new File(dir, 'libs')
        if (libs.exists()) {
            File merged = new File(dir, 'classes-merged.jar')
            def seen = new HashSet()
            new ZipOutputStream(new FileOutputStream(merged)).withCloseable { zo ->
                ([cj] + (libs.listFiles().findAll { it.name.endsWith('.jar') }.sort())).each { j ->
                    new ZipFile(j).withCloseable { zj ->
                        zj.entries().each { e ->
                            if (e.directory || !seen.add(e.name)) return
                            zo.putNextEntry(new java.util.zip.ZipEntry(e.name))
                            zo << zj.getInputStream(e)
                            zo.closeEntry()
                        }
                    }
                }
            }
            log.info("AAR ${a}: merged libs/${libs.list().toList()} into classes-merged.jar")
        }
        stamp.text = aarFile.path
    }
    File classesJar = new File(dir, 'classes-merged.jar').exists() ? new File(dir, 'classes-merged.jar') : new File(dir, 'classes.jar')
    def h = new DefaultArtifactHandler('aar')
    h.extension = 'aar'
    h.language = 'java'
    h.addedToClasspath = true
    a.artifactHandler = h
    a.file = classesJar
    File mf = new File(dir, 'AndroidManifest.xml')
    File rtxt = new File(dir, 'R.txt')
    if (mf.exists()) {
        String pkg = (mf.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
        boolean hasR = rtxt.exists() && rtxt.length() > 0
        if (pkg && (hasR || new File(dir, 'res').exists())) aars << [dir: dir, pkg: pkg, scope: a.scope]
    }
}

// ---------- 2. aapt ----------
File genR = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(project.basedir, 'src/main/res')
File resStamp = new File(target, 'aapt.stamp')
def inputs = ([manifest] + (appRes.exists() ? appRes.listFiles().toList() : []) + aars.collect { it.dir })
String inputKey = aars.collect { it.dir.name }.join(',') + '|' + appRes.exists()
long newest = inputs.collect { f -> f.isDirectory() ? (f.listFiles()*.lastModified().max() ?: f.lastModified()) : f.lastModified() }.max()
boolean upToDate = resStamp.exists() && apk.exists() && resStamp.text == inputKey && resStamp.lastModified() >= newest
// library R classes live in target/classes: if they were wiped (classes only), link again
def rList = new File(target, 'aar-r.list')
if (upToDate && rList.exists() && rList.readLines().any { it && !new File(project.build.outputDirectory, it).exists() }) upToDate = false

// android: resources (type/name) that Debian's API-29 framework-res.apk knows (cached)
File fwRes = new File(target, 'framework-res.txt')
if (!fwRes.exists()) {
    def p = ['aapt', 'dump', 'resources', frameworkRes].execute()
    def names = new TreeSet()
    p.inputStream.eachLine { l ->
        def m = l =~ /spec resource 0x01[0-9a-f]{6} android:(\w+\/[A-Za-z0-9_.]+)/
        if (m.find()) names << m.group(1)
    }
    p.waitFor()
    fwRes.text = names.join('\n')
}
Set knownRes = fwRes.readLines() as Set
Set known = knownRes.findAll { it.startsWith('attr/') }.collect { it.substring(5) } as Set

// copy an AAR res dir, dropping -vNN dirs above maxApi and the android: attrs and references aapt1 can't link
int dropped = 0
def sanitize = { File src, File dst ->
    dst.deleteDir()
    src.eachDir { d ->
        def vm = d.name =~ /-v(\d+)(-|$)/
        if (vm.find() && (vm.group(1) as int) > maxApi) { dropped++; return }
        File od = new File(dst, d.name); od.mkdirs()
        d.eachFile { f ->
            File of = new File(od, f.name)
            if (!f.name.endsWith('.xml')) { of.bytes = f.bytes; return }
            String s = f.getText('UTF-8')
            def unknown = { String n -> !known.contains(n) }
            // a value naming a framework resource newer than API 29 (@android:dimen/x, ?android:attr/x)
            def newer = { String v -> (v =~ /[@?]android:(?:(\w+)\/)?([A-Za-z0-9_.]+)/).findAll().any { m -> !knownRes.contains("${m[1] ?: 'attr'}/${m[2]}".toString()) } }
            // <item name="android:X">...</item>, <attr name="android:X" .../> (styleables)
            s = s.replaceAll(/(?s)<item\s+name="android:([A-Za-z0-9_]+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> unknown(n) ? '' : all }
            // <color name="x">@android:color/newer</color>, <item ...>?android:attr/newer</item>
            s = s.replaceAll(/(?s)<(\w+)\s+name="[^"]+"[^>]*>([^<]*)<\/\1>/) { all, tag, v -> newer(v) ? '' : all }
            s = s.replaceAll(/(?s)<attr\s+name="android:([A-Za-z0-9_]+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, n, rest -> unknown(n) ? '' : all }
            // aapt2-only shorthand: <id name="x"/> -> <item type="id" name="x"/>
            s = s.replaceAll(/<id\s+name="([^"]+)"\s*(\/>|>\s*<\/id>)/) { all, n, rest -> "<item type=\"id\" name=\"${n}\"/>" }
            // android:X="..." attributes in layouts/drawables/colors
            s = s.replaceAll(/\sandroid:([A-Za-z0-9_]+)\s*=\s*"([^"]*)"/) { all, n, v -> unknown(n) || newer(v) ? '' : all }
            of.setText(s, 'UTF-8')
        }
    }
}

// experiment switch: -Dandroid.linkAarResources=false links only the app's own res/
boolean linkAars = (session.userProperties['android.linkAarResources'] ?: 'true') != 'false'
if (!linkAars) { aars = []; inputKey += '|noaars' ; upToDate = upToDate && resStamp.text == inputKey }
if (!upToDate) {
    File resWork = new File(target, 'aar-res')
    def resArgs = []
    if (appRes.exists()) resArgs += ['-S', appRes.path]
    aars.each { x ->
        File r = new File(x.dir, 'res')
        if (r.exists() && r.list().length > 0) {
            File s = new File(resWork, x.dir.name)
            sanitize(r, s)
            resArgs += ['-S', s.path]
        }
    }
    File aaptR = new File(target, 'aapt-r')
    aaptR.deleteDir(); aaptR.mkdirs()
    def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
               '-m', '-J', aaptR.path, '-M', manifest.path, '-I', frameworkRes,
               '-F', apk.path, '--min-sdk-version', '24', '--target-sdk-version', '35'] + resArgs
    def p = cmd.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    p.waitForProcessOutput(out, err)
    if (p.exitValue() != 0) {
        new File(target, 'aapt-cmd.txt').text = cmd.join(' ')
        throw new IllegalStateException("aapt failed (${p.exitValue()}):\n${err.toString().readLines().take(40).join('\n')}")
    }
    // app R.java -> generated source (the only R that kapt/kotlinc/javac parse)
    String appRPath = appPackage.replace('.', '/') + '/R.java'
    genR.deleteDir()
    File appR = new File(genR, appRPath); appR.parentFile.mkdirs()
    appR.text = new File(aaptR, appRPath).text

    // library R classes: only the symbols in each AAR's R.txt, values taken from the app R
    // (one aapt link => one id space), compiled straight into target/classes (like AGP's R.jar)
    def values = [:]   // "type/name" -> "0x.." or "{..}"
    String cls = null
    appR.eachLine { l ->
        def m = l =~ /public static final class (\w+) \{/
        if (m.find()) { cls = m.group(1); return }
        m = l =~ /public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);/
        if (m.find()) values["$cls/${m.group(1)}".toString()] = m.group(2)
    }
    (appR.text =~ /(?s)public static final class (\w+) \{(.*?)\n    \}/).each { all, c, body ->
        (body =~ /(?s)public static final int\[\] (\w+) = \{(.*?)\};/).each { a2, n, arr ->
            values["$c/$n".toString()] = "{" + arr.replaceAll(/\s+/, ' ').trim() + "}"
        }
    }
    def byPkg = new TreeMap()   // pkg -> type -> name -> isArray
    aars.findAll { it.pkg != appPackage }.each { x ->
        File rtxt = new File(x.dir, 'R.txt')
        if (!rtxt.exists()) return
        rtxt.eachLine { l ->
            def m = l =~ /^(int\[\]|int) (\w+) (\w+) /
            if (m.find()) byPkg.computeIfAbsent(x.pkg) { new TreeMap() }.computeIfAbsent(m.group(2)) { new TreeMap() }[m.group(3)] = (m.group(1) == 'int[]')
        }
    }
    File libRSrc = new File(target, 'aar-r-src'); libRSrc.deleteDir()
    def srcs = []
    int missing = 0
    def missingNames = []
    byPkg.each { pkg, types ->
        def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
        types.each { type, names ->
            sb << "  public static final class ${type} {\n"
            names.each { n, isArr ->
                def v = values["$type/$n".toString()]
                if (v == null) {
                    // a styleable slot for an android: attr newer than API 29 (android:lStar) has no place in the linked array
                    def fw = n =~ /_android_(\w+)$/
                    missing++; missingNames << "${pkg}.R.${type}.${n}" + (fw.find() && !known.contains(fw.group(1)) ? "  # android:${fw.group(1)} is not in the API-29 framework-res.apk aapt links against" : ''); return
                }
                sb << (isArr ? "    public static int[] ${n} = ${v};\n" : "    public static int ${n} = ${v};\n")
            }
            sb << "  }\n"
        }
        sb << "}\n"
        File f = new File(libRSrc, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
        srcs << f.path
    }
    File classesDir = new File(project.build.outputDirectory); classesDir.mkdirs()
    if (srcs) {
        def javac = javax.tools.ToolProvider.getSystemJavaCompiler()
        String[] jargs = (['-nowarn', '-implicit:none', '-encoding', 'UTF-8', '--release', '8', '-d', classesDir.path] + srcs) as String[]
        int rc = javac.run(null, null, null, jargs)
        if (rc != 0) throw new IllegalStateException("javac of library R classes failed")
    }
    new File(target, 'aar-r-missing.txt').text = missingNames.join('\n')
    rList.text = srcs.collect { it.substring(libRSrc.path.length() + 1).replace('.java', '.class') }.join('\n')
    resStamp.text = inputKey
    log.info("aapt: linked app + ${aars.size()} AAR res sets (${dropped} -vNN>${maxApi} dirs skipped); R for app + ${srcs.size()} library packages (${missing} R.txt symbols not linked)")
}

// ---------- 0. src/main/java less left-out.txt -> target/filtered-src; BuildConfig ----------
File srcMain = new File(project.basedir, 'src/main/java')
File filtered = new File(target, 'filtered-src')
def leftOut = new HashSet()
File leftOutFile = new File(project.basedir, 'left-out.txt')
if (leftOutFile.exists()) leftOutFile.eachLine { l ->
    String t = l.replaceAll(/#.*$/, '').trim()
    if (t) leftOut << t
}
def wanted = new HashSet()
int nSrc = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = srcMain.toPath().relativize(f.toPath()).toString()
    if (leftOut.contains(rel) || !(rel.endsWith('.kt') || rel.endsWith('.java'))) return
    wanted << rel
    File out = new File(filtered, rel)
    if (!out.exists() || out.lastModified() != f.lastModified() || out.length() != f.length()) {
        out.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
    }
    nSrc++
}
if (filtered.exists()) filtered.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!wanted.contains(filtered.toPath().relativize(f.toPath()).toString())) f.delete()
}
File genBc = new File(target, 'generated-sources/buildconfig/com/ixrolin/xiang/BuildConfig.java')
genBc.parentFile.mkdirs()
String bc = """package com.ixrolin.xiang;

/** Generated by build-tools/android.groovy from pom.xml properties. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "${appPackage}";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${props['app.version.code'] ?: 1};
  public static final String VERSION_NAME = "${project.version}";
  public static final String WECHAT_APP_ID = "${props['wechat.app.id']}";
  /** The backend's base URL: -Dxiang.api.baseUrl at run time, else the pom's api.base.url. */
  public static final String API_BASE_URL = System.getProperty("xiang.api.baseUrl", "${props['api.base.url']}");
  /** The Apple Music web API's base URL: -Dxiang.appleMusic.baseUrl at run time, else the pom's apple.music.base.url. */
  public static final String APPLE_MUSIC_BASE_URL = System.getProperty("xiang.appleMusic.baseUrl", "${props['apple.music.base.url']}");
}
"""
if (!genBc.exists() || genBc.text != bc) genBc.text = bc
project.addCompileSourceRoot(genBc.parentFile.parentFile.parentFile.parentFile.path)
log.info("android.groovy: ${nSrc} sources compiled, ${leftOut.size()} left out (left-out.txt)")

// ---------- 0b. the native stand-in stubs/native/appleMusicSDK.c -> target/native ----------
File nativeSrc = new File(project.basedir, 'stubs/native/appleMusicSDK.c')
File nativeLib = new File(target, 'native/libappleMusicSDK.so')
if (nativeSrc.exists() && (!nativeLib.exists() || nativeLib.lastModified() < nativeSrc.lastModified())) {
    nativeLib.parentFile.mkdirs()
    def p = ['gcc', '-shared', '-fPIC', '-O2', '-o', nativeLib.path, nativeSrc.path].execute()
    def err = new StringBuffer()
    p.waitForProcessOutput(new StringBuffer(), err)
    if (p.exitValue() != 0) throw new IllegalStateException("gcc failed: ${err}")
}
project.addCompileSourceRoot(genR.path)
// Plain stand-ins of libraries no registry here serves (JPush; androidx.hilt:hilt-work), each saying so at its top.
project.addCompileSourceRoot(new File(project.basedir, 'stubs/jpush/java').path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs/hilt-work/java').path)
// Plain stand-in for the MusicKit SDK's player core (engine and native renderer, not rebuilt): silent.
project.addCompileSourceRoot(new File(project.basedir, 'stubs/musickit-core/java').path)
project.addTestCompileSourceRoot(new File(project.basedir, 'src/test/kotlin').path)
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/backend/java').path)

// ---------- 3. Robolectric test_config.properties ----------
File cfgDir = new File(project.build.testOutputDirectory, 'com/android/tools')
cfgDir.mkdirs()
File assets = new File(project.basedir, 'src/main/assets')
new File(cfgDir, 'test_config.properties').text = """\
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
log.info("android.groovy: ${aars.size()} AARs with resources, done in ${System.currentTimeMillis() - t0} ms")
