/*
 * An ImageSpan that reports the surrounding text's line metrics as its own and draws its drawable
 * shifted toward the middle of the text line. Both getSize and draw get the drawable through
 * getCachedDrawable, which holds it behind a weak reference and calls getDrawable again once that
 * reference is cleared.
 */
package com.vallator.hotkidclub.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // fm may be null. When it is set, copying the paint's metrics keeps the line as tall as
        // plain text, whatever the image height.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int transY = bottom - b.getBounds().bottom;

        int hFrom = b.getBounds().height();
        int hTo = paint.getFontMetricsInt().ascent;
        int hTo2 = paint.getFontMetricsInt().descent;
        // First put the drawable's bottom on the line bottom, then add half of (height − descent +
        // ascent). For example, bottom 100, height 40, ascent −30 and descent 8 give 60 + 1 = 61.
        transY += (hFrom - hTo2 + hTo)/2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (mDrawableRef != null) {
            d = mDrawableRef.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
