// Small working replacement for the CircularImageView library (com.mikhaellopez.circularimageview),
// which no registry here serves: an ImageView that shows its image clipped to a circle.
package com.mikhaellopez.circularimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clips the image to a circle centred in the padded area; unlike the library, it draws no border
 * or shadow.
 */
public class CircularImageView extends ImageView {
    private final Path circle = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        circle.reset();
        circle.addCircle(left + width / 2f, top + height / 2f,
                Math.max(0f, Math.min(width, height) / 2f), Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
