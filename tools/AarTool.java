/*
 * Unpacks Android library archives for a build in one of two modes chosen by the first argument.
 * The class mode copies class files out of the archives' jars and rewrites old support-library
 * names in their constant pools. The resource mode unpacks each archive's resources into a
 * numbered folder under work and rewrites them so aapt1 accepts them. It then runs one aapt
 * command with the app's res first and each archive's res as an overlay, and builds a library R
 * class from the app's final ids. Both modes skip all work when a SHA-256 fingerprint of their
 * inputs matches a stamp file written at the end of the last successful run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper, JDK only, run as a single source file by the poms.
 *   java AarTool.java classes AARS_TXT OUT_DIR      unzip each AAR's classes.jar and libs/*.jar (and plain jars) into OUT_DIR
 *   java AarTool.java resources key=value...        unzip the AARs' res/assets/R.txt, rewrite their res for aapt1, run aapt,
 *                                                   write the library R classes and Robolectric's test_config.properties
 * resources keys: aars manifest res assets framework work gen apk testConfig extraPackages (colon separated)
 */
public class AarTool {
    /**
     * Any first argument other than "classes" runs the resource mode, and at least one argument is
     * required.
     */
    public static void main(String[] a) throws Exception {
        if (a[0].equals("classes")) classes(paths(a[1]), Paths.get(a[2]));
        else resources(a);
    }

    /**
     * Entries are split on the platform path separator after the whole text is trimmed, and blank
     * entries are dropped, so on Unix "a.aar::b.jar\n" gives two paths.
     */
    static List<Path> paths(String listFile) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String p : Files.readString(Paths.get(listFile)).trim().split(File.pathSeparator))
            if (!p.isBlank()) out.add(Paths.get(p.trim()));
        return out;
    }

    static void classes(List<Path> aars, Path out) throws IOException {
        Path stamp = out.resolve(".aar-classes-stamp");
        // The JETIFY table is part of the fingerprint, so editing a mapping forces the classes to
        // be extracted again even when no archive changed.
        String fp = fingerprint(aars) + Arrays.deepToString(JETIFY);
        if (Files.exists(stamp) && Files.readString(stamp).equals(fp)) return;
        for (Path aar : aars) {
            // A plain jar in the list is unpacked as it is, with no classes.jar lookup.
            if (aar.getFileName().toString().endsWith(".jar")) {
                try (InputStream in = Files.newInputStream(aar)) { unzipJar(in, out); }
                continue;
            }
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    // Any jar under libs/, at any depth, is unpacked along with classes.jar.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                        unzipJar(z.getInputStream(e), out);
                }
            }
        }
        // out may not exist yet if nothing was unpacked, and the stamp is written inside it.
        Files.createDirectories(out);
        Files.writeString(stamp, fp);
    }

    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Signature and manifest files under META-INF are skipped. Entries from every jar land
            // in the same tree, so a later jar overwrites a class of the same name.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path t = out.resolve(e.getName()).normalize();
            Files.createDirectories(t.getParent());
            byte[] b = zin.readAllBytes();
            // ISO-8859-1 maps each byte to exactly one char, so this is a byte search for the
            // ASCII prefix, and only classes that contain it are parsed.
            if (e.getName().endsWith(".class") && new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) b = jetify(b);
            Files.write(t, b);
        }
    }

    /** Old support-library names used by pre-AndroidX AARs (material-dialogs 0.9.x), mapped to AndroidX as Jetifier does. */
    static final String[][] JETIFY = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/res/", "androidx/core/content/res/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/util/", "androidx/collection/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/", "androidx/appcompat/widget/"}};

    /**
     * Mappings run in table order, so the narrower prefixes (v4/content/res, the RecyclerView
     * classes) must stay ahead of the broader ones. Each pair is applied in slash and dot form,
     * e.g. android.support.v4.view.ViewCompat becomes androidx.core.view.ViewCompat.
     */
    static String jetify(String s) {
        for (String[] m : JETIFY) s = s.replace(m[0], m[1]).replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        return s;
    }

    /** Rewrites the UTF-8 entries of a class file's constant pool; the rest of the file is copied as it is. */
    static byte[] jetify(byte[] b) throws IOException {
        // The constant pool is rewritten in order, with the same count, so every index used by the
        // rest of the class stays valid.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, the minor version and the major version.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        // constant_pool_count is one more than the number of slots, and slots are numbered from 1.
        int n = in.readUnsignedShort();
        out.writeShort(n);
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int len;
            switch (tag) {
                // Tag 1 is a Utf8 entry. Its modified UTF-8 encoding is what DataInput.readUTF and
                // DataOutput.writeUTF use, and writeUTF writes a new length prefix, so a string
                // may change length.
                case 1: out.writeUTF(jetify(in.readUTF())); continue;
                // Long and Double entries hold 8 bytes and take two pool slots, hence the extra
                // i++.
                case 5: case 6: len = 8; i++; break;
                // Class, String, MethodType, Module and Package entries hold a single 2-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: len = 2; break;
                // A MethodHandle entry is a 1-byte kind followed by a 2-byte index.
                case 15: len = 3; break;
                // Integer, Float, the three member references, NameAndType, Dynamic and
                // InvokeDynamic entries hold 4 bytes.
                default: len = 4;
            }
            byte[] v = new byte[len];
            in.readFully(v);
            out.write(v);
        }
        // The access flags, fields, methods and attributes after the pool are copied byte for
        // byte.
        out.write(in.readAllBytes());
        return bo.toByteArray();
    }

    /**
     * Each regular file contributes path, size and modification time, not its contents. Sorting
     * the walk keeps the string stable between runs. A missing path adds a ";-" marker, so its
     * later creation changes the hash.
     */
    static String fingerprint(Collection<Path> files) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path p : files) {
            if (!Files.exists(p)) { sb.append(p).append(";-\n"); continue; }
            try (var s = Files.walk(p)) {
                for (Path f : (Iterable<Path>) s.sorted()::iterator)
                    if (Files.isRegularFile(f)) sb.append(f).append(';').append(Files.size(f)).append(';')
                            .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        try {
            // toString(16) drops leading zeros, which is harmless because the result is only
            // compared for equality.
            return new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256")
                    .digest(sb.toString().getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (Exception e) { throw new IOException(e); }
    }

    static void resources(String[] a) throws Exception {
        Map<String, String> o = new HashMap<>();
        // Each argument is split at its first '=', so values may contain '='. An argument without
        // '=' makes substring throw.
        for (int i = 1; i < a.length; i++) { int k = a[i].indexOf('='); o.put(a[i].substring(0, k), a[i].substring(k + 1)); }
        List<Path> aars = paths(o.get("aars"));
        Path work = Paths.get(o.get("work")), gen = Paths.get(o.get("gen")), res = Paths.get(o.get("res"));
        Path manifest = Paths.get(o.get("manifest")), assets = Paths.get(o.get("assets")), fw = Paths.get(o.get("framework"));
        List<Path> inputs = new ArrayList<>(aars);
        inputs.addAll(List.of(res, manifest, assets, fw, Paths.get(o.get("tool"))));
        // The raw argument list is part of the fingerprint, so changing any option, including
        // testConfig or package, forces a full rebuild.
        String fp = fingerprint(inputs) + String.join(" ", a);
        Path stamp = work.resolve("stamp");
        // Even when everything is up to date, the Robolectric config is written again.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fp) && Files.exists(gen)) { testConfig(o); return; }
        // Both trees are wiped so no extracted resources or R classes from earlier inputs remain.
        deleteTree(work); deleteTree(gen);
        Files.createDirectories(work); Files.createDirectories(gen);
        Path assetsOut = work.resolve("assets");
        Files.createDirectories(assetsOut);
        // With several -S folders, aapt1 lets the first match win, so the app's res listed here
        // overrides every archive's. --auto-add-overlay lets the later folders add resources the
        // app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework(fw, work).toString(), "-J", gen.toString(), "-F", o.get("apk"),
                "-S", res.toString()));
        Map<String, Path> libRTxt = new LinkedHashMap<>();
        int i = 0;
        for (Path aar : aars) {
            // A zero-padded index keeps folders distinct and in list order, e.g. the third archive
            // foo-1.0.aar goes to 002-foo-1.0.
            String name = String.format("%03d-%s", i++, aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path dir = work.resolve("aar").resolve(name);
            String pkg = null;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Assets from all archives share one folder. A later archive replaces a
                    // same-named file, and the app's assets are copied last, so they win.
                    if (n.startsWith("res/") || n.equals("R.txt")) copy(z, e, dir.resolve(n));
                    else if (n.startsWith("assets/")) copy(z, e, assetsOut.resolve(n.substring(7)));
                    else if (n.equals("AndroidManifest.xml")) {
                        // The package comes from the first package="..." match in the manifest
                        // read as UTF-8 text.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) { aaptCompat(dir.resolve("res"), name); cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
            // An archive gets a library R only when both its package and its R.txt are known.
            // Archives that share a package keep only the last R.txt.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) libRTxt.put(pkg, dir.resolve("R.txt"));
        }
        if (Files.isDirectory(assets)) copyTree(assets, assetsOut);
        // --output-text-symbols writes the app's merged R.txt into work, and libraryR reads that
        // file.
        cmd.addAll(List.of("-A", assetsOut.toString(), "--output-text-symbols", work.toString()));
        String extra = o.getOrDefault("extraPackages", "");
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extra); }
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        // inheritIO sends aapt's output to this process's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // Packages named in extraPackages or ownR are not handed to libraryR.
        Set<String> skip = new HashSet<>(Arrays.asList(extra.split(":")));
        skip.addAll(Arrays.asList(o.getOrDefault("ownR", "").split(":")));
        libraryR(work.resolve("R.txt"), libRTxt, skip, gen);
        // The stamp is written only after aapt and R generation succeed, so a failed run is redone
        // in full next time.
        Files.writeString(stamp, fp);
        testConfig(o);
    }

    /**
     * A framework path that is a file is used as it is. A folder must hold resources.arsc and
     * AndroidManifest.xml, which are zipped into work/framework.apk.
     */
    static Path framework(Path fw, Path work) throws IOException {
        if (Files.isRegularFile(fw)) return fw;
        Path apk = work.resolve("framework.apk");
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (String n : List.of("resources.arsc", "AndroidManifest.xml")) {
                byte[] b = Files.readAllBytes(fw.resolve(n));
                ZipEntry e = new ZipEntry(n);
                // A STORED entry must have its size, compressed size and CRC set before
                // putNextEntry, or ZipOutputStream throws.
                e.setMethod(ZipEntry.STORED); e.setSize(b.length); e.setCompressedSize(b.length);
                CRC32 c = new CRC32(); c.update(b); e.setCrc(c.getValue());
                z.putNextEntry(e); z.write(b); z.closeEntry();
            }
        }
        return apk;
    }

    /**
     * Writes the three properties Robolectric reads for the test. Absolute paths make the file
     * work from any working directory.
     */
    static void testConfig(Map<String, String> o) throws IOException {
        Path t = Paths.get(o.get("testConfig"));
        Files.createDirectories(t.getParent());
        Files.writeString(t, "android_merged_manifest=" + Paths.get(o.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(o.get("apk")).toAbsolutePath() + "\n"
                + "android_custom_package=" + o.get("package") + "\n");
    }

    /** aapt1 cannot read some aapt2-era resource forms; rewrite the AARs' copies. */
    static void aaptCompat(Path res, String name) throws IOException {
        // A first pass collects macros from every XML file under this res tree, so a reference
        // resolves even when the macro is defined in another file. A later definition of the same
        // name replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int[] inline = {0};
        for (Path f : files) {
            String s = Files.readString(f), t = s;
            // values, values-v21 and similar folders count as value files.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Macro definitions are dropped and each @macro/name becomes its text, e.g. <macro
            // name="m">@string/x</macro> turns "@macro/m" into "@string/x".
            t = macro.matcher(t).replaceAll("");
            for (var e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
            if (t.contains("android.support.")) t = jetify(t);
            if (values) {
                // Both the empty and the bodied <id> forms become <item type="id">, and any body
                // is dropped.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A percent dimen becomes a fraction item, e.g. <dimen name="w">50%</dimen>
                // becomes <item type="dimen" name="w" format="fraction">50%</item>.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                Matcher ds = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(t);
                StringBuilder sb = new StringBuilder();
                // Inside each declare-styleable, the format attribute is removed from attrs in the
                // android: namespace, whichever side of name it sits on. quoteReplacement keeps
                // any $ or \ in the block literal.
                while (ds.find()) ds.appendReplacement(sb, Matcher.quoteReplacement(
                        ds.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")));
                ds.appendTail(sb); t = sb.toString();
            } else {
                // In layouts and other non-value files, every @id/ reference becomes @+id/, so
                // aapt creates the id if nothing declares it.
                t = t.replace("\"@id/", "\"@+id/");
                if (t.contains("<aapt:attr")) t = extractInline(f, t, inline);
            }
            // Only files whose text changed are written back.
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    static String extractInline(Path f, String t, int[] n) throws IOException {
        Pattern p = Pattern.compile("(?s)<aapt:attr name=\"([^\"]+)\">\\s*(<.*?)\\s*</aapt:attr>");
        String base = f.getFileName().toString().replace(".xml", "");
        Path drawable = f.getParent().getParent().resolve("drawable");
        Files.createDirectories(drawable);
        for (Matcher m = p.matcher(t); m.find(); m = p.matcher(t)) {
            String child = m.group(2), attr = m.group(1);
            String file = "aapt_inline_" + base + "__" + (n[0]++);
            // The extracted root gets the android namespace declaration when it has none.
            if (!child.contains("xmlns:android")) child = child.replaceFirst("^<([\\w.:-]+)", "<$1 xmlns:android=\"http://schemas.android.com/apk/res/android\"");
            Files.writeString(drawable.resolve(file + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + child);
            // The owning tag is found as the nearest '<' before the match, skipping closing tags
            // and tags that start with "<!" such as comments.
            int open = t.lastIndexOf('<', m.start() - 1);
            while (open > 0 && (t.startsWith("</", open) || t.startsWith("<!", open))) open = t.lastIndexOf('<', open - 1);
            t = t.substring(0, m.start()) + t.substring(m.end());
            // After the cut, the first '>' after open ends that opening tag.
            int close = t.indexOf('>', open);
            boolean selfClose = t.charAt(close - 1) == '/';
            int at = selfClose ? close - 1 : close;
            // The new attribute goes before "/>" or ">", e.g. <vector a="b"> becomes <vector a="b"
            // android:drawable="@drawable/aapt_inline_ic__0">.
            t = t.substring(0, at) + " " + attr + "=\"@drawable/" + file + "\"" + t.substring(at);
        }
        return t;
    }

    /** Each library package gets an R with its own R.txt symbols and the app's final ids. */
    static void libraryR(Path appRTxt, Map<String, Path> libs, Set<String> skip, Path gen) throws IOException {
        // An R.txt line reads "type class name value". The split limit of 4 keeps an int[] value
        // such as "{ 0x1, 0x2 }" whole. Lines are keyed by "class name".
        Map<String, String[]> app = new HashMap<>();
        for (String l : Files.readAllLines(appRTxt)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) app.put(f[1] + " " + f[2], f);
        }
        List<String> missing = new ArrayList<>();
        for (var lib : libs.entrySet()) {
            if (skip.contains(lib.getKey())) continue;
            // A TreeMap orders the nested classes by name, so the output is the same on every run.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String l : Files.readAllLines(lib.getValue())) {
                String[] f = l.split(" ", 4);
                if (f.length < 4) continue;
                // The library's R.txt only decides which symbols appear. Type and value come from
                // the app's table, e.g. "int string title 0x7f010001" becomes "public static final
                // int title = 0x7f0c0042;".
                String[] v = app.get(f[1] + " " + f[2]);
                // A symbol the app's table lacks is left out of the class and recorded in the
                // missing list.
                if (v == null) { missing.add(lib.getKey() + ":" + f[1] + "/" + f[2]); continue; }
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(v[0].equals("int[]") ? "int[] " : "int ").append(v[2]).append(" = ")
                        .append(v[0].equals("int[]") ? "new int[] " + v[3] : v[3]).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (var t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.toString());
        }
        // The missing-symbol list goes beside gen and is written only when it has entries. It does
        // not fail the build.
        if (!missing.isEmpty()) Files.write(gen.getParent().resolve("aapt-missing-library-symbols.txt"), missing);
    }

    static void copy(ZipFile z, ZipEntry e, Path t) throws IOException {
        Files.createDirectories(t.getParent());
        // REPLACE_EXISTING lets a later entry with the same target overwrite an earlier one.
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (var s = Files.walk(from)) {
            // The walk lists a directory before its contents, so each target directory exists
            // before its files are copied.
            for (Path f : (Iterable<Path>) s::iterator) {
                // Resolving the relative path as a string also works when the two paths belong to
                // different file systems.
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // In reverse lexical order a child's longer path sorts before its parent's, so each
            // directory is already empty when it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
