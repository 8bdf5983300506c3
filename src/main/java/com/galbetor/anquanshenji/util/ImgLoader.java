/*
 * Loads an image from a URL or local path into an ImageView using Glide, which ties the request to
 * the given context.
 */
package com.galbetor.anquanshenji.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImgLoader {

    /**
     * 把 url（网络地址或本地路径）的图片显示到 imageView
     */
    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
