/*
 * Draws a translucent overlay across the whole view with one transparent rounded rectangle cut
 * out. setHole sets the colour, corner radius and hole rectangle, then triggers a redraw. onDraw
 * fills the view's full bounds with the even-odd rule, which leaves the hole unpainted.
 */
package com.brarara.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import common.core.util.DisplayUtils;

/**
 * 引导蒙层：整屏半透明底色，中间挖出一个圆角透明区域
 */
public class FrameLayoutWithHole extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored in pixels after setHole converts the dp values.
     */
    private final RectF hole = new RectF();
    private float radius;

    public FrameLayoutWithHole(Context context) {
        this(context, null);
    }

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default. Without this line, the overlay would never paint.
        setWillNotDraw(false);
    }

    /**
     * 圆角、上边距和高度为 dp；左边距和宽度为 px
     */
    public void setHole(int color, int radiusDp, int left, int topDp, int width, int heightDp) {
        paint.setColor(color);
        radius = DisplayUtils.dpToPx(radiusDp);
        int top = DisplayUtils.dpToPx(topDp);
        // Mixed units: left and width arrive in pixels, top and height in dp. For example, left=40
        // and width=300 with a 200 px top and a 120 px height give a hole from (40,200) to
        // (340,320).
        hole.set(left, top, left + width, top + DisplayUtils.dpToPx(heightDp));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Under even-odd filling, the area inside both the outer rectangle and the hole is covered
        // twice, so it stays unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(hole, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
