package link;

/** The splash step LogoActivity runs once the SDKs are started (androidx.core.view.inputmethod.a_2). */
public interface Callbackable {
    void showSplashAd();
}
