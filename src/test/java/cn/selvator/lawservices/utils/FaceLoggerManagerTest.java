/*
 * Checks, under Robolectric, the daily log rotation done by FaceLoggerManager against a live
 * FaceLogger writing into a temporary folder. The test logs one line, archives, logs again and
 * archives a second time. It then plants an aged archive and runs the weekly purge. tearDown stops
 * FaceLogger after the test so its logging does not carry into the next test.
 */
package cn.selvator.lawservices.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;

import com.quavirex.android.sdk.util.FaceLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceLoggerManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so FaceLogger stops writing into a folder that
        // JUnit is about to delete.
        FaceLogger.stopWriteLog();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Yesterday's log is archived once, and logs older than a week are deleted. */
    @Test
    public void archivesYesterdaysLogOnceAndDeletesWeekOldFiles() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        FaceLoggerManager.init(dir, "face.log");
        // The manager and FaceLogger are pointed at the same folder and file name, because the
        // archive is expected to hold what FaceLogger wrote to that file.
        FaceLogger.setLogFileLocation(dir, "face.log");
        FaceLogger.i("test", "before midnight");

        FaceLoggerManager.archiveYesterdayLog();
        FaceLogger.i("test", "after midnight");
        GregorianCalendar yesterday = new GregorianCalendar();
        yesterday.add(Calendar.DATE, -1);
        // The archive name is yesterday's date as yyyy-MM-dd, then three dashes, then the live
        // log's name; the aged file planted below follows the same pattern.
        File archive = new File(dir, DateFormat.format("yyyy-MM-dd", yesterday.getTime()) + "---face.log");
        assertTrue(read(archive).contains("before midnight"));
        assertFalse(read(archive).contains("after midnight"));
        assertTrue(read(new File(dir, "face.log")).contains("after midnight"));

        // A second archive call on the same day must leave yesterday's archive as it was, without
        // today's lines.
        FaceLoggerManager.archiveYesterdayLog();
        assertFalse(read(archive).contains("after midnight"));

        File old = folder.newFile("2000-01-01---face.log");
        // Eight days back puts this file past the one-week limit, while the archive made above is
        // fresh and must survive the purge.
        old.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        FaceLoggerManager.deleteLastWeekLog();
        assertFalse(old.exists());
        assertTrue(archive.exists());
    }
}
