package com.raldeza.common.logger;

/**
 * The app's log: each message goes to the LogNode the application sets.
 */
public class Log {
    private static LogNode mLogNode;

    public static void setLogNode(LogNode node) {
        mLogNode = node;
    }

    public static void println(int priority, String tag, String msg) {
        // Messages logged before setLogNode are dropped, not queued.
        if (mLogNode != null) {
            // No throwable is ever passed on from here.
            mLogNode.println(priority, tag, msg, null);
        }
    }

    public static void d(String tag, String msg) {
        println(android.util.Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(android.util.Log.ERROR, tag, msg);
    }
}
