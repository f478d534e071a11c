/*
 * A static logging facade. Each level first sends "tag - message" to a crash reporter when the
 * build flag allows it. It then appends a timestamped line to debug-log.txt in the external cache
 * directory when a context is set and the saved-logs preference is on, and finally writes to
 * logcat only if enabled is true. A Throwable reaches logcat only; the crash reporter and the file
 * get the message alone. The file helpers read back and delete that log. Until setContext is
 * called, file writes are skipped silently.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.util.Log;

import com.cyretra.essenzaapp.config.BuildConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {

    /**
     * Off by default. It also decides whether Logger's own file I/O errors reach logcat.
     */
    private static boolean enabled = false;
    private static Context context;


    public static void setContext (Context context) {
        Logger.context = context;
    }

    public static void verbose(String tag, String message) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void info(String tag, String message) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.d(tag, message, t);
        }
    }

    public static void warn(String tag, String message) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void error(String tag, String message) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable t) {
        logToCrashReporter(tag, message);
        writeToLogFile(tag, message);
        if (enabled) {
            Log.e(tag, message, t);
        }
    }

    private static void logToCrashReporter(String tag, String message) {
        // This build flag gates only the crash reporter, separately from enabled.
        if (BuildConfig.logEnabled) {
            com.d.a.a_2.a(String.format("%s - %s", tag, message));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isSaveLogsEnabled() {
        // The preference defaults to false and is read on every log call, so toggling it takes
        // effect straight away.
        return PreferencesUtility.getBoolean("enableSaveLogsForDebug", false);
    }

    public static void setSaveLogsEnabled(boolean val) {
        PreferencesUtility.putBoolean("enableSaveLogsForDebug", val);
    }

    public static void writeToLogFile(String tag, String message) {
        if (context == null || !isSaveLogsEnabled()) {
            return;
        }

        BufferedWriter out = null;
        try {
            File logFile = getLogFile();
            // Append mode adds each message to the end of the file and creates the file if it is
            // missing; the file is opened and closed once per message.
            out = new BufferedWriter(new FileWriter(logFile, true));
            // Each line reads "<timestamp> - tag: message", using the DateTime ISO string.
            String output = String.format("%s - %s: %s", org.joda.time.DateTime.now().toString(), tag, message);
            out.append(output);
            out.newLine();
        } catch (IOException e) {
            // Write failures are swallowed, so logging never throws to its caller.
            if (enabled) {
                android.util.Log.e("Log", "Error in writeToLogFile trying to write to file", e);
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                if (enabled) {
                    android.util.Log.e("Log", "Error in writeToLogFile trying to close BufferedWriter", e);
                }
            }
        }
    }

    public static String getLogFileContents() {
        String contents;
        // When the context is missing or the file is absent, the result is an explanatory message
        // rather than an exception.
        if (context == null) {
            contents = "in getLogFileContents: Context is null, can not get file contents";
        } else {
            StringBuilder sb = new StringBuilder();
            File logFile = getLogFile();
            if (logFile.exists()) {
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new FileReader(logFile));
                    String line;
                    // readLine drops the line terminators and none are added back, so the lines
                    // "a" and "b" come back as "ab". Only the error notes end in \r\n.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (IOException e) {
                    if (enabled) {
                        android.util.Log.e("Log", "Error in getLogFileContents getting file contents", e);
                    }
                    sb.append("ERROR in getLogFileContents: IOException getting file contents\r\n");
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException e) {
                        if (enabled) {
                            android.util.Log.e("Log", "Error in getLogFileContents trying to close BufferedReader", e);
                        }
                        sb.append("ERROR in getLogFileContents: IOException trying to close BufferedReader\r\n");
                    }
                }
                contents = sb.toString();
            } else {
                contents = "in getLogFileContents: File does not exist.";
            }
        }
        return contents;
    }

    public static void deleteLogFile() {
        if (context != null) {
            File logFile = getLogFile();
            if (logFile.exists()) {
                // The boolean result of delete is ignored.
                logFile.delete();
            }
        }
    }

    public static File getLogFile() {
        // Dereferences context, which is why the callers above check it first.
        return new File(context.getExternalCacheDir(), "debug-log.txt");
    }
}
