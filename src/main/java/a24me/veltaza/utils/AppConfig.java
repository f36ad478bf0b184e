package a24me.veltaza.utils;

import java.util.regex.Pattern;

/** App-wide constants and the enums whose ordinals are stored (sync states) or passed around (view modes, errors). */
public final class AppConfig {
    private AppConfig() {
    }

    /** Sync state of a stored row; the ordinal is the syncState column (0 new/changed, 1 uploading, 2 synced, 3 failed, 4 retry). */
    public enum SyncState { NEED_TO_SYNC, UPLOADING, SYNCED, FAILED, NEED_RETRY }

    /** The same states under the name some callers use. */
    public enum DatabaseState { NEED_TO_SYNC, UPLOADING, SYNCED, FAILED, NEED_RETRY }

    public enum ViewMode { AGENDA, WEEK, MONTH, WEEK_LIST }

    public enum AuthProvider { FIREBASE, CHECKMOBI, FACEBOOK }

    public enum ErrorType { GENERAL, NO_INTERNET }

    /** What the time-label row of the agenda shows. */
    public enum SyncCounter { count, version }

    public static boolean isDebug = false;

    public static boolean isDebug() { return isDebug; }

    public static AuthProvider authProvider = AuthProvider.FIREBASE;

    /** The local id given to the placeholder item (the one being dragged or created). */
    public static final long offsetMillis = -1L;

    /** 0xFF4A90E2: the colour of an item that has none. */
    public static final int defaultColor = 0xFF4A90E2;

    public static final float textSize = 14f;

    public static final String agendaTime = "agenda_time";

    public static final String agendaUntil = "agenda_until";

    public static final String openAccountKey = "open_account";

    public static final String featureNameKey = "feature_name";

    public static final Pattern emailPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);

    public static String termsUrl = "file:///android_asset/terms.html";

    public static String privacyUrl = "file:///android_asset/privacy.html";

    public static String videoUrl = "file:///android_asset/video.html";

    public static String getTermsUrl() { return termsUrl; }

    public static String getPrivacyUrl() { return privacyUrl; }
}
