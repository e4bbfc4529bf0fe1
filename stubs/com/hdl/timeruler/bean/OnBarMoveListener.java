// Stands in for com.hdl.timeruler.bean.OnBarMoveListener (callbacks of dragging and zooming a TimeRulerView).
package com.hdl.timeruler.bean;

public interface OnBarMoveListener {

    void onDragBar(boolean isDrag, long currentTimeMillis);

    void onBarMoving(long currentTimeMillis);

    void onBarMoveFinish(long currentTimeMillis);

    void onMaxScale();

    void onMinScale();

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();
}
