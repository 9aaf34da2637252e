package com.zallario.peanut.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The players' marks that the code shows and hides one by one carry their word in a view that
 * names the mark (android:labelFor): that view shows and hides with its mark.
 */
public final class MarkWords {
    private MarkWords() {
    }

    /** Gives each view under root that names a mark the visibility of that mark. */
    public static void follow(View root) {
        follow(root, root);
    }

    private static void follow(View root, View view) {
        int markId = view.getLabelFor();
        if (markId != View.NO_ID) {
            View mark = root.findViewById(markId);
            if (mark != null) {
                view.setVisibility(mark.getVisibility());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                follow(root, group.getChildAt(i));
            }
        }
    }
}
