package org.linphone.ui;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks camera sizes for the recording screen.
 */
public class MyCamPara {

    private static MyCamPara sInstance;

    public static MyCamPara getInstance() {
        if (sInstance == null) sInstance = new MyCamPara();
        return sInstance;
    }

    /**
     * The smallest preview size whose width reaches th, or the widest one when none does. With the
     * preview turned 90 degrees the camera width runs along the view height.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int th) {
        // The copy is sorted, so the caller's list keeps its order.
        List<Camera.Size> sizes = new ArrayList<>(list);
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return a.width - b.width;
            }
        });
        for (Camera.Size size : sizes) {
            // For widths 640, 1280 and 1920, th 1000 gives 1280 and th 2000 gives 1920.
            if (size.width >= th) return size;
        }
        // An empty list has no last element and throws IndexOutOfBoundsException.
        return sizes.get(sizes.size() - 1);
    }
}
