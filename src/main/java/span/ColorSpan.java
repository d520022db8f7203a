package span;

/** A part of a LinkTextBuilder text shown as a link in a colour. */
public final class ColorSpan {
    public final String text;
    public final int color;

    public ColorSpan(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
