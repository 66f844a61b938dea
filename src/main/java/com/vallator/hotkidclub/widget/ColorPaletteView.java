/*
 * A touch-driven color wheel: dragging around a center point rotates the wheel bitmap, and each
 * redraw reads the bitmap pixel that the rotation brings to the top and hands its color to the
 * MoveInterface listener. onMeasure places the center below the view's bottom edge and sets the
 * wheel radius and its bounding square. onTouchEvent turns changes in finger angle into
 * totalSpanAngle and calls invalidate. onDraw applies that angle as a rotation before drawing and
 * sampling, so both drawing and touch handling rely on the center, radius and square that
 * measurement sets.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vallator.hotkidclub.R;

public class ColorPaletteView extends View {
    private Paint mArcPaint;
    private Paint mCirclePaint;
    private Paint mLinePaint;
    private Paint mOutCirclePaint;
    private Paint mOutArcPaint;
    private Paint mImgPaint;
    /**
     * Decoded once per instance. It is both the drawn wheel and the source of the sampled color,
     * read in its own pixel coordinates.
     */
    private Bitmap mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_palette_icon);


    //最大的外弧半径
    private int mArcRadius;
    //实心小圆的圆心
    private int mCircleRadius = 42;
    //底圆半径
    private int mOutCircleRadius = 50;


    //实心小圆圆心角的偏移
    private int startDegrees = 16;
    //圆弧宽度
    private int ArcWidth = 130;
    //圆弧内半径
    private int insideRadius;



    private int[] colors = {
            R.color.colorPalette1,  R.color.colorPalette2, R.color.colorPalette3,
            R.color.colorPalette4, R.color.colorPalette5, R.color.colorPalette6,
            R.color.colorPalette7, R.color.colorPalette8, R.color.colorPalette9,
            R.color.colorPalette10, R.color.colorPalette11, R.color.colorPalette12};

    //返回显示颜色的接口
    public interface MoveInterface {
        /**
         * Called from every onDraw with the sampled pixel, so it fires on each redraw, not only
         * when the color changes.
         */
        void getCurrentColor(int color);
    }

    //色彩平分的个数
    private int count = 12;
    //每等分的角度
    private int intervalAngle;
    //默认起始角度
    private int startAngle = 270;
    private int endAngle = 180;


    private float outArcWidth = 146f;
    private RectF mArcRectf;

    private Matrix matrix = new Matrix();

    /**
     * Index of the segment at the top, 0 to 11, recomputed on each accepted drag step.
     */
    private int pos = 0;

    private MoveInterface moveInterface;

    public void setMoveInterface(MoveInterface moveInterface) {
        this.moveInterface = moveInterface;
    }

    public ColorPaletteView(Context context) {
        super(context);
        init();
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化调色环相关
    private void init() {
        Log.e("CXX", "width" + getWidth());
        mOutArcPaint = new Paint();
        mOutArcPaint.setAntiAlias(true);
        mOutArcPaint.setStrokeWidth(outArcWidth);
        mOutArcPaint.setColor(Color.WHITE);
        mOutArcPaint.setStyle(Paint.Style.STROKE);


        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeWidth(ArcWidth);
        mArcPaint.setStyle(Paint.Style.FILL_AND_STROKE);



        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(0xffDDDDDD);
        mLinePaint.setStrokeWidth(1);

        mCirclePaint = new Paint();
        mCirclePaint.setStrokeWidth(1);
        mCirclePaint.setColor(getResources().getColor(colors[3]));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mOutCirclePaint = new Paint();
        mOutCirclePaint.setStrokeWidth(1);
        mOutCirclePaint.setColor(Color.WHITE);
        mOutCirclePaint.setAntiAlias(true);
        mOutCirclePaint.setStyle(Paint.Style.FILL);

        pdf = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        mImgPaint = new Paint();
        mImgPaint.setFilterBitmap(true);

        // 360 / 12 gives 30 degrees per color segment.
        intervalAngle = 360 / count;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }

    PaintFlagsDrawFilter pdf;
    @Override
    protected void onDraw(Canvas canvas) {
        // Rotates clockwise by the accumulated drag angle about the wheel center. The reset below
        // stops the next frame from stacking a second rotation onto this one.
        matrix.postRotate(totalSpanAngle,mCenterX,mCenterY);
        canvas.concat(matrix);
        canvas.setDrawFilter(pdf);
        // Stretches the whole bitmap into the square around the center, so the wheel's radius on
        // screen is mArcRadius whatever the bitmap size.
        canvas.drawBitmap(mBgBitmap, null, mArcRectf, mImgPaint);

        matrix.reset();
        int radius = 10;
        int x = 0;
        int y = 0;
        // Every branch reduces to x = w/2 − r·sin(angle), y = h/2 − r·cos(angle) with r = w/2 −
        // 10, which is the bitmap point that a clockwise turn by angle brings to the top. A
        // negative remainder such as −30 falls into the last branch and yields the same point as
        // 330.
        int angle = totalSpanAngle % 360;
        Log.i("colorpallate+++", "angle=" + angle);
        if(angle<=90 && angle >= 0){
            // At angle 90 this gives x = 10, y = h/2, which is the wheel's left edge, 10 px in.
            x = (int) (mBgBitmap.getWidth()/2-(mBgBitmap.getWidth()/2-radius)* Math.sin(angle*Math.PI/180));
            y = (int) (mBgBitmap.getHeight()/2-(mBgBitmap.getWidth()/2-radius) * Math.cos(angle*Math.PI/180));
        }else if(angle>90 && angle<=180){
            angle = angle -90;
            x = (int) (mBgBitmap.getWidth()/2-(mBgBitmap.getWidth()/2-radius) * Math.cos(angle*Math.PI/180));
            y = (int) (mBgBitmap.getHeight()/2+(mBgBitmap.getWidth()/2-radius) * Math.sin(angle*Math.PI/180));
        }else if(angle>180 && angle<=270){
            angle = 270-angle;
            x = (int) (mBgBitmap.getWidth()/2+(mBgBitmap.getWidth()/2-radius) * Math.cos(angle*Math.PI/180));
            y = (int) (mBgBitmap.getHeight()/2+(mBgBitmap.getWidth()/2-radius) * Math.sin(angle*Math.PI/180));
        }else{
            angle = angle -270;
            x = (int) (mBgBitmap.getWidth()/2+(mBgBitmap.getWidth()/2-radius) * Math.cos(angle*Math.PI/180));
            y = (int) (mBgBitmap.getHeight()/2-(mBgBitmap.getWidth()/2-radius) * Math.sin(angle*Math.PI/180));
        }

        Log.i("colorpallate---", "x=" + x + ";y=" + y);

        int color = mBgBitmap.getPixel(x,y);
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        Log.i("colorpallate====", a + "," + r + "," + g + "," + b);
        //RGB就直接获取用如下的方式：
        if(moveInterface != null){
            // Color.rgb rebuilds the color with full alpha, so the pixel's own alpha is dropped.
            moveInterface.getCurrentColor(Color.rgb(r, g, b));
        }

    }



    /**
     * Draws a filled circle, then SRC_IN keeps source pixels only where that circle is. The bitmap
     * is drawn unscaled at 0,0, so only its top-left width-by-width area can appear.
     */
    private Bitmap createCircleImage(Bitmap bitmap, int width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleImage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleImage);
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleImage;
    }

    //初始化尺寸
    private void initSize() {
        // insideRadius is the inner edge of an ArcWidth-wide ring centered on mArcRadius.
        insideRadius = mArcRadius - ArcWidth / 2;
        mArcRectf = new RectF(mCenterX - mArcRadius,
                mCenterY - mArcRadius,
                mCenterX + mArcRadius,
                mCenterY + mArcRadius);

    }


    private int defaultValue;
    private int screenHeight,screenWidth;
    private int width,height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureWidth must run first because it sets defaultValue, which measureHeight reads.
        // initSize then needs the center and radius that both calls set.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        initSize();


    }


    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 默认的尺寸
        defaultValue = Integer.MAX_VALUE;
        // With defaultValue at Integer.MAX_VALUE, AT_MOST takes the parent's size. UNSPECIFIED
        // falls back to the screen width read in init.
        if (specMode == MeasureSpec.AT_MOST) {
            // 因为布局为wrap_content，此处大小可根据子视图的大小来改变，但不能超过父视图指定的大小
            width = Math.min(defaultValue, specSize);//最多是父窗体的尺寸
        } else if (specMode == MeasureSpec.EXACTLY) {
            // 因为布局为match_parent或者dp，要精确设定尺寸为specSize
            width = specSize;
        } else { // MeasureSpec.UNSPECIFIED
            // 未指定尺寸，这种情况不应该存在，指定一个默认值
            width = screenWidth;
        }
        mCenterX = width / 2;
        return width;
    }

    //测量View的高
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 默认的尺寸
        if (specMode == MeasureSpec.AT_MOST) {
            Log.e("CXX","size" + specSize+  "defaultValue" + defaultValue);
            height = Math.min(defaultValue, specSize);
        } else {
            // EXACTLY 或 UNSPECIFIED 时直接使用 specSize
            height = specSize;
        }
        // A center 180 px below the bottom edge leaves only the top of the wheel visible. For
        // example, height 400 gives center 580 and radius (int)(580 − 36.5) = 543, so the wheel's
        // top sits 37 px below the view's top.
        mCenterY = height + 180;
        mArcRadius = (int) (mCenterY- outArcWidth/4);
        return height;

    }

    private boolean isCanMove;
    private int mCenterX;
    private int mCenterY;

    private int lastScanDegrees;//上次滑到的角度
    private int scanDegrees;//当前滑到的角度
    private int finalDegrees;//最终停留的角度
    /**
     * Accumulated rotation in degrees, read by onDraw. It is never wrapped, so it can go past
     * ±360.
     */
    private int totalSpanAngle;
    private int mode;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag can rotate the wheel only after a fresh press.
                isCanMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isCanMove) return false;
                float nowY = event.getY();
                float nowX = event.getX();

                float startX = nowX > mCenterX ? nowX - mCenterX : mCenterX - nowX;
                float startY = nowY < mCenterY ? mCenterY - nowY : nowY - mCenterY;
                float r = startX * startX + startY * startY;

                Log.e("CXX", "sqrt" + Math.sqrt(r) + "radius" + (mArcRadius - 40));
                // A move inside mArcRadius − 70 ends the drag until the next ACTION_DOWN.
                if (Math.sqrt(r) < mArcRadius - 70) {
                    Log.e("CXX", "终止滑动");
                    isCanMove = false;
                    return false;
                }

                // acos of horizontal offset over distance gives 0 to 90 degrees. The quadrant
                // checks widen this to 0 to 360, measured clockwise on screen from the right of
                // the center: straight above gives 90, then 180 + 90 = 270.
                double v = Math.acos(startX / (float) Math.sqrt(r));
                v = Math.toDegrees(v);
                Log.e("CXX", "acos" + v);
                if (nowX <= mCenterX && nowY >= mCenterY) {//第三象限
                    Log.e("cxx", "第三象限");
                    v = 180 - v;
                } else if (nowX <= mCenterX && nowY <= mCenterY) {//第二象限
                    v += 180;
                    Log.e("CXX", "第二象限");
                } else if (nowX >= mCenterX && nowY <= mCenterY) {
                    v = 360 - v;//第一象限
                    Log.e("CXX", "第一象限");
                } else {
                    Log.e("CXX", "第四象限");
                }
                Log.e("cxx", "v" + v);
                lastScanDegrees = scanDegrees;
                scanDegrees = (int) v;
                // Only steps of 1 to 9 degrees turn the wheel. The 359-to-1 wrap (diff −358) and
                // any large jump, such as one from a stale scanDegrees on the first move after a
                // press, are dropped while scanDegrees still advances.
                int diff = scanDegrees - lastScanDegrees;
                Log.e("diff", "diff" + totalSpanAngle);
                if(Math.abs(diff)>0 && Math.abs(diff) <10) {
                    totalSpanAngle += diff;
                    // Adding 360 and taking % 360 again makes the remainder non-negative. For
                    // example, totalSpanAngle 0 gives (−15 + 360) % 360 = 345, 345 / 30 = 11, so
                    // pos is 0; 45 gives 30 / 30 = 1, so pos is 10.
                    pos = 11 - (((totalSpanAngle-intervalAngle/2) % 360 + 360) % 360) / intervalAngle;
                    invalidate();
                }
                break;
        }
        // Returning true for ACTION_DOWN and other actions keeps the following move events coming
        // to this view.
        return true;
    }
}
