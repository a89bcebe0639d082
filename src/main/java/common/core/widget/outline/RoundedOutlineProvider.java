/*
 * Gives a view a rounded-rectangle outline of its current size with a fixed radius in pixels. It
 * turns on clipping whenever the outline is computed, so content is cut at the corners.
 */
package common.core.widget.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，并按轮廓裁剪内容
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        view.setClipToOutline(true);
    }
}
