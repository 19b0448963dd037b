package com.rallarex.skamabiotech;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import services.ServicesServer;

/** Runs the web service's replacement on the port of the URL setting, and waits for the screens' background work. */
final class Services {
	static final Path OUTBOX = Paths.get("target", "outbox");
	private static boolean started;

	static synchronized void start() throws Exception {
		if (!started) {
			ServicesServer.main(new String[] { "" + URI.create(Constants.URL).getPort(), OUTBOX.toString() });
			started = true;
		}
	}

	/** The rows of a data file of the replacement, header left out. */
	static List<String[]> rows(String name) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("stubs", "services", name + ".tsv"));
		return lines.subList(1, lines.size()).stream().map(line -> line.split("\t", -1)).collect(Collectors.toList());
	}

	static List<String> mails() {
		String[] names = OUTBOX.toFile().list();
		return names == null ? List.of() : Arrays.asList(names);
	}

	/** The one mail that came into the outbox since {@code before}. */
	static String newMail(List<String> before) throws Exception {
		waitFor(() -> mails().size() > before.size());
		for (String name : mails()) {
			if (!before.contains(name)) {
				return new String(Files.readAllBytes(new File(OUTBOX.toFile(), name).toPath()), StandardCharsets.UTF_8);
			}
		}
		throw new AssertionError("no new mail");
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until {@code done} holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
