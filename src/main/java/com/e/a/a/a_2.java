package com.e.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * Draws one glyph of an icon font as a square drawable sized by d pixels.
 */
public class a_2
        extends Drawable {

    private final Context a;
    private final c_2 b;

    /**
     * -1 until a size is set, which reports no intrinsic size.
     */
    private int d = -1;
    /**
     * Base alpha chosen by the caller; setState derives the current paint alpha from it.
     */
    private int e = 255;
    private TextPaint c;

    public a_2(Context context, c_2 icon) {
        this.a = context;
        this.b = icon;
        this.c = new TextPaint();

        this.c.setTypeface(b_2.a(context));
        // Stroke style draws glyph outlines.
        this.c.setStyle(Paint.Style.STROKE);
        this.c.setTextAlign(Paint.Align.CENTER);
        this.c.setUnderlineText(false);
        this.c.setColor(Color.BLACK);
        this.c.setAntiAlias(true);
    }

    public a_2 a() {
        // Default size is 24 dip.
        return this.a(24);
    }

    public a_2 a(int sizeInDip) {
        return this.b(d_2.a(this.a, sizeInDip));
    }

    public a_2 b(int sizeInPx) {
        this.d = sizeInPx;
        // Bounds match the square size so draw fills it.
        this.setBounds(0, 0, sizeInPx, sizeInPx);
        this.invalidateSelf();
        return this;
    }

    public a_2 c(int color) {
        this.c.setColor(color);
        this.invalidateSelf();
        return this;
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public int getIntrinsicHeight() {
        return this.d;
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public int getIntrinsicWidth() {
        return this.d;
    }

    @Override
    public void draw(Canvas canvas) {
        // Text size follows bounds height, so setBounds alone rescales the glyph.
        this.c.setTextSize(getBounds().height());
        String text = String.valueOf(this.b.iJ);
        Rect bounds = new Rect();
        // Only the first character is measured, so the glyph must be a single char.
        this.c.getTextBounds(text, 0, 1, bounds);
        // Vertically centres the glyph: e.g. height 48, glyph height 30, bottom 4 gives 9 + 30 - 4
        // = 35 as baseline.
        float textBottom = (getBounds().height() - bounds.height()) / 2f + bounds.height() - bounds.bottom;
        canvas.drawText(text, getBounds().width() / 2f, textBottom, this.c);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean setState(int[] stateSet) {
        // Returning whether alpha changed tells the framework whether to redraw.
        int oldAlpha = this.c.getAlpha();
        int newAlpha = oldAlpha;
        // Half the alpha when the state check fails
        if (d_2.a(stateSet)) {
            newAlpha = this.e;
        } else {
            // E.g. base alpha 255 gives 127 in the dimmed state.
            newAlpha = this.e / 2;
        }

        this.c.setAlpha(newAlpha);
        return oldAlpha != newAlpha;
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored as the base so later state changes reuse it.
        this.e = alpha;
        this.c.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.c.setColorFilter(cf);
    }

    @Override
    public void clearColorFilter() {
        this.c.setColorFilter(null);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
