/*
 * Stand-in for JazzyViewPager (not served by a registry): a ViewPager that keeps the page object of
 * each position and its transition effect; pages move with the plain ViewPager animation.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion
    }

    private final HashMap<Integer, Object> objects = new HashMap<>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only; unlike JazzyViewPager, pages keep the plain ViewPager animation.
     */
    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public TransitionEffect getTransitionEffect() {
        return effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    public Object getObjectForPosition(int position) {
        return objects.get(position);
    }
}
