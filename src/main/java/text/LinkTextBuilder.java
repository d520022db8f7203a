/*
 * Turns content into a SpannableString and puts a ClickableSpan over the first occurrence of each
 * link's text. Each span draws in the link's colour without an underline and passes the link's
 * text to onLinkClick when tapped.
 */
package text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.listener.ActionListener;
import span.ColorSpan;

/**
 * Puts content into textView with each of links, found in content word for word, shown in its
 * colour and passed to onLinkClick when tapped.
 */
public final class LinkTextBuilder {
    /**
     * content, textView, context and onLinkClick are set by the caller before build runs.
     */
    public String content;
    public TextView textView;
    public Context context;
    public final List<ColorSpan> links = new ArrayList<>();
    public ActionListener onLinkClick;

    public void build() {
        SpannableString text = new SpannableString(content);
        for (ColorSpan link : links) {
            // indexOf finds only the first occurrence, so a phrase repeated in content is
            // clickable in one place.
            int start = content.indexOf(link.text);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // onLinkClick is read when the span is tapped, not when build runs.
                    onLinkClick.onAction(link.text);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(link.color);
                    paint.setUnderlineText(false);
                }
            }, start, start + link.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without LinkMovementMethod the TextView delivers no taps to its ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured block the movement method would otherwise
        // paint over a pressed link.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
