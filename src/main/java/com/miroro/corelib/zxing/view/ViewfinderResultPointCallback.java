/*
 * Forwards each possible result point that zxing reports while decoding to the viewfinder view,
 * which draws those points over the camera preview.
 */
package com.miroro.corelib.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView02 viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView02 viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }

}
