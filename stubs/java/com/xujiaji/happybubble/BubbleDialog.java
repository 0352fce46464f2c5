/*
 * Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble): not the library; a small
 * working replacement with the members this app calls. A Dialog that shows its content view inside
 * its BubbleLayout below the clicked view, moved by the asked offsets, the pointer on the view.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    /** Where the bubble goes beside the clicked view; the app asks only for below it. */
    public enum Position {
        BOTTOM
    }

    private BubbleLayout mBubbleLayout;
    private View mContentView;
    private View mClickedView;
    private Position mPosition = Position.BOTTOM;
    private int mOffsetX;
    private int mOffsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // The bubble draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        setCanceledOnTouchOutside(true);
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public BubbleDialog setBubbleContentView(View view) {
        mContentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        mPosition = position;
        return this;
    }

    public BubbleDialog setOffsetX(int offsetX) {
        mOffsetX = offsetX;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
        return this;
    }

    @Override
    public void show() {
        if (mBubbleLayout == null) {
            mBubbleLayout = new BubbleLayout(getContext());
        }
        if (mContentView != null && mContentView.getParent() != mBubbleLayout) {
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mBubbleLayout.removeAllViews();
            mBubbleLayout.addView(mContentView);
        }
        if (mBubbleLayout.getParent() == null) {
            setContentView(mBubbleLayout);
        }
        if (mClickedView != null) {
            placeBelowClickedView();
        }
        super.show();
    }

    /** Puts the window below the clicked view (screen coordinates), the pointer on its centre. */
    private void placeBelowClickedView() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int[] location = new int[2];
        mClickedView.getLocationOnScreen(location);
        int anchorX = location[0] + mClickedView.getWidth() / 2;
        int y = location[1] + mClickedView.getHeight() + mOffsetY;

        // Too near the bottom, the window manager moves the window up to keep it on the screen.
        mBubbleLayout.measure(
                View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int width = mBubbleLayout.getMeasuredWidth();
        int height = mBubbleLayout.getMeasuredHeight();

        int x = anchorX - width / 2 + mOffsetX;
        x = Math.max(0, Math.min(dm.widthPixels - width, x));
        mBubbleLayout.setLookPosition(anchorX - x);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = x;
        lp.y = y;
        // An exact size, so the dialog theme's minimum width does not widen the bubble.
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }
}
