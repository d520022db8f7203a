/*
 * Runnable that opens LogoActivity's main screen; the switch has only a default branch, so every
 * mode ends in openMainActivity.
 */
package app.splash;

import com.elnenix.dayou.drama.ui.LogoActivity;

public final class LogoSkipTask implements Runnable {

    public final int mode;
    public final LogoActivity owner;

    public LogoSkipTask(LogoActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = mode;
        LogoActivity logo = owner;
        switch (i) {
            default:
                logo.openMainActivity();
                break;
        }
    }
}
