package link;

/** The splash step LogoActivity runs once the SDKs are started (app.common.SharedCallback). */
public interface Callbackable {
    void showSplashAd();
}
