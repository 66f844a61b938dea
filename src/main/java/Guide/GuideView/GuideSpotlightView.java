package Guide.GuideView;

import android.graphics.RectF;

public class GuideSpotlightView{
    private int mType;

    private RectF mHoleRect;

    //镂空形状-圆形（半径自适应）、矩形（矩形大小自适应）、椭圆（矩形大小自适应）
    public static final int TYPE_CIRCLE         = 0x01; //Type of the circle hole gesture
    public static final int TYPE_RECTANGLE      = 0x02; //Type of the rect hole gesture
    public static final int TYPE_OVAL           = 0x03; //Type of the oval hole gesture

    /**
     * 传入rectF,完成spotlightView
     */
    public GuideSpotlightView(RectF rectF, int holeType) {
        // Copies the four edges, so later changes to the caller's rect do not move the hole.
        mType = holeType;
        mHoleRect = new RectF();
        mHoleRect.left = rectF.left;
        mHoleRect.top = rectF.top;
        mHoleRect.right = rectF.right;
        mHoleRect.bottom = rectF.bottom;
    }


    /**
     * 获取圆形镂空的半径
     *
     * Get the radius of circle hole.
     * @return the radius
     */
    public int getRadius() {
        // Half the shorter side, truncated. For example, 200x150 gives 75.
        return (int) (Math.min(mHoleRect.width(), mHoleRect.height()) / 2.0f);
    }

    /**
     * Get the rect of the hole.
     * @return the rect
     */
    public RectF getRectF() {
        // Returns the stored rect itself, so a caller's offset moves the hole.
        return mHoleRect;
    }

    /**
     * Get the type of the hole.
     * @return the type
     */
    public int getType() {
        return mType;
    }
}
