package com.cyretra.essenzaapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import edu.linfield.traditions.R;

/**
 * A custom layout that applies a scrim to system window insets (status and navigation bars with
 * translucent UI).
 *
 * Use: Add this as the root view of your layout.  When it is inflated, it will listen for the
 * system windows insets to be applied (via the fitSystemWindows() method), and then draw the
 * scrim drawable over them.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }


    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Index 0 of the ScrimInsetsView attributes is read as the scrim drawable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyle, 0);
        if (a != null) {
            this.insetDrawable = a.getDrawable(0);

            a.recycle();
            // Skips drawing until insets arrive; fitSystemWindows turns drawing on only when a
            // drawable exists.
            setWillNotDraw(true);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied because the framework may reuse the Rect it passes in.
        systemInsets = new Rect(insets);
        setWillNotDraw(insetDrawable == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onRectChanged(insets);
        }
        // Returning true consumes the insets, so child views get no padding from them.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (systemInsets == null || insetDrawable == null) {
            return;
        }
        int sc = canvas.save();
        // Moves the canvas by the scroll offset so the scrims stay fixed over the window edges
        // while content scrolls.
        canvas.translate(getScrollX(), getScrollY());

        // Top scrim
        scrimBounds.set(0, 0, width, systemInsets.top);
        insetDrawable.setBounds(scrimBounds);
        insetDrawable.draw(canvas);

        // Bottom scrim
        scrimBounds.set(0, height - systemInsets.bottom, width, height);
        insetDrawable.setBounds(scrimBounds);
        insetDrawable.draw(canvas);

        // Left scrim
        scrimBounds.set(0, systemInsets.top, systemInsets.left, height - systemInsets.bottom);
        insetDrawable.setBounds(scrimBounds);
        insetDrawable.draw(canvas);

        // Right scrim
        scrimBounds.set(width - systemInsets.right, systemInsets.top, width, height - systemInsets.bottom);
        insetDrawable.setBounds(scrimBounds);
        insetDrawable.draw(canvas);

        canvas.restoreToCount(sc);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets an animated scrim drawable invalidate this view only while it is attached.
        if (insetDrawable != null)
            insetDrawable.setCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetDrawable != null)
            insetDrawable.setCallback(null);
    }

    /**
     * Allows the calling container to specify a callback for custom processing when insets change (i.e. when
     * {@link #fitSystemWindows(android.graphics.Rect)} is called).
     */
    public void setOnInsetsCallback(RectCallback callback) {
        this.insetsCallback = callback;
    }

    private Drawable insetDrawable;
    private Rect scrimBounds = new Rect();
    private Rect systemInsets;
    private RectCallback insetsCallback;
}
