/*
 * Draws a full-screen guide overlay for one action. PlayGuideAction stores the context and action
 * data, then calls renderNowAction and then the playEffect hook. renderNowAction adds label and
 * image child views, positioned from alignment strings, and builds a screen-sized bitmap filled
 * with the translucent background colour. Drawing goes from onDraw to the onDrawHandle hook, which
 * subclasses fill in using the mBitmap, mCanvas, mPaint, mBitmapRect and mStrokeWidth prepared
 * here. recycler frees the bitmap and stops further onDrawHandle calls, and respondGuideHandler,
 * when set, receives the click callbacks that subclasses send.
 */
package Guide.GuideView;

import Guide.GuideData.GuideActionDataList;
import Guide.GuideManager.GuideTools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 蒙版View
 */

public class GuideBaseView extends RelativeLayout {

    protected Paint mPaint;
    protected float mStrokeWidth;
    /**
     * ARGB colour: black with alpha 0xb2, about 70% opaque. It is both the paint colour and the
     * fill of every new overlay bitmap.
     */
    protected int mBgColor = 0xb2000000;
    /**
     * CLEAR mode: shapes drawn with it make bitmap pixels fully transparent, which cuts holes in
     * the overlay.
     */
    protected PorterDuffXfermode pdf;

    /**
     * Canvas over mBitmap. Subclasses draw holes and icons through it before mBitmap is drawn to
     * the view.
     */
    protected Canvas mCanvas;
    protected Bitmap mBitmap;

    protected Context mPlayContext;
    protected GuideActionDataList.GuideActionData actionData;

    protected List<GuideSpotlightView> mHoleList; //待生成的GuideSpotlightView集合
    protected RectF mBitmapRect; //绘制矩形
    /**
     * Subclasses set it when a target's position is not known yet. repaint only resets it.
     */
    public boolean isNeedRepaint;//是否要重绘，达成所有view的填充
    /**
     * Set by recycler. Once it is true, onDraw skips onDrawHandle.
     */
    protected boolean isInRecycler;

    public RespondGuideHandler respondGuideHandler;

    /**
     * Frame clicks come from the whole-view click listener in GuideNoneClickView, and spotlight
     * clicks come from hole touches in GuideHalfClickView.
     */
    public interface RespondGuideHandler {
        void respondClickGuideFrame(GuideActionDataList.GuideActionData nowGuideActionData);

        void respondClickGuideSpotlight(GuideActionDataList.GuideActionData nowGuideActionData);
    }


    public GuideBaseView(Context context) {
        super(context);
        init();
    }

    public GuideBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * renderNowAction must run before playEffect because it adds the children and creates mBitmap.
     * Calling this again adds another set of children without removing the old ones.
     */
    public void PlayGuideAction(Context context, GuideActionDataList.GuideActionData guideActionData){
        mPlayContext = context;
        this.actionData = guideActionData;
        renderNowAction();

        playEffect();
    }

    protected void playEffect(){

    }

    /**
     * Only clears the flag and does not ask for a redraw.
     */
    public void repaint() {
        isNeedRepaint = false;
    }


    private void init() {
        isNeedRepaint = false; //是否需要重绘
        pdf = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //抗锯齿
        mPaint.setColor(mBgColor);
        // The inner blur of radius 10 softens the inside edge of everything this paint draws,
        // including the stroke that dims the screen around the bitmap.
        mPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
        mBitmapRect = new RectF();

        setClickable(true); //该布局设置clickable可以避免背后的内容响应。
        // ViewGroups skip onDraw by default, so without this onDrawHandle would never run.
        setWillNotDraw(false); //when the view is in the draw pass.

        isInRecycler = false;
    }

    //在此处，进行addview
    protected void renderNowAction(){
        float screenWidth = GuideTools.getScreenWidth(mPlayContext);
        float screenHeight = GuideTools.getScreenHeight(mPlayContext);

        //绘制label等其他提示view
        {
            List<GuideActionDataList.GuideActionData.RenderElementsBean> elements = actionData.getRender_elements();
            for(int i = 0; i < elements.size(); i++){
                GuideActionDataList.GuideActionData.RenderElementsBean config = elements.get(i);
                String element_type = config.getElement_type();

                //对齐属性
                GuideActionDataList.GuideActionData.RenderElementsBean.AlignmentBean alignment = config.getAlignment();
                // Each alignment is "side" or "side,offset" with the offset in dp, so "right,-20"
                // gives right and -20. An offset that is not an integer makes parseInt throw.
                // Alignment is parsed for every element, even types other than label and img,
                // which are then skipped.
                String[] xstring = alignment.getX().split(",");
                String x_align = xstring[0];
                int x_offset = 0;
                if(xstring.length > 1){
                    x_offset =  Integer.parseInt(xstring[1]);
                }
                String[] ystring = alignment.getY().split(",");
                String y_align = ystring[0];
                int y_offset = 0;
                if(ystring.length > 1){
                    y_offset =  Integer.parseInt(ystring[1]);
                }

                int x_offset_pix = GuideTools.dpToPx(mPlayContext, x_offset);
                int y_offset_pix = GuideTools.dpToPx(mPlayContext, y_offset);

                if("label".equals(element_type)){
                    // Width and height are integer dp strings, converted to pixels to give the
                    // label a fixed size.
                    int h = Integer.parseInt(config.getH());
                    int w = Integer.parseInt(config.getW());

                    int w_pix = GuideTools.dpToPx(mPlayContext, w);
                    int h_pix = GuideTools.dpToPx(mPlayContext, h);

                    TextView tv = new TextView(mPlayContext);
                    tv.setPadding(1, 1, 1, 1);
                    tv.setText(config.getInfo());
                    tv.setTextColor(Color.WHITE);
                    // 16 is in the TextView default unit, sp. Lines get 10 dp of extra spacing
                    // with a multiplier of 1.
                    tv.setTextSize(16);
                    tv.setLineSpacing(GuideTools.dpToPx(mPlayContext, 10), 1);

                    RelativeLayout.LayoutParams layoutParams = getLp(x_align, x_offset_pix, y_align, y_offset_pix);

                    layoutParams.height = h_pix;
                    layoutParams.width = w_pix;

                    addView(tv, layoutParams);
                }else if("img".equals(element_type)){
                    ImageView imageView = new ImageView(mPlayContext);

                    InputStream bitmapStream;
                    AssetManager assets = mPlayContext.getResources().getAssets();
                    try {
                        // The asset name is info plus ".png". If opening fails, the stream is left
                        // null and decoding gives no bitmap.
                        bitmapStream = assets.open(config.getInfo() + ".png");
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmapStream = null;
                    }
                    BitmapFactory.Options imgopt = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null,imgopt );
                    GuideTools.close(bitmapStream);
                    if (bitmap == null) {
                        // A missing or unreadable asset shows no image.
                        continue;
                    }
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    RelativeLayout.LayoutParams layoutParams = getLp(x_align, x_offset_pix, y_align, y_offset_pix);
                    // The image view takes the decoded bitmap's own pixel size, not a configured
                    // size.
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                    addView(imageView, layoutParams);
                }

            }

        }


        // A full-screen rect at the origin, so the stroke width below works out to 0 here.
        // Subclasses union this rect with their holes and recompute both.
        mBitmapRect = new RectF(0,0,screenWidth, screenHeight);
        // The largest gap from the rect to any screen edge. Because fillRect grows the rect by
        // half this width, a stroke this wide reaches from the rect edge to the farthest screen
        // edge.
        mStrokeWidth = Math.max(Math.max(mBitmapRect.left, mBitmapRect.top), Math.max(screenWidth - mBitmapRect.right, screenHeight - mBitmapRect.bottom));

        // This new bitmap replaces any earlier one and is filled with mBgColor next.
        mBitmap = Bitmap.createBitmap((int) mBitmapRect.width(), (int) mBitmapRect.height(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        mCanvas.drawColor(mBgColor);//初始化成背景色

    }

    /**
     * Turns an alignment into RelativeLayout rules. "right" and "bottom" pin to that parent edge
     * and negate the offset into the margin. For example, "right,-20" converted to p pixels gives
     * rightMargin p, which moves the view p pixels in from the right edge. "left" and "top" only
     * set a margin, "center" ignores the offset, and any other word sets nothing on that axis.
     * Offsets are taken as pixels.
     */
    public RelativeLayout.LayoutParams getLp(String x_align , int x_offset, String y_align, int y_offset) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if(x_align.equals("center")){
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }else if(x_align.equals("right")){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.rightMargin = -x_offset;
        }else if(x_align.equals("left")){
            layoutParams.leftMargin = x_offset;
        }

        if(y_align.equals("center")){
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }else if(y_align.equals("bottom")){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.bottomMargin = -y_offset;
        }else if(y_align.equals("top")){
            layoutParams.topMargin = y_offset;
        }

        return layoutParams;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After recycler, mBitmap is null, so subclass drawing is skipped.
        if(!isInRecycler) {
            onDrawHandle(canvas);
        }
    }

    /**
     * Hook for subclass drawing on the view's canvas. It is empty here.
     */
    protected void onDrawHandle(Canvas canvas) {

    }

    //先放大半个边框
    protected RectF fillRect(RectF rect) {
        // Returns a new rect grown by half the stroke width on each side, so a stroke drawn on it
        // has its inner edge on the original rect. For example, rect (0,0,100,100) with width 40
        // gives (-20,-20,120,120).
        RectF newRect = new RectF();
        newRect.left = rect.left - (mStrokeWidth / 2);
        newRect.top = rect.top - (mStrokeWidth / 2);
        newRect.right = rect.right + (mStrokeWidth / 2);
        newRect.bottom = rect.bottom + (mStrokeWidth / 2);
        return newRect;
    }

    /**
     * Frees the overlay bitmap. The flag set afterwards keeps onDraw from using the null bitmap.
     */
    public void recycler() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        isInRecycler = true;
    }

}
