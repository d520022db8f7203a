/*
 * Builds one rounded grey chip per entry of data for a TagFlowLayout and asks the attached layout
 * to redraw when notifyDataChanged is called. Until something sets layout, that notification does
 * nothing.
 */
package tags;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.elnenix.dayou.drama.component.flowlayout.TagFlowLayout;

import app.common.DisplayUtils;

import java.util.List;

/**
 * Adapter of a TagFlowLayout: one chip per entry of data. Call notifyDataChanged after changing
 * data.
 */
public class HistoryTagAdapter {
    public List data;
    public TagFlowLayout layout;

    public HistoryTagAdapter(List data) {
        this.data = data;
    }

    public final void notifyDataChanged() {
        if (layout != null) {
            layout.onDataChanged();
        }
    }

    public View getView(TagFlowLayout parent, Object item) {
        TextView tag = new TextView(parent.getContext());
        // String.valueOf turns any item, including null, into the chip's text rather than
        // throwing.
        tag.setText(String.valueOf(item));
        tag.setTextColor(Color.DKGRAY);
        // Padding and corner radius are given in dp and turned into pixels, so chips keep their
        // size across screen densities.
        tag.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(DisplayUtils.dpToPx(14));
        tag.setBackground(background);
        return tag;
    }
}
