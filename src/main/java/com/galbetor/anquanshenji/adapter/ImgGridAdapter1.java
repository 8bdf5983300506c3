package com.galbetor.anquanshenji.adapter;

import android.content.Context;

import com.galbetor.anquanshenji.callback.FreshImgCallBack;

import java.util.List;

/**
 * 图片九宫格，setType("1") 为只看（没有添加格和删除）
 */
public class ImgGridAdapter1 extends ImgGridAdapter {

    public ImgGridAdapter1(Context context, List<String> list, int max, FreshImgCallBack callBack) {
        super(context, list, max, callBack);
    }

    public void setType(String type) {
        readOnly = "1".equals(type);
    }
}
