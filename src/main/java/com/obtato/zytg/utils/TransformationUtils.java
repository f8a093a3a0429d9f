/*
 * A Glide target that shows the loaded bitmap and then sets the ImageView's height so the bitmap
 * keeps its aspect ratio at the view's width.
 */
package com.obtato.zytg.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {

    public TransformationUtils(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            return;
        }
        view.setImageBitmap(resource);
        int src_w = resource.getWidth();
        int src_h = resource.getHeight();
        int view_w = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // 根据资源文件宽度、以及加载到ImageView上的实际宽度，计算出scale
        // 实际宽度不大于0时（尚未测量），改用LayoutParams中设置的宽度
        float scale = (float) ((view_w <= 0 ? layoutParams.width : view_w) * 0.2) / (float) (src_w * 0.2);
        layoutParams.height = (int) (src_h * scale);
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }
}
