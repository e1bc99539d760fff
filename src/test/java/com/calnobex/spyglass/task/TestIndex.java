package com.calnobex.spyglass.task;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Writes a local index for a test and points SPYGLASS_CLOUD_DATA at it; waits for a task's callback. */
public final class TestIndex {

	private TestIndex() {
	}

	/** Rows of backlinks.tsv; keywords.tsv holds the given keyword rows (null: no keywords file). */
	public static Path write(String[] backlinkRows, String... keywordRows) {
		try {
			Path folder = Files.createTempDirectory("index");
			Files.write(folder.resolve("backlinks.tsv"), java.util.Arrays.asList(backlinkRows));
			if (keywordRows != null) {
				Files.write(folder.resolve("keywords.tsv"), java.util.Arrays.asList(keywordRows));
			}
			System.setProperty("SPYGLASS_CLOUD_DATA", folder.toString());
			return folder;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A backlinks.tsv row; lostDaysAgo null = still live. */
	public static String row(String from, String to, String anchor, String kind, boolean nofollow, int firstSeenDaysAgo, Integer lostDaysAgo, String ip) {
		return String.join("\t", from, to, anchor, kind, nofollow ? "1" : "0", day(firstSeenDaysAgo), lostDaysAgo == null ? "" : day(lostDaysAgo), ip);
	}

	public static String day(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).toString();
	}

	/** Starts a task with a completion callback and waits for it. */
	public static void runAndWait(Consumer<Runnable> task) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		task.accept(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS), "task did not finish");
	}
}
