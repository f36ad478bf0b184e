// Stand-in for addisonelliott's SegmentedButtonGroup (not served): a row of child views of which
// one is selected; a tap on a child selects it and tells the listener its position.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Selects the tapped child and deselects the rest without animating: the animate flag and the
 * stored duration go unused, whereas the real library animates the moving selection.
 */
public class SegmentedButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private int position;
    private int animationDuration;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final int index = indexOfChild(child);
        child.setOnClickListener(v -> {
            if (isEnabled()) setPosition(indexOfChild(v), true);
        });
        child.setSelected(index == position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position, boolean animate) {
        if (position < 0 || position >= getChildCount()) return;
        boolean changed = this.position != position;
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        if (changed && onPositionChangedListener != null) onPositionChangedListener.onPositionChanged(position);
    }

    public void setSelectionAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public OnPositionChangedListener getOnPositionChangedListener() {
        return onPositionChangedListener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }
}
