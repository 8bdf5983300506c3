/*
 * Text screen that shows one of two bundled string resources under a matching title, chosen by the
 * type extra. The back area finishes the activity. onCreate finds the views first because
 * initDatas writes into them.
 */
package com.galbetor.anquanshenji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbetor.anquanshenji.BaseActivity;
import com.galbetor.anquanshenji.R;

// Shows the user agreement (extra "type" "1") or the privacy policy ("2").
public class XieYiActivity extends BaseActivity {
    TextView tv_title;
    TextView tv_content;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        // Only the exact string "2" selects the privacy policy. A missing extra, "1", or any other
        // value falls back to the user agreement.
        if ("2".equals(getIntent().getStringExtra("type"))) {
            tv_title.setText("隐私政策");
            tv_content.setText(R.string.privacy_policy);
        } else {
            tv_title.setText("用户协议");
            tv_content.setText(R.string.user_agreement);
        }
    }
}
