/*
 * Runnable that SplashLoadCallback posts on load (mode 0) or render (mode 1) failure; every mode
 * opens the main activity the same way.
 */
package app.splash;

public final class SplashSkipTask implements Runnable {

    public final int mode;
    public final SplashLoadCallback owner;

    public SplashSkipTask(SplashLoadCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        SplashLoadCallback wrapper = owner;
        switch (mode) {
            case 0:
                wrapper.getClass();
                wrapper.activity.openMainActivity();
                break;
            default:
                wrapper.getClass();
                wrapper.activity.openMainActivity();
                break;
        }
    }
}
