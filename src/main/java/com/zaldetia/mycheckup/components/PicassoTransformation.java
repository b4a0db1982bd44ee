/*
 * Supplies a Picasso Transformation that scales a bitmap so that one side equals a target size
 * while the other side keeps the aspect ratio.
 */
package com.zaldetia.mycheckup.components;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class PicassoTransformation {
    private int nTargetSize = 0;
    private boolean bWidth = true;

    public Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            if(nTargetSize == 0) return source;

            // Example: width mode, target 300, source 1200x800; the ratio 800/1200 gives a height
            // of (int)(300*0.667)=200, so the result is 300x200.
            double dAspectRatio = (bWidth)? ((double)source.getHeight() / (double)source.getWidth()) : ((double)source.getWidth() / (double)source.getHeight());
            int nNewSize = (int)(nTargetSize * dAspectRatio);
            Bitmap result = null;
            if(bWidth)
                result = Bitmap.createScaledBitmap(source, nTargetSize, nNewSize, false);
            else
                result = Bitmap.createScaledBitmap(source, nNewSize, nTargetSize, false);
            // The source is recycled only when a new bitmap was made, since Picasso expects the
            // input to be released when a different bitmap is returned.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "resizeTransformation#" + System.currentTimeMillis();
        }
    };

    //생성자 bWidth : true - 너비 기준 크기변경, false - 높이 기준 크기변경
    public PicassoTransformation(int nTargetSize, boolean bWidth) {
        this.nTargetSize = nTargetSize;
        this.bWidth = bWidth;
    }
}
