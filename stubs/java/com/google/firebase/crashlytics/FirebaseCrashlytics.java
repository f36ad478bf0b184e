// Stand-in for Firebase Crashlytics (firebase-crashlytics needs firebase-common, -sessions and a Firebase project, none of
// which can be had here; the build compiles this over the AAR's class). It keeps what the app gives it: the log lines, and
// each recorded exception as a report with the lines logged before it (Crashlytics attaches them to the next report).
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** A non-fatal report: the exception and the lines logged before it. */
    public static final class Report {
        public final Throwable exception;
        public final List<String> logs;

        Report(Throwable exception, List<String> logs) {
            this.exception = exception;
            this.logs = logs;
        }
    }

    private final List<String> logs = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        reports.add(new Report(throwable, new ArrayList<>(logs)));
        logs.clear();
        Log.w("FirebaseCrashlytics", "non-fatal recorded", throwable);
    }

    /** The reports kept so far, oldest first. */
    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }
}
