package app.callback;

/**
 * The app's dialog-button callback: onCancel is the first button (close or back), onConfirm the
 * second (confirm), onDismiss an optional third action. Subclasses switch on their own kind.
 */
public abstract class DialogCallback {
    public abstract void onCancel(Object... args);

    public abstract void onConfirm(Object... args);

    public void onDismiss() {
    }
}
