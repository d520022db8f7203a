/*
 * Lists the two color spaces a caller can choose: sRGB and Display P3.
 */
package app.image.key;

public enum ColorSpace {

    SRGB, DISPLAY_P3
}
