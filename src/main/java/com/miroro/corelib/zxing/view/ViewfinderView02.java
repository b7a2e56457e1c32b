package com.miroro.corelib.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.miroro.corelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanner overlay that draws the possible result points reported by the decoder.
 */
public final class ViewfinderView02 extends View {

    private static final float POINT_RADIUS = 6.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

    public ViewfinderView02(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.possible_result_points));
    }

    /**
     * Called from the decode thread; the view is redrawn on the UI thread.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(point.getX(), point.getY(), POINT_RADIUS, paint);
            }
        }
    }
}
