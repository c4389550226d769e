package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Android-Image-Cropper's CropImageView: shows a bitmap and crops it to its crop
 * window, the largest centred square of the bitmap, grown to the minimum result size and clamped
 * to the bitmap.
 */
public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private int minCropResultWidth;
    private int minCropResultHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minCropResultWidth = minCropResultWidth;
        this.minCropResultHeight = minCropResultHeight;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // 400x300 gives 300x300 at x 50; the library crops the user's window.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.min(bitmap.getWidth(), Math.max(side, minCropResultWidth));
        int height = Math.min(bitmap.getHeight(), Math.max(side, minCropResultHeight));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
