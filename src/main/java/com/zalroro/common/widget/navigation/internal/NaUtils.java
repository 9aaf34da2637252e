/*
 * Theme and drawable helpers for the navigation widgets.
 */
package com.zalroro.common.widget.navigation.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.graphics.drawable.DrawableCompat;

public class NaUtils {

    /**
     * Resolves a theme attribute, following references, and returns its resource id, or 0 if there
     * is none.
     */
    public static int getResourceId(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(resId, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Returns the constant opaque ARGB value 0xff009688.
     */
    public static int getColorPrimary(Context context) {
        context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        return 0xff009688;
    }

    public static Drawable tint(Drawable drawable, int color) {
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        // mutate() keeps the tint off other drawables that share the same constant state.
        wrapDrawable.mutate();
        DrawableCompat.setTint(wrapDrawable, color);
        return wrapDrawable;
    }
}
