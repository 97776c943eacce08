/*
 * main runs its steps in a fixed order: unpack each AAR once, link the app's and the libraries'
 * res folders with aapt, then read the app R.java that aapt wrote and give every library R the
 * same ids. Library R classes therefore agree with the linked resources and with the app's own R.
 * readAppR, jars, unzip and unzipClasses are helpers that only main calls. Every path is resolved
 * against the working directory, so the step must run from the project root. On a re-run, an AAR
 * whose unpacked folder already exists is neither unzipped nor copied again.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java build/PrepareResources.java).
 * It unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
 * target/classes, their res folders are linked with the app's by Debian's aapt into target/app.ap_
 * and the app's R, and each library gets an R class holding the symbols of its R.txt with the
 * linked ids. Last it writes the test_config.properties through which Robolectric finds the
 * manifest and the linked resources.
 */
public class PrepareResources {
    static final String APP_PACKAGE = "com.pribelio.vidconvert.dualvideo.cutvideo";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target").toAbsolutePath();
        Path classes = target.resolve("classes");
        Path unpacked = target.resolve("aar");
        Path rDir = target.resolve("generated-sources/r");
        Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
        Path apk = target.resolve("app.ap_");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);

        // listFiles gives no set order, so sorting by file name keeps the library order, and with
        // it the -S order passed to aapt, the same on every run.
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        List<Path> libraries = new ArrayList<>();
        for (File aar : aars) {
            // Each AAR unpacks to target/aar under its name without ".aar"; an existing folder
            // counts as already done.
            Path dir = unpacked.resolve(aar.getName().replace(".aar", ""));
            if (!Files.isDirectory(dir)) {
                unzip(aar.toPath(), dir);
                for (File jar : jars(dir)) unzipClasses(jar.toPath(), classes);
            }
            libraries.add(dir);
        }

        // -m makes aapt create package folders under -J, and --auto-add-overlay lets library res
        // folders add resources that the app's res lacks; src/main/res is listed first.
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", "src/main/res"));
        for (Path library : libraries) {
            if (Files.isDirectory(library.resolve("res"))) {
                aapt.add("-S");
                aapt.add(library.resolve("res").toString());
            }
        }
        aapt.addAll(Arrays.asList("-A", "src/main/assets", "-J", rDir.toString(), "-F", apk.toString()));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // A failed link stops the build here, before any library R is written from a missing or
        // older R.java.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // aapt writes R.java under the app package's folders, the dots turned into slashes.
        Map<String, String> ids = readAppR(rDir.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        Map<String, Map<String, List<String>>> byPackage = new TreeMap<>();
        for (Path library : libraries) {
            Path rTxt = library.resolve("R.txt");
            Path libraryManifest = library.resolve("AndroidManifest.xml");
            // A library without R.txt or without a manifest gets no R class.
            if (!Files.exists(rTxt) || !Files.exists(libraryManifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(libraryManifest));
            // A library that declares the app's own package is skipped, because aapt already wrote
            // that R.
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            // Libraries that share a package merge into one R; the TreeMaps keep the packages and
            // types sorted in the output.
            Map<String, List<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                // A line such as "int string title 0x7f0b0001" splits into kind, type, name and
                // value; the limit of 4 keeps a styleable's "{ 0x7f010001, 0x7f010002 }" whole in
                // parts[3].
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                String key = parts[1] + "." + parts[2];
                // The linked value from the app R wins; the R.txt value is used only for a symbol
                // that the app R lacks.
                String value = ids.getOrDefault(key, parts[3]);
                String field = "        public static " + ("int[]".equals(parts[0]) ? "int[] " : "int ")
                        + parts[2] + " = " + value + ";";
                List<String> fields = types.computeIfAbsent(parts[1], k -> new ArrayList<>());
                // Identical lines from libraries sharing a package are written once.
                if (!fields.contains(field)) fields.add(field);
            }
        }
        for (Map.Entry<String, Map<String, List<String>>> entry : byPackage.entrySet()) {
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> type : entry.getValue().entrySet()) {
                java.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue()) java.append(field).append('\n');
                java.append("    }\n");
            }
            java.append("}\n");
            // One R.java goes under rDir for each package, beside the app R.
            Path file = rDir.resolve(entry.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java);
        }

        // Under test-classes, the file sits on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Reads every "type.name" of the app's R with its value (an id, or a styleable's array). */
    static Map<String, String> readAppR(Path file) throws IOException {
        Map<String, String> ids = new HashMap<>();
        String text = Files.readString(file);
        // A type's body ends at a newline, four spaces and "}", the indent of an inner class's
        // closing brace; DOTALL lets the lazy body span lines.
        Matcher type = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(text);
        while (type.find()) {
            // The optional [] also matches styleable arrays, whose values may span lines; runs of
            // whitespace collapse to one space, so a wrapped array becomes a one-line string.
            Matcher field = Pattern.compile("public static final int(?:\\[\\])? (\\w+)\\s*=\\s*([^;]+);", Pattern.DOTALL)
                    .matcher(type.group(2));
            while (field.find()) ids.put(type.group(1) + "." + field.group(1), field.group(2).replaceAll("\\s+", " "));
        }
        return ids;
    }

    static List<File> jars(Path dir) {
        List<File> jars = new ArrayList<>();
        // classes.jar comes first, then the jars in libs; listFiles gives null when libs is
        // absent, which adds nothing.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar").toFile());
        File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) jars.addAll(Arrays.asList(libs));
        return jars;
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : new ArrayList<>(java.util.Collections.list(file.entries()))) {
                Path out = into.resolve(entry.getName()).normalize();
                // Directory entries are skipped because createDirectories builds the parents; an
                // entry whose normalized path leaves into, such as one containing "../", is not
                // written.
                if (entry.isDirectory() || !out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Path out = into.resolve(entry.getName()).normalize();
                // META-INF entries, such as manifests and signature files, are kept out of
                // target/classes.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF") || !out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry from the ZipInputStream and leaves the
                // stream open for getNextEntry; REPLACE_EXISTING lets a later jar overwrite a
                // class file of the same name.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
