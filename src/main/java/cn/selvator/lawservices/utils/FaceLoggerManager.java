/*
 * Rotates and prunes a FaceLogger log directory. init must run first, because every method builds
 * File objects from the shared static directory and file name. executeLogManageTask runs two steps
 * on a new thread. archiveYesterdayLog stops FaceLogger, renames the live file with yesterday's
 * date prefix and points FaceLogger back at the original name. deleteLastWeekLog then removes any
 * file in the directory modified more than seven days ago.
 */
package cn.selvator.lawservices.utils;

import android.text.format.DateFormat;
import android.util.Log;

import com.quavirex.android.sdk.util.FaceLogger;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FaceLoggerManager {
    public static final String TAG = "FaceLoggerManager";

    public static final String fileSeparator="---";

    public static String fileName;
    public static String logLocation;

    public static void init(String location, String name){
        logLocation = location;
        fileName = name;
    }

    public FaceLoggerManager() {
    }

    public static void deleteLastWeekLog() {
        File dirFile = new File(logLocation);
        File[] childFiles = dirFile.listFiles();

        //calculate the moment one week ago
        GregorianCalendar calendar = new GregorianCalendar();
        // Subtracting one week from now gives a cutoff exactly seven days before the current
        // moment, not the start of a calendar week.
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        long startOfLastWeek = calendar.getTimeInMillis();
        Log.d(TAG, "deleteLastWeekLog: " + calendar);

        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        if (childFiles != null) {
            for (File file : childFiles) {
                if (startOfLastWeek > file.lastModified()) {//time boundary
                    file.delete();
                }
            }
        }
    }


    public static void executeLogManageTask() {
        new Thread(() -> {
           try{
               archiveYesterdayLog();
               deleteLastWeekLog();
           }catch (Exception e){
               e.printStackTrace();
           }
        }).start();
    }

    /**
     * Archive the log file produced from yesterday. Will do nothing if the file has already been archived.
     */
    public static void archiveYesterdayLog() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, -1);
        // The archive name is yesterday's date, then ---, then the live name, e.g.
        // yyyy-MM-dd---face.log for name face.log.
        String newName = DateFormat.format("yyyy-MM-dd", calendar.getTime()).toString()+fileSeparator+fileName;

        File targetFile = new File(logLocation,newName);
        File logFile = new File(logLocation,fileName);

        // If yesterday's archive already exists, the live file is left alone, so repeated calls on
        // one day rename at most once.
        if (!targetFile.exists() && logFile.exists()) {

            FaceLogger.stopWriteLog();
            boolean result = logFile.renameTo(targetFile);
            try {
                // This runs whether or not the rename succeeded, so FaceLogger writes to the
                // original file name again.
                FaceLogger.setLogFileLocation(logLocation, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (result) {
                Log.i(TAG, "archiveYesterdayLog succeed");
            } else {
                Log.e(TAG, "archiveYesterdayLog failed");
            }
        }
    }


    public void packageLogs() {
    }
}
