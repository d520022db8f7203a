/*
 * Draws a downward-pointing arrow with the base class paint, scaled to the current bounds, with
 * its tip at bottom centre and its stem reaching the top edge. The Path lives in a field and is
 * rebuilt inside draw only when the bounds width or height differs from the cached size, so
 * repeated draws at one size reuse it. Because the cache starts at 0×0, zero-sized bounds never
 * build the path.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import graphics.BaseIconDrawable;

public final class HomeIconDrawable extends BaseIconDrawable {
    public final Path path;
    public int cachedWidth;
    public int cachedHeight;

    public HomeIconDrawable() {
        this.cachedWidth = 0;
        this.cachedHeight = 0;
        this.path = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        int width = bounds.width();
        int height = bounds.height();

        int i = this.cachedWidth;
        Path homePath = this.path;
        // Rebuild the arrow outline only when the size changes.
        if (i != width || this.cachedHeight != height) {
            // Stroke scales with width and truncates by integer division: width 225 gives 30, and
            // width 100 gives 13.
            int stroke = 30 * width / 225;
            homePath.reset();
            float strokeSize = stroke;
            float sq = strokeSize * 0.70710677F;
            float fullWidth = width;
            float halfWidth = fullWidth / 2.0F;
            float fullHeight = height;

            homePath.moveTo(halfWidth, fullHeight);
            float halfHeight = fullHeight / 2.0F;
            homePath.lineTo(0.0F, halfHeight);
            float shoulder = halfHeight - sq;
            homePath.lineTo(sq, shoulder);

            float halfStroke = strokeSize / 2.0F;
            float start = halfWidth - halfStroke;
            // For 225×225, sq ≈ 21.21 and stem = 225 − 42.43 − 15 ≈ 167.57, which is where the
            // stem meets the inner edges of the arrowhead.
            float stem = fullHeight - strokeSize / 0.70710677F - halfStroke;

            homePath.lineTo(start, stem);
            homePath.lineTo(start, 0.0F);
            float end = halfWidth + halfStroke;
            homePath.lineTo(end, 0.0F);
            homePath.lineTo(end, stem);
            homePath.lineTo(fullWidth - sq, shoulder);
            homePath.lineTo(fullWidth, halfHeight);
            homePath.close();

            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.drawPath(homePath, this.paint);
    }
}
