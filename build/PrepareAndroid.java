/*
 * Builds the Android pieces a plain Maven build needs, in one pass through main. Every AAR is
 * unpacked once under target/aar, and its jars are flattened into a class folder. The res folders
 * of main AARs are collected together with the package named in each library's manifest. The
 * collected folders are ranked and passed, with the app's own manifest and res, to a single aapt
 * run; its exit code and its output file decide success. The methods share no state beyond the
 * file system, and unzip reuses an existing folder, so a second run skips extraction.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven at generate-sources, in place of the Android Gradle plugin.
 * Unpacks each AAR that Maven copied to target/aars (main: classes into target/classes; test-only:
 * into target/test-aar-classes), then runs aapt over the app's res and the libraries' res to make
 * R.java (target/generated-sources/r) and the binary resources (target/resources.ap_) Robolectric reads.
 * Usage: java PrepareAndroid.java <project dir> <build dir> <framework-res.apk>
 */
public class PrepareAndroid {
    /** Library res that must come first, in this order (design overrides appcompat). */
    static final List<String> FIRST = Arrays.asList("design", "appcompat-v7");

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        String framework = args[2];
        // Main and test AARs unpack into this same folder, so an AAR named in both is extracted
        // only once.
        Path unpacked = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-aar-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // list gives the files sorted by name, and an empty list if the folder is missing, so the
        // order below is the same on each run.
        List<Path> main = list(target.resolve("aars/main"));
        List<String> mainNames = new ArrayList<>();
        List<Path[]> resources = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : main) {
            mainNames.add(aar.getFileName().toString());
            Path dir = unzip(aar, unpacked);
            copyClasses(dir, classes);
            Path res = dir.resolve("res");
            // A library whose res folder is missing or empty adds neither a -S folder nor an extra
            // package.
            if (Files.isDirectory(res) && list(res).size() > 0) {
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                resources.add(new Path[]{res, Paths.get(pkg)});
            }
        }
        for (Path aar : list(target.resolve("aars/test"))) {
            // Matching is by file name, so an AAR present in both lists keeps its classes in
            // target/classes only.
            if (!mainNames.contains(aar.getFileName().toString())) {
                copyClasses(unzip(aar, unpacked), testClasses);
            }
        }
        // List.sort is stable, so the unranked libraries keep their name order after the ranked
        // ones: design (0), then appcompat-v7 (1), then every other library (2) alphabetically.
        resources.sort((a, b) -> rank(a[0]) - rank(b[0]));

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The app's own res is the first -S folder, so under aapt's left-to-right precedence it
        // wins over any library; -m with -J writes R.java under package folders.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-S", project.resolve("src/main/res").toString()));
        for (Path[] r : resources) {
            cmd.add("-S");
            cmd.add(r[0].toString());
            // Two AARs with the same manifest package add one entry, so --extra-packages names
            // each package once.
            if (!packages.contains(r[1].toString())) {
                packages.add(r[1].toString());
            }
        }
        // --auto-add-overlay adds resources found only in later -S folders; --extra-packages,
        // joined with ':', makes aapt generate an R class for each library package too.
        cmd.addAll(Arrays.asList("--auto-add-overlay", "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int code = p.waitFor();
        // A zero exit code alone is not taken as success; resources.ap_ must also exist.
        if (code != 0 || !Files.exists(target.resolve("resources.ap_"))) {
            throw new IllegalStateException("aapt failed (" + code + ")");
        }
    }

    static int rank(Path res) {
        String name = res.getParent().getFileName().toString();
        for (int i = 0; i < FIRST.size(); i++) {
            // Matches the unpacked folder name. For example, com.android.support.design-<version>
            // ranks 0 and com.android.support.appcompat-v7-<version> ranks 1; the trailing '-'
            // keeps design from matching a longer artifact name.
            if (name.startsWith("com.android.support." + FIRST.get(i) + "-")) {
                return i;
            }
        }
        return FIRST.size();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> s = Files.list(dir)) {
            List<Path> out = new ArrayList<>();
            s.sorted().forEach(out::add);
            return out;
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Finds the first package="..." attribute by regex rather than by parsing XML; a missing
        // manifest makes readAllBytes throw.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    /** Unzips an AAR into its own folder named after the file (group id prepended by Maven). */
    static Path unzip(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        if (Files.isDirectory(dir)) {
            return dir;
        }
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            extract(zip, dir);
        }
        return dir;
    }

    static void extract(ZipFile zip, Path dir) throws IOException {
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry e = entries.nextElement();
            Path out = dir.resolve(e.getName()).normalize();
            // Entries whose normalized path leaves dir, such as ../x, are skipped.
            if (!out.startsWith(dir)) {
                continue;
            }
            if (e.isDirectory()) {
                Files.createDirectories(out);
            } else {
                // Parent folders are made here because an archive need not list its directory
                // entries before their files.
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Puts classes.jar and any libs/*.jar of an unpacked AAR into a classes folder. */
    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) {
            jars.add(aarDir.resolve("classes.jar"));
        }
        jars.addAll(list(aarDir.resolve("libs")));
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                ZipEntry e;
                while ((e = in.getNextEntry()) != null) {
                    // Only .class files are copied; other resources inside the jars are not.
                    if (e.isDirectory() || !e.getName().endsWith(".class")) {
                        continue;
                    }
                    Path out = classes.resolve(e.getName()).normalize();
                    if (!out.startsWith(classes)) {
                        continue;
                    }
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry, because ZipInputStream ends at the entry
                    // boundary; a class already copied from an earlier jar or AAR is overwritten.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
