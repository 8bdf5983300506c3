/*
 * Full-screen image viewer. onCreate wires the view, then the click handler, then loads the image
 * named by the avatarUrl extra into it through ImgLoader. Tapping the image closes the screen.
 */
package com.galbetor.anquanshenji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.util.ImgLoader;

// 全屏查看图片（extra "avatarUrl"：图片地址或本地路径），点击图片返回
public class ImageLoad2Activity extends BaseActivity {
    ImageView img_big;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_imageload2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to come first because initEvent and initDatas both use img_big, which stays
        // null until findViewById fills it.
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        img_big = findViewById(R.id.img_big);
    }

    @Override
    public void initEvent() {
        img_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        ImgLoader.display(this, getIntent().getStringExtra("avatarUrl"), img_big);
    }
}
