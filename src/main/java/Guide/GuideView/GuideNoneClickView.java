/*
 * Overlay that dims the screen around one spotlight but keeps every touch for itself. The view is
 * clickable and has a click listener, so a tap anywhere, including inside the hole, reports a
 * frame click through respondGuideHandler. Rendering follows the same steps as GuideHalfClickView:
 * base content, a rectangle hole from the spotlight, a pointer beside it, and a bitmap sized to
 * mBitmapRect. On draw it paints the hole icon, then the bitmap, then the surrounding stroke.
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallator.hotkidclub.widget.CustomAnimatinLeftView;
import com.vallator.hotkidclub.widget.CustomAnimatinRightView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 只露出空白板块的view
 */
public class GuideNoneClickView extends GuideBaseView {

    public GuideNoneClickView(Context context) {
        super(context);
        init();
    }

    public GuideNoneClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideNoneClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHoleList = new ArrayList<>();
        // The click fires only after a full tap on this view. With no dispatchTouchEvent override,
        // touches inside the hole never reach views behind.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.i("szj_tag","on click listener");
                // The handler may be null, in which case the click is only logged.
                if(respondGuideHandler != null){
                    respondGuideHandler.respondClickGuideFrame(actionData);
                }
            }
        });
    }

    @Override
    protected void renderNowAction(){
        // Base content and the full-screen mBitmapRect come first, and the hole is unioned into
        // that rect below.
        super.renderNowAction();

        renderSpotlight();
        if(mHoleList != null && !mHoleList.isEmpty()){
            for(GuideSpotlightView hole : mHoleList){
                // The union is with the full-screen rect, so mBitmapRect changes only if the hole
                // extends past the screen.
                mBitmapRect.union(hole.getRectF());

                if(hole.getRectF().width() > 0 && hole.getRectF().height() > 0){
                    // Pointer position is in raw pixels, not dp: a 180 px square whose top is 100
                    // px above the hole's top. For "left" it sits to the hole's right; otherwise
                    // it ends at the hole's left edge.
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


        // The largest gap from mBitmapRect to a screen edge. onDrawHandle strokes with this width
        // to dim the area outside the bitmap.
        mStrokeWidth = Math.max(Math.max(mBitmapRect.left, mBitmapRect.top)
                , Math.max(GuideTools.getScreenWidth(getContext()) - mBitmapRect.right, GuideTools.getScreenHeight(getContext())- mBitmapRect.bottom));
        if(mBitmapRect.width() > 0 && mBitmapRect.height() > 0) {
            mBitmap = Bitmap.createBitmap((int) mBitmapRect.width(), (int) mBitmapRect.height(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);

            mCanvas.drawColor(mBgColor);//初始化成背景色
        } else {
            mBitmap = Bitmap.createBitmap(100, 100 , Bitmap.Config.ARGB_8888);
            mCanvas = null;
        }


    }



    /**
     * Same conversion as in GuideHalfClickView, except that only a null cached rect counts as not
     * ready. A rect with top 0 is used as it is.
     */
    private void renderSpotlight(){
        GuideActionDataList.GuideActionData.SpotlightBean spotlightBean = actionData.getSpotlight();
        RectF rectF = new RectF();
        if(spotlightBean.getDraw_type().equals("target")){

            String target = spotlightBean.getDraw_arg().getTarget_id();
            rectF = WantGuide.getInstance().GetCacheTarget(target);
            if(rectF == null) {
                // The empty rect used next gets no pointer, and its icon is drawn into zero area.
                this.isNeedRepaint = true;
                rectF = new RectF();
            }

        }else if(spotlightBean.getDraw_type().equals("postion")){
            //如果是position
            rectF.left = Integer.parseInt(spotlightBean.getDraw_arg().getX()) - 100 ;
            // For "postion", (x,y) is the bottom-right corner of a 100 px square: x=300, y=600
            // gives (200,500,300,600).
            rectF.top = Integer.parseInt(spotlightBean.getDraw_arg().getY()) - 100;

            rectF.bottom = rectF.top + 100;
            rectF.right = rectF.left + 100;
        }

        // A rectangle hole, so onDrawHandle draws the icon into it rather than clearing it.
        mHoleList.add(new GuideSpotlightView(rectF, GuideSpotlightView.TYPE_RECTANGLE));
    }


    /**
     * Only defers to the base, which skips onDrawHandle after recycler.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawHandle(Canvas canvas) {
        if(mHoleList != null && mHoleList.size() > 0){

            // CLEAR mode and fill serve the circle and oval cases. The rectangle case draws its
            // icon without a paint.
            mPaint.setXfermode(pdf);
            mPaint.setStyle(Paint.Style.FILL);

            for (GuideSpotlightView hole : mHoleList) {
                RectF holeRectF = hole.getRectF(); //Get the rect of the hole.
                // Shifts the stored hole rect itself, on every draw. The shift is zero while
                // mBitmapRect starts at the origin.
                holeRectF.offset(-mBitmapRect.left, -mBitmapRect.top);

                switch (hole.getType()) {
                    case GuideSpotlightView.TYPE_CIRCLE:
                        mCanvas.drawCircle(holeRectF.centerX(), holeRectF.centerY(), hole.getRadius(), mPaint);
                        break;
                    case GuideSpotlightView.TYPE_RECTANGLE:
                        ImageView imageView = new ImageView(mPlayContext);

                        InputStream bitmapStream;
                        AssetManager assets = mPlayContext.getResources().getAssets();
                        try {
                           // The asset name is the spotlight icon name plus ".png", read and
                           // decoded on each draw. If the icon cannot be read, the hole keeps the
                           // dim fill, because the rectangle case never clears.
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

            // Order matters: the bitmap is drawn first, then the xfermode is removed so the stroke
            // paints mBgColor around it instead of clearing.
            canvas.drawBitmap(mBitmap, mBitmapRect.left, mBitmapRect.top, null);
            mPaint.setXfermode(null);
            mPaint.setStyle(Paint.Style.STROKE);
            // The extra 0.1 makes the stroke overlap the bitmap edge by 0.05 px, given fillRect's
            // offset of half the width.
            mPaint.setStrokeWidth(mStrokeWidth + 0.1f);
            canvas.drawRect(fillRect(mBitmapRect), mPaint);
        }
    }



}
