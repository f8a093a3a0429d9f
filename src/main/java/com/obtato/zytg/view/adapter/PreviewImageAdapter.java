/*
 * Pages through image URLs, one zoomable PreviewView per page. instantiateItem downloads each URL
 * to a file with Glide at original size and shows that file's path, showing an error image if
 * loading fails. The Glide target is stored as a tag on the view so destroyItem can clear it when
 * the page goes away, and the target's onDestroy callback deletes the downloaded file if it is 5
 * MB or larger. Taps go to an optional OnItemClickListener2 with the page position.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.glide.GlideApp;
import com.obtato.zytg.view.widget.PreviewView;

import java.io.File;
import java.util.List;

public class PreviewImageAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Activity activity;
    private OnItemClickListener2 listener;

    public PreviewImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the PreviewView itself, so an identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The PreviewView found in this layout is what gets added to the container and returned as
        // the page object.
        final View view = LayoutInflater.from(activity).inflate(R.layout.big_image_layout, null);
        PreviewView previewView = view.findViewById(R.id.image_view);

        final String[] urls = {imageUrls.get(position)};
        previewView.setFitStart(true);
        previewView.setMaxScale(10F);

        RequestOptions options = new RequestOptions().
                override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                format(DecodeFormat.PREFER_RGB_565).
                placeholder(R.mipmap.ic_image_placeholder).
                error(R.mipmap.ic_error_img);

        // One-element array so the anonymous Target can record the downloaded file and check it
        // again in onDestroy.
        final File[] files = new File[1];

        // The Target returned by into() is tagged on the view under R.id.image_view so destroyItem
        // can read it back and clear the request.
        previewView.setTag(R.id.image_view, GlideApp.with(activity).setDefaultRequestOptions(options).download(urls[0]).into(new Target() {
            private Request request;
            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                previewView.setImage(ImageSource.resource(R.mipmap.ic_error_img));
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                setImageFile((File) resource, transition);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            // Left empty because the request sets an explicit override size, which Glide uses
            // instead of asking the target for its size.
            public void getSize(SizeReadyCallback cb) {
            }

            public void setImageFile(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The file is recorded before it is shown so onDestroy can find it later.
                files[0] = resource;
                previewView.setImage(ImageSource.uri(resource.getAbsolutePath()));
            }

            @Override
            public void setRequest(@Nullable Request request) {
                this.request = request;
            }

            @Nullable
            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void removeCallback(@NonNull SizeReadyCallback cb) {
            }

            @Override
            public void onDestroy() {
                if (files[0] != null && FileUtils.isFileExists(files[0])) {
                    // Integer division gives whole megabytes: 6,000,000 bytes gives 5859 KB, then
                    // 5 MB, so the file is deleted, while 5,200,000 bytes gives 4 MB and the file
                    // is kept.
                    long mFileSize = files[0].length() / 1024 / 1024;
                    if (mFileSize >= 5) {
                        FileUtils.delete(files[0]);
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        }));
        container.addView(previewView);

        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this page was built.
                    listener.onItemClick(previewView, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return previewView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reads back the target tagged in instantiateItem; clearing it cancels an unfinished
        // download before the view is removed.
        Object target = ((View) object).getTag(R.id.image_view);
        if (target instanceof Target) {
            GlideApp.with(activity).clear((Target<?>) target);
        }
        container.removeView((View) object);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
