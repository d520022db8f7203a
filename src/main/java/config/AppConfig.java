package config;

/**
 * App-wide SDK state, set when the SDKs start.
 */
public final class AppConfig {
    /** The ad SDK is started. */
    public static boolean adEnabled;
    /** The short-drama SDK is started. */
    public static boolean dpSdkReady;
}
