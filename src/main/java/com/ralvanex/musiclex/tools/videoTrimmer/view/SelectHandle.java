package com.ralvanex.musiclex.tools.videoTrimmer.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvanex.musiclex.R;

import java.util.List;
import java.util.Vector;

/**
 * A SelectHandle represents the left and right select handles
 *
 */
public class SelectHandle {
    /**
     * The x coordinate of the handle
     **/
    private float positionX = 0.0f;

    /**
     * The y coordinate of the handle
     **/
    private float positionY = 0.0f;

    /**
     * The touch x offset
     **/
    private float touchOffset;

    /**
     * Matches the handle's position in the list from createHandles: 0 is left and 1 is right.
     */
    private int index;

    /**
     * The bitmap to draw
     **/
    private Bitmap bitmap;

    /**
     * Instances only come from createHandles.
     */
    private SelectHandle() {
    }

    /**
     * Gets the width of the first select handle
     *
     * @param selectHandles The select handles
     * @return int The width of the handle.
     */

    public static int getFirstWidth(List<SelectHandle> selectHandles) {
        // Expects a non-empty list, because index 0 is read directly.
        return selectHandles.get(0).getWidth();
    }

    /**
     * Gets the height of the first select handle
     *
     * @param selectHandles The select handles
     * @return int The height of the handle.
     */

    public static int getFirstHeight(List<SelectHandle> selectHandles) {
        return selectHandles.get(0).getHeight();
    }

    /**
     * Creates the select handles
     *
     * @param res The resources
     * @return List<SelectHandle> The left as also the right SelectHandle in a List.
     */
    public static List<SelectHandle> createHandles(Resources res) {
        List<SelectHandle> selectHandles = new Vector<>();
        // Exactly two handles are made: left and right.
        int handleCount = 2;
        for (int i = 0; i < handleCount; i++) {
            SelectHandle selectHandle = new SelectHandle();
            selectHandle.setIndex(i);
            int id = (i == 0) ? R.drawable.apptheme_text_select_handle_left : R.drawable.apptheme_text_select_handle_right;
            selectHandle.setBitmap(BitmapFactory.decodeResource(res, id));
            selectHandles.add(selectHandle);
        }
        return selectHandles;
    }



    /**
     * The width of the handle.
     **/
    private int width;

    /**
     * The height of the handle.
     **/
    private int height;

    /**
     * Sets the index of the select handle.
     *
     * @param index The index to set.
     */

    private void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets the bitmap of the select handle.
     *
     * @param bitmap The bitmap to set.
     */

    private void setBitmap(Bitmap bitmap) {
        // Width and height are cached from this bitmap. Nothing else updates them, so they
        // describe only the bitmap set here.
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /**
     * Return the height of the SelectHandle.
     *
     * @return int The height of the SelectHandle
     */

    private int getHeight() {
        return height;
    }

    /**
     * Gets the index of the select handle.
     *
     * @return int The index of the select handle.
     */

    public int getIndex() {
        return index;
    }

    /**
     * Sets the x position
     *
     * @param positionX x position
     */
    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    /**
     * Provides the x position
     *
     * @return float position x
     */
    public float getPositionX() {
        return positionX;
    }

    /**
     * Sets the y position
     *
     * @param positionY y position
     */
    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    /**
     * Provides the y position
     *
     * @return float position y
     */
    public float getPositionY() {
        return positionY;
    }

    /**
     * Sets the touch offset
     *
     * @param touchOffset touch offset
     */
    public void setTouchOffset(float touchOffset) {
        // The distance between the touch point and positionX, kept so a drag moves the handle
        // without a jump.
        this.touchOffset = touchOffset;
    }

    /**
     * Gets the bitmap handle
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the touch offset
     *
     * @return float touched offset
     */
    public float getTouchOffset() {
        return touchOffset;
    }

    /**
     * Returns the width of the Handle
     *
     * @return int The width of the handle
     */
    public int getWidth() {
        return width;
    }
}
