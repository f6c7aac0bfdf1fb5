// Build step run by Maven (exec-maven-plugin): takes classes.jar (and libs/*.jar) out of each AAR
// that maven-dependency-plugin copied, adds their res/ folders, and runs Debian's aapt to make R
// and the resource package (resources.ap_) that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Expects the project base directory as the first argument and the build output directory as the
 * second.
 */
public class PrepareAndroid {
	public static void main(String[] args) throws Exception {
		Path base = Paths.get(args[0]), target = Paths.get(args[1]);
		List<String> packages = new ArrayList<>();
		List<Path> resDirs = new ArrayList<>();
		// Main AARs are unpacked first because only this pass fills packages and resDirs, and both
		// lists are needed before the aapt command line is built.
		unpack(target.resolve("aars/main"), target.resolve("classes"), target.resolve("aar-res"), packages, resDirs);
		// Passing null for resOut, packages and resDirs turns off resource copying and manifest
		// reading, so test AARs only add their jars to test-classes.
		unpack(target.resolve("aars/test"), target.resolve("test-classes"), null, null, null);
		Path rDir = target.resolve("generated-sources/r");
		Files.createDirectories(rDir);
		// -f lets aapt overwrite earlier output and -m puts R.java under package directories
		// inside -J. --auto-add-overlay lets AAR resource folders add resources that the app's own
		// res folder lacks. With several -S folders, aapt gives the leftmost match priority, so
		// the app's src/main/res wins over AAR resources.
		List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
				"-M", base.resolve("src/main/AndroidManifest.xml").toString(),
				"-S", base.resolve("src/main/res").toString()));
		for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
		// the agreement checkboxes' id is named as android.support.v7.appcompat.R.id.checkbox (no appcompat here)
		packages.add("android.support.v7.appcompat");
		// The packages are joined with colons, so for example "a.b" and "c.d" become "a.b:c.d",
		// and aapt writes an R class for each package as well as for the manifest package.
		if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
		cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
				"-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
		// inheritIO sends aapt's messages to the build log, and a non-zero exit code stops the
		// build with the full command in the message.
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
	}

	/**
	 * Returns quietly when the directory does not exist, for example when there are no test AARs.
	 * Each AAR's resources go into a subfolder named after the file so that same-named resources
	 * in different AARs don't collide. Jars from all AARs merge into one classes folder, where a
	 * later entry overwrites an earlier one with the same path.
	 */
	static void unpack(Path aars, Path classes, Path resOut, List<String> packages, List<Path> resDirs) throws IOException {
		if (!Files.isDirectory(aars)) return;
		Files.createDirectories(classes);
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
			for (Path aar : ds) {
				String name = aar.getFileName().toString().replace(".aar", "");
				boolean hasRes = false;
				try (ZipFile zip = new ZipFile(aar.toFile())) {
					for (ZipEntry e : Collections.list(zip.entries())) {
						String n = e.getName();
						if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
							unzipJar(zip.getInputStream(e), classes);
						} else if (resOut != null && n.startsWith("res/") && !e.isDirectory()) {
							Path out = resOut.resolve(name).resolve(n);
							Files.createDirectories(out.getParent());
							Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
							hasRes = true;
						} else if (packages != null && n.equals("AndroidManifest.xml")) {
							String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
							// Only the first package attribute in the manifest is used, and a
							// package already in the list is not added again, so --extra-packages
							// has no repeats.
							Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
							if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
						}
					}
				}
				// A res folder is registered only when at least one file was copied out of it, so
				// aapt is never given an empty or missing -S path.
				if (hasRes) resDirs.add(resOut.resolve(name).resolve("res"));
			}
		}
	}

	/**
	 * Reads the nested jar straight from the AAR stream with no temporary file, and copies each
	 * entry under its own path below classes.
	 */
	static void unzipJar(InputStream in, Path classes) throws IOException {
		try (ZipInputStream jar = new ZipInputStream(in)) {
			for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
				// META-INF entries are skipped so that library manifests and signature files don't
				// collect in the shared classes folder.
				if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
				Path out = classes.resolve(e.getName());
				Files.createDirectories(out.getParent());
				// Files.copy reads from the ZipInputStream only up to the end of the current
				// entry, which lets the loop move on to the next entry.
				Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
