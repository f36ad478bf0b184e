package a24me.veltaza.utils;

import java.util.regex.Pattern;

/** Constants of the older code generation (same meanings as AppConfig's). */
public final class Const {
    private Const() {
    }

    /** Same order as AppConfig.SyncState: the ordinal is the syncState column. */
    public enum STATES { NEED_TO_SYNC, UPLOADING, SYNCED, FAILED, NEED_RETRY }

    public enum SHOWTYPES { AGENDA, WEEK, MONTH, WEEK_LIST }

    public enum PHONE_AUTH { FIREBASE, FACEBOOK }

    /** Values of a group's ActiveReminders setting. */
    public static final class GROUP_METADATA_MUTE {
        public static final String MUTED = "0";
        public static final String UNMUTED = "1";
    }

    public static boolean isDebug = false;

    public static PHONE_AUTH authType = PHONE_AUTH.FIREBASE;

    /** Prefix of a Google Tasks id kept in an event's thirdPartyIds ("GTask*abc"). */
    public static final String GOOGLE_TASK_LABEL = "GTask*";

    /** Prefix of the thirdPartyIds key of a Google Tasks account. */
    public static final String GOOGLE_TASK_EMAIL_LABEL = "GTaskAccount*";

    public static final String defaultEventColor = "0";

    public static final String TOS_LINK = AppConfig.termsUrl;

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = AppConfig.emailPattern;
}
