/*
 * Stand-in for the swipe library's SwipeLayout, which no registry reached here serves; written
 * from the calls in SwipeAdapter. The first child is the bottom view, lying still under the last
 * child, the surface. Dragging the surface away from the right edge reveals the bottom view; let
 * go past half of the bottom view's width it stays open, else it closes.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown }

    public enum DragEdge { Right }

    private final int touchSlop;
    private float downX;
    private float downTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** LayDown is the only mode this stand-in has. */
    public void setShowMode(ShowMode showMode) {
    }

    /** Right is the only edge this stand-in has. */
    public void setDragEdge(DragEdge dragEdge) {
    }

    public void open() {
        surface().setTranslationX(openTranslation());
    }

    public void close() {
        surface().setTranslationX(0);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /** Where the surface stands when open: moved left by the bottom view's width. */
    private int openTranslation() {
        return -getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downTranslation = surface().getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = downTranslation + event.getX() - downX;
                surface().setTranslationX(Math.max(openTranslation(), Math.min(0, x)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (surface().getTranslationX() < openTranslation() / 2f) {
                    open();
                } else {
                    close();
                }
                break;
        }
        return true;
    }
}
