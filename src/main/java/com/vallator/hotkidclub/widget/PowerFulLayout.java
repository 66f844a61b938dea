/*
 * Turns two-finger pinches into a scale factor for the children that are neither ImageView nor
 * MapView, and turns one-finger moves into scrolling of the whole layout. onInterceptTouchEvent
 * takes every multi-pointer event so it reaches onTouchEvent, which feeds it to a
 * ScaleGestureDetector. The detector's listener writes scale while pinching and commits it to
 * preScale when the pinch ends. Single-pointer events scroll only when preScale is at least 1.4,
 * the drag flag is set and more than 300 ms have passed since the last pinch end or finger lift. A
 * registered callback hears every live scale and the committed one.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.MapView;

/**
 * Pinch-zoom and drag layout. Pinch scales the children (but images and maps). Single-finger drag scrolls
 * the content once the committed scale reaches 1.4.
 */
public class PowerFulLayout extends FrameLayout{
    private ScaleGestureDetector mScaleGestureDetector = null;
    private long lastMultiTouchTime;//最后用多指触碰的时间
    private boolean needToHandle = true;//是否处理单指拖动
    private int screenWidth;
    private int screenHeight;
    /**
     * Scale of the pinch in progress; it becomes preScale when the pinch ends.
     */
    private float scale;
    /**
     * Committed scale: the base each new pinch adds to, and the value checked against 1.4 before
     * single-finger dragging.
     */
    private float preScale = 1.0f;

    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    private OnTouchCallBack onTouchCallBack = null;

    public PowerFulLayout(Context context) {
        super(context);
        init(context);
    }

    public PowerFulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PowerFulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int pointerCount = ev.getPointerCount();
        if (pointerCount > 1){
            // Taking over any multi-finger event sends the rest of the gesture to onTouchEvent, so
            // children never receive a pinch.
            return true;
        }else{
            int action = ev.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    // Storing the start point here gives a later drag a reference, since children
                    // may consume the DOWN. A new touch may drag, even after a pinch that was cancelled.
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    needToHandle = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount > 1){
            int action = event.getActionMasked();
            switch (action){
                // A finger lifts: the drag goes on from the finger that stays.
                case MotionEvent.ACTION_POINTER_UP:
                    lastMultiTouchTime = System.currentTimeMillis();
                    needToHandle = true;
                    // With two fingers, lifting index 0 leaves index 1, otherwise index 0 stays;
                    // resetting the start point keeps the next MOVE from jumping.
                    int stays = event.getActionIndex() == 0 ? 1 : 0;
                    downX = (int) event.getX(stays);
                    downY = (int) event.getY(stays);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger turns dragging off until a finger lifts.
                    needToHandle = false;
                    break;
            }
            return mScaleGestureDetector.onTouchEvent(event);
        }else{
            // Below the drag threshold, single-finger events are still consumed but do nothing.
            if (preScale<1.4){
                return true;
            }else if (System.currentTimeMillis() - lastMultiTouchTime > 300 && needToHandle){
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_MOVE:
                        Log.e("PowerFulLayout","------move");
                        moveX = (int) event.getX();
                        moveY = (int) event.getY();
                        int differX = downX -moveX;
                        int differY = downY - moveY;
                        // Start minus current makes the content follow the finger: moving from x
                        // 100 to x 80 gives scrollBy(20, …), shifting the content 20 px left.
                        scrollBy(differX,differY);
                        // Moving the start point to the current one makes each MOVE scroll only by
                        // its own step.
                        downX = moveX;
                        downY = moveY;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                }
                return true;
            }else{
                // Events that arrive too soon after a pinch, or while dragging is off, are left
                // unconsumed.
                return false;
            }
        }
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener{

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Because onScale returns false, the detector does not advance its previous span, so
            // this stays at the span where the pinch began and the difference is cumulative: with
            // preScale 1.0, a start span of 400 px and a current span of 600 px, scale becomes 1.0
            // + 200/1000 = 1.2.
            float preSpan = detector.getPreviousSpan();
            float currentSpan = detector.getCurrentSpan();
            float shownScale = scale;
            if (currentSpan < preSpan) {
                 scale = preScale - (preSpan - currentSpan)/1000f;
            } else if (currentSpan > preSpan) {
                 scale = preScale + (currentSpan - preSpan)/1000f;

            } else {
                 scale = preScale;
            }
            Log.e("scale===:",""+ scale);
            // Only values under 25 reach the children; the branches above add or remove 1/1000 of
            // scale per pixel of span change.
            if (scale < 25) {
                for (int index = 0;index < getChildCount();index++){
                    if (!(getChildAt(index) instanceof ImageView) && !(getChildAt(index) instanceof MapView)){
                        getChildAt(index).setScaleX(scale);
                        getChildAt(index).setScaleY(scale);
                    }
                }
                if (onTouchCallBack != null) {
                    onTouchCallBack.scaleCallBack(scale);
                }
            } else {
                // Past the limit the children keep their scale, and so does the scale committed at the end.
                scale = shownScale;
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on reporting onScale for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Committing here makes the next pinch start from the current zoom and decides whether
            // dragging is allowed.
            preScale = scale;
            if (onTouchCallBack != null) {
                onTouchCallBack.scaleCallBack1(preScale);
            }
            Log.e("preScale===:",""+ scale);
            // Stamping the end time starts the 300 ms pause before single-finger dragging.
            lastMultiTouchTime = System.currentTimeMillis();
        }
    }

    public void setOnTouchCallBack(OnTouchCallBack onTouchCallBack){
        this.onTouchCallBack = onTouchCallBack;
    }

    public interface OnTouchCallBack{
        /**
         * Called on each onScale step below the limit, with the live scale.
         */
        void scaleCallBack(float currentScale);
        /**
         * Called at each pinch end with the committed scale.
         */
        void scaleCallBack1(float currentScale);
    }
}
