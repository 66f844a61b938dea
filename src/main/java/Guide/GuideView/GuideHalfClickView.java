/*
 * Overlay that cuts one spotlight out of the dimmed screen and lets touches inside that spotlight
 * pass through. renderNowAction first builds the base content. It then turns the action's
 * spotlight into a hole rect, adds a 180-pixel pointer view beside the hole, and sizes mBitmap to
 * mBitmapRect. onDrawHandle paints the hole's icon into mBitmap, draws that bitmap, then strokes
 * the rest of the screen. dispatchTouchEvent tests touches against the hole rects and, on a hit,
 * reports a spotlight click 100 ms later.
 */
package Guide.GuideView;

import Guide.GuideData.GuideActionDataList;
import Guide.GuideManager.GuideTools;
import Guide.GuideManager.WantGuide;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallator.hotkidclub.widget.CustomAnimatinLeftView;
import com.vallator.hotkidclub.widget.CustomAnimatinRightView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 扣板块半透明黑色view
 */
public class GuideHalfClickView extends GuideBaseView {
    public GuideHalfClickView(Context context) {
        super(context);
        init();
    }

    public GuideHalfClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideHalfClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The list is never cleared, so each PlayGuideAction adds one more hole.
     */
    private void init() {
        mHoleList = new ArrayList<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super is not called, so children never receive events from here. A touch inside a hole
        // returns false and stays unconsumed, which lets Android offer it to views behind this
        // one. Everywhere else, returning true swallows the touch.
        for (int i = 0; i < mHoleList.size(); i++) {
            // Hole rects are compared in view coordinates. onDrawHandle shifts them by
            // mBitmapRect's origin, which stays at (0,0) while the hole lies on screen.
            if(mHoleList.get(i).getRectF().contains(event.getX(), event.getY())){
                // 触摸事件在镂空区域内，就将触摸事件继续分派下去
                delayHandleSendClick();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void renderNowAction(){
        // The base call comes first because it adds labels and images and sets mBitmapRect to the
        // full screen, which the loop below unions with the hole.
        super.renderNowAction();
        renderSpotlight();
        if(mHoleList != null && !mHoleList.isEmpty()){
            for(GuideSpotlightView hole : mHoleList){
                // The union leaves mBitmapRect as the full screen unless the hole reaches outside
                // it. An empty hole changes nothing.
                mBitmapRect.union(hole.getRectF());
                //设置动画

                if(hole.getRectF().width() > 0 && hole.getRectF().height() > 0){
                    // The pointer is 180x180 px with its top 100 px above the hole, all in pixels,
                    // not dp. For hole (400,700,500,800), "left" places it at (500,600), just
                    // right of the hole. Any other direction places it at (220,600), so its right
                    // edge meets the hole's left edge.
                    if(actionData.getSpotlight().getDirection().equals("left")){
                        CustomAnimatinLeftView imageView = new CustomAnimatinLeftView(mPlayContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        RelativeLayout.LayoutParams layoutParams = getLp("left",
                                (int)( hole.getRectF().left + hole.getRectF().width()) , "top", (int)hole.getRectF().top - 100);
                        layoutParams.width = 180;
                        layoutParams.height = 180;
                        addView(imageView, layoutParams);
                    }else{
                        CustomAnimatinRightView imageView = new CustomAnimatinRightView(mPlayContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        RelativeLayout.LayoutParams layoutParams = getLp("left",
                                (int)( hole.getRectF().left - 180 ), "top", (int)hole.getRectF().top - 100);
                        layoutParams.width = 180;
                        layoutParams.height = 180;
                        addView(imageView, layoutParams);
                    }
                }
            }
        }else{
            mBitmapRect = new RectF(0,0,100, 100);
        }

        // Same gap rule as the base: the largest distance from mBitmapRect to a screen edge, which
        // is 0 when it covers the screen.
        mStrokeWidth = Math.max(Math.max(mBitmapRect.left, mBitmapRect.top)
                , Math.max(GuideTools.getScreenWidth(getContext()) - mBitmapRect.right, GuideTools.getScreenHeight(getContext())- mBitmapRect.bottom));
        if(mBitmapRect.width() > 0 && mBitmapRect.height() > 0) {
            // Replaces the bitmap the base made with one the size of mBitmapRect.
            mBitmap = Bitmap.createBitmap((int) mBitmapRect.width(), (int) mBitmapRect.height(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(mBgColor);
        } else{
            mBitmap = Bitmap.createBitmap(100, 100 , Bitmap.Config.ARGB_8888);
            mCanvas = null;
        }

    }

    /**
     * Converts the action's spotlight into one rectangle hole. For "target" the rect comes from
     * WantGuide's cache. A null rect, or one with top 0, is treated as not laid out yet, so
     * isNeedRepaint is set and an empty rect is used.
     */
    private void renderSpotlight(){
        GuideActionDataList.GuideActionData.SpotlightBean spotlightBean = actionData.getSpotlight();
        RectF rectF = new RectF();
        //第一步，先将spotlight转换为 rectF
        if(spotlightBean.getDraw_type().equals("target")){
            //如果是target
            String target = spotlightBean.getDraw_arg().getTarget_id();
            rectF = WantGuide.getInstance().GetCacheTarget(target);
            if(rectF == null || rectF.top == 0){
                this.isNeedRepaint = true;//刚进来时，存在位置为0的情况，此时应该进行repaint
                rectF = new RectF();
            }

        }else if(spotlightBean.getDraw_type().equals("postion")){
            // For "postion", the given point is the hole's bottom-right corner: x=500, y=800 gives
            // (400,700,500,800), a 100 px square. A draw type matching neither leaves an empty
            // rect.
            rectF.left = Integer.parseInt(spotlightBean.getDraw_arg().getX()) - 100;
            rectF.top = Integer.parseInt(spotlightBean.getDraw_arg().getY()) - 100;

            rectF.bottom = rectF.top + 100;
            rectF.right = rectF.left + 100;
        }

        // GuideSpotlightView copies the rect's coordinates into its own RectF.
        mHoleList.add(new GuideSpotlightView(rectF, GuideSpotlightView.TYPE_RECTANGLE));

    }

    @Override
    protected void onDrawHandle(Canvas canvas) {
        if(mHoleList != null && mHoleList.size() > 0){
            // CLEAR mode and fill serve the circle and oval cases. The rectangle case draws
            // without a paint.
            mPaint.setXfermode(pdf);
            mPaint.setStyle(Paint.Style.FILL);

            for (GuideSpotlightView hole : mHoleList) {
                RectF holeRectF = hole.getRectF(); //Get the rect of the hole.
                // getRectF returns the hole's own rect, so this shift is stored and repeats on
                // every draw. With mBitmapRect at the origin the shift is zero.
                holeRectF.offset(-mBitmapRect.left, -mBitmapRect.top);

                switch (hole.getType()) {
                    case GuideSpotlightView.TYPE_CIRCLE:
                        mCanvas.drawCircle(holeRectF.centerX(), holeRectF.centerY(), hole.getRadius(), mPaint);
                        break;
                    case GuideSpotlightView.TYPE_RECTANGLE:
                        // The icon is reopened from assets and decoded on every draw, then scaled
                        // into the hole. It covers that part of the overlay instead of clearing
                        // it.
                        ImageView imageView = new ImageView(mPlayContext);

                        InputStream bitmapStream;
                        AssetManager assets = mPlayContext.getResources().getAssets();
                        try {
                            bitmapStream = assets.open(actionData.getSpotlight().getIcon() + ".png");
                        } catch (IOException e) {
                            e.printStackTrace();
                            bitmapStream = null;
                        }
                        BitmapFactory.Options imgopt = new BitmapFactory.Options();

                        Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null,imgopt );
                        GuideTools.close(bitmapStream);
                        if (bitmap != null) {//图标缺失时不画
                            mCanvas.drawBitmap(bitmap, null, holeRectF, null);
                        }
                        break;
                    case GuideSpotlightView.TYPE_OVAL:
                        mCanvas.drawOval(holeRectF, mPaint);
                        break;
                }
            }

            // The bitmap is drawn at mBitmapRect's position, and then the xfermode is removed.
            // Left in CLEAR mode, the stroke would clear pixels instead of painting the dim
            // colour.
            canvas.drawBitmap(mBitmap, mBitmapRect.left, mBitmapRect.top, null);
            mPaint.setXfermode(null);
            mPaint.setStyle(Paint.Style.STROKE);
            // Adding 0.1 to the width, against fillRect's offset of half the plain width, puts the
            // stroke's inner edge 0.05 px inside the bitmap, so the two overlap.
            mPaint.setStrokeWidth(mStrokeWidth + 0.1f);
            canvas.drawRect(fillRect(mBitmapRect), mPaint);
        }
    }

    private void delayHandleSendClick(){
        // The Handler binds to the calling thread's looper, which is the UI thread during touch
        // dispatch. The handler field is read when the runnable fires, 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(respondGuideHandler != null){
                    respondGuideHandler.respondClickGuideSpotlight(actionData);
                }
            }
        },100);
    }

}
