package app.listener;

/** A tapped link of a LinkTextBuilder text, given its text. */
public interface ActionListener {
    void onAction(String text);
}
