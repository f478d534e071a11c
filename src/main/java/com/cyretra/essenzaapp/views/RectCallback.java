/*
 * Single-method callback through which an updated Rect is passed to its receiver.
 */
package com.cyretra.essenzaapp.views;

import android.graphics.Rect;

public interface RectCallback {
    void onRectChanged(Rect rect);
}
