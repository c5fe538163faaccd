package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for the expandable-layout library's ExpandableRelativeLayout, which no registry here
 * serves. It keeps only the members this app calls: expand() opens the layout to its content,
 * collapse() closes it to nothing and move() sets the given height. Each change is applied at
 * once; the duration and interpolator of move() are not animated.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private boolean expanded = true;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        expanded = true;
    }

    public void collapse() {
        setLayoutHeight(0);
        expanded = false;
    }

    public void move(int height, long duration, TimeInterpolator interpolator) {
        setLayoutHeight(height);
        expanded = height > 0;
    }

    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
    }
}
