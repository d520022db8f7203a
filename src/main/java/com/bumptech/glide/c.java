package com.bumptech.glide;

/**
 * The app's dialog-button callback: o is the first button (close or back), p the second (confirm),
 * q an optional third action. Subclasses switch on their own kind.
 */
public abstract class c {
    public abstract void o(Object... args);

    public abstract void p(Object... args);

    public void q() {
    }
}
