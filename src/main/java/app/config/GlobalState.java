/*
 * Process-wide static state: a volatile session token and init flag for reads across threads, plus
 * two ScheduleType constants built once at class load with codes 0 and 1.
 */
package app.config;

import schedule.ScheduleType;

import app.telemetry.PlayerSettings;

public abstract class GlobalState {
    public static volatile String sessionToken = "";
    public static volatile boolean isInitialized = false;
    public static PlayerSettings settings;
    public static boolean debugEnabled = false;

    public static final ScheduleType FALLBACK_TYPE;
    public static final ScheduleType DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = new ScheduleType(0);
        FALLBACK_TYPE = new ScheduleType(1);
    }
}
