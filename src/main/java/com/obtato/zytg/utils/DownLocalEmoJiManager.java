/*
 * Downloads a remote image with Glide and copies it into an emoji folder under the download
 * directory, using the given file name. saveImgToLocal starts a Glide download-only preload. When
 * Glide reports the file ready, saveToAlbum copies it to filePath/fileName and removes Glide's
 * file. The single instance comes from Holder, so every caller shares one filePath.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obtato.zytg.utils.file.FileUtils;

import java.io.File;

public class DownLocalEmoJiManager {

    public String filePath = FileUtils.DOWNLOAD_DIR + "emoji";

    private DownLocalEmoJiManager() {
    }

    public static DownLocalEmoJiManager getInstance() {
        return DownLocalEmoJiManager.Holder.INSTANCE;
    }

    /**
     * 下载网络图片并保存到本地表情目录
     *
     * @param ctx      上下文
     * @param filePath 图片地址
     * @param fileName 保存的文件名
     */
    public void saveImgToLocal(Context ctx, String filePath, String fileName) {
        // An empty source address returns at once, and no Glide request is made.
        if (CheckUtil.isEmpty(filePath)) {
            return;
        }
        Glide.with(ctx).downloadOnly().load(filePath).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // Runs in Glide's ready callback with the downloaded file. onLoadFailed does
                // nothing, so nothing is saved when the download fails.
                saveToAlbum(fileName, resource.getAbsolutePath());
                // Returning false lets Glide go on notifying its target as usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                return false;
            }
        }).preload();
    }

    private void saveToAlbum(String fileName, String resource) {
        // The folder and file are created as needed. Glide's file is deleted only after a
        // successful copy, so a failed copy leaves it in place.
        if (FileUtils.copy(resource, FileUtils.createParentorFile(filePath, fileName).getAbsolutePath())) {
            FileUtils.delete(resource);
        }
    }

    static class Holder {
        public static final DownLocalEmoJiManager INSTANCE = new DownLocalEmoJiManager();
    }


}
