package app.callback;

/**
 * Single-method callback; implementations cast each argument to the type they expect.
 */
public interface VarargsAction {
    /**
     * Performs an action.
     *
     * @param args arguments
     */
     void invoke(Object... args);

}
