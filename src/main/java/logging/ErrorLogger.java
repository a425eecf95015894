/*
 * Logs a throwable with its stack trace under tag ErrorLogger.
 */
package logging;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable t) {
        Log.e("ErrorLogger", t.toString(), t);
    }
}
