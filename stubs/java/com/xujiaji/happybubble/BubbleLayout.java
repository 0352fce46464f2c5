/*
 * Stand-in for HappyBubble's BubbleLayout (com.xujiaji.happybubble): not the library; a small
 * working replacement with the members this app calls. A FrameLayout that draws a rounded bubble
 * with a pointer on its top edge and pads its child so it stays inside the bubble.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Draws the bubble with its pointer only on the top edge. Unlike HappyBubble's BubbleLayout, whose
 * pointer can face left, top, right or bottom, this stub cannot turn the pointer to another side.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mShadowRadius;
    private final int mInnerPadding;

    private int mBubbleColor = Color.WHITE;
    private int mShadowColor = 0x40000000;
    private int mLookLength;
    private int mLookWidth;
    private int mBubbleRadius;
    /** X of the pointer tip inside this view; -1 centres it. Set by BubbleDialog. */
    private int mLookPosition = -1;

    public BubbleLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mShadowRadius = Math.round(3 * density);
        mInnerPadding = Math.round(4 * density);
        mLookLength = Math.round(8 * density);
        mLookWidth = Math.round(12 * density);
        mBubbleRadius = Math.round(6 * density);
        mPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        updatePadding();
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        updatePadding();
        invalidate();
    }

    public void setLookLength(int length) {
        mLookLength = Math.max(0, length);
        updatePadding();
        invalidate();
    }

    public void setLookWidth(int width) {
        mLookWidth = Math.max(0, width);
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        mBubbleRadius = Math.max(0, radius);
        updatePadding();
        invalidate();
    }

    void setLookPosition(int x) {
        mLookPosition = x;
        invalidate();
    }

    private boolean drawsShadow() {
        return Color.alpha(mShadowColor) != 0;
    }

    private void updatePadding() {
        int inset = drawsShadow() ? mShadowRadius : 0;
        int side = inset + mBubbleRadius + mInnerPadding;
        setPadding(side, side + mLookLength, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int inset = drawsShadow() ? mShadowRadius : 0;
        float left = inset;
        float top = inset + mLookLength;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = Math.min(mBubbleRadius, Math.min(right - left, bottom - top) / 2f);
        float half = mLookWidth / 2f;
        float minX = left + radius + half;
        float maxX = right - radius - half;
        float lookX = mLookPosition < 0 ? (left + right) / 2f : mLookPosition;
        if (minX > maxX) {
            lookX = (left + right) / 2f;
        } else {
            lookX = Math.max(minX, Math.min(maxX, lookX));
        }

        mPath.reset();
        mRect.set(left, top, right, bottom);
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        if (mLookLength > 0 && mLookWidth > 0) {
            // Clockwise like the body, its base a pixel inside it, so the two fill as one shape.
            mPath.moveTo(lookX - half, top + 1);
            mPath.lineTo(lookX, top - mLookLength);
            mPath.lineTo(lookX + half, top + 1);
            mPath.close();
        }

        mPaint.setColor(mBubbleColor);
        if (drawsShadow()) {
            mPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawPath(mPath, mPaint);
    }
}
