/*
 * A static, process-wide logger in which every level method goes through one synchronized log
 * routine that filters by logLevel, prints to logcat and, while the shared writer is open, appends
 * a timestamped line. setLogFileLocation closes any earlier file before it opens the new one, and
 * stopWriteLog ends file output. Both lock on the class as log does, so a write never runs while
 * the writer is being swapped.
 */
package com.quavirex.android.sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs at or above the level set (android.util.Log priorities) to logcat and, once a location is
 * set, appends each line to that file.
 */
public class FaceLogger {
    public static final String TAG = "FaceLogger";
    /**
     * VERBOSE is the lowest android.util.Log priority, so this default lets every message through.
     */
    public static int logLevel = Log.VERBOSE;
    public static BufferedWriter writer;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogFileLocation(Context context, String dir, String fileName) {
        try {
            setLogFileLocation(dir, fileName);
        } catch (IOException e) {
            Log.e(TAG, "setLogFileLocation: " + dir + "/" + fileName, e);
        }
    }

    public static synchronized void setLogFileLocation(String dir, String fileName) throws IOException {
        // The old file is closed first, so if opening the new one fails, writer stays null and
        // nothing goes to a file.
        stopWriteLog();
        File directory = new File(dir);
        // This creates any missing parent directories, and if the folder still cannot be used, the
        // FileWriter below throws IOException.
        directory.mkdirs();
        // The true flag opens the file in append mode, so lines from earlier runs are kept.
        writer = new BufferedWriter(new FileWriter(new File(directory, fileName), true));
    }

    public static synchronized void stopWriteLog() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e(TAG, "stopWriteLog", e);
            }
            // The field is cleared even when close failed, so log stops writing to the file either
            // way.
            writer = null;
        }
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    private static synchronized void log(int priority, String tag, String msg) {
        // Priorities compare as numbers, so with level WARN (5) a DEBUG (3) or INFO (4) message is
        // dropped while WARN and ERROR go through.
        if (priority < logLevel) {
            return;
        }
        Log.println(priority, tag, msg);
        if (writer != null) {
            try {
                // The letter index is the priority minus VERBOSE (2), so ERROR (6) gives index 4,
                // 'E', and INFO (4) gives index 2, 'I'.
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                        + " " + "VDIWE".charAt(priority - Log.VERBOSE) + "/" + tag + ": " + msg);
                writer.newLine();
                // Flushing after each line puts it in the file at once, before stopWriteLog runs.
                writer.flush();
            } catch (IOException e) {
                // A failed write is only reported to logcat, and the writer stays open for later
                // lines.
                Log.e(TAG, "write log", e);
            }
        }
    }
}
