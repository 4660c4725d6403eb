package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;

public final class ImageDownloader_
    extends ImageDownloader
{

    private Context context_;

    private ImageDownloader_(Context context) {
        context_ = context;
        init_();
    }

    public static ImageDownloader_ getInstance_(Context context) {
        return new ImageDownloader_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
