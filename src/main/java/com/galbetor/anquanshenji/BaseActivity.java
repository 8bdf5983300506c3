/*
 * Base class for the app's screens. In onCreate it shows the layout each subclass names, registers
 * the screen with the CApplication object and applies a transparent, light status bar through
 * StatusBarUtil; onDestroy removes the screen from the application again. It offers a reused toast
 * and two handlers for server result codes, where certain codes blank stored login values and call
 * removeALLActivity_ on the application. Runtime permissions take two steps: requestPermissions
 * stores a callback and either reports granted at once or asks the system, and
 * onRequestPermissionsResult later reports to that same stored callback.
 */
package com.galbetor.anquanshenji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;

/**
 * Activity类的封装
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * One Toast kept for the whole activity, so a new message replaces the visible text instead of
     * queuing another toast.
     */
    Toast mToast;
    CApplication cApplication;
    protected Context mContext;
    /**
     * Request code 1024 is used both when asking for permissions and to pick out the matching
     * results; results carrying any other code are ignored.
     */
    private final int mRequestCode = 1 << 10;
    /**
     * Overwritten by every requestPermissions call, so only the most recent caller's callback
     * hears the result.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first; getLayoutResId must not rely on mContext or cApplication, which
        // are assigned after it.
        setContentView(getLayoutResId());
        cApplication = (CApplication) getApplication();
        // Paired with removeActivity in onDestroy, so the application's record of screens matches
        // the ones that are still alive.
        cApplication.addActivity(this);
        mContext = this;
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cApplication.removeActivity(this);
    }

    /**
     * 如果当前手机版本大于5.0的话,才会支持
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            Window window = getWindow();
            //清除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下方,并使用浅色状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //添加Flag把状态栏设置为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏背景色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 返回一个布局文件,显示此Acitivity
     *
     * @return 布局文件的资源id
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 设置控件的事件监听
     */
    public abstract void initEvent();

    /**
     * 初始化数据的方法
     */
    public abstract void initDatas();


    /**
     * The first call creates a short toast; later calls only change its text and show the same
     * object again.
     */
    public void showTextToast(String content) {
        if (mToast == null) {
            mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }


    //根据返回码处理请求结果,登录失效时清除用户信息并关闭页面
    public void setCode(String code, String msg) {

        // Codes are compared with equals, so code must not be null. Each branch shows msg once and
        // returns, so no message is shown twice.
        if (code.equals("401")) {
            showTextToast(msg);
            return;
        }
        // For example, "40002" shows msg, blanks phone, sex, authorization, refresh token and
        // name, and then calls removeALLActivity_ on the application.
        if ((code.equals("40001")) ||
                (code.equals("40002")) ||
                (code.equals("40005")) ||
                (code.equals("40007"))) {
            showTextToast(msg);

            cApplication.setPhone("");
            cApplication.setSex("");
            cApplication.setAuthorization("");
            cApplication.setRefresh_Token("");
            cApplication.setName("");
            cApplication.setPhone("");


            cApplication.removeALLActivity_();
            return;
        }
        if (code.equals("-100") || code.equals("-1")) {
            showTextToast(msg);
            return;
        }
        showTextToast(msg);
    }

    //根据返回码处理请求结果,登录失效时清除授权并关闭页面
    public void setCode1(String code, String msg, String status, String id) {
        // Differs from setCode: "206" returns without any toast, and the four session codes blank
        // only the authorization value.
        if (code.equals("401")) {
            showTextToast(msg);
            return;
        }

        if (code.equals("206")) {
            return;
        }

        if ((code.equals("40001")) ||
                (code.equals("40002")) ||
                (code.equals("40005")) ||
                (code.equals("40007"))) {
            showTextToast(msg);
            cApplication.setAuthorization("");

            cApplication.removeALLActivity_();
            return;
        }

        if (code.equals("-100") || code.equals("-1")) {
            showTextToast(msg);
            return;
        }
        showTextToast(msg);
    }

    protected interface RequestPermissionCallBack {
        //授权成功
        void granted();

        //授权失败
        void denied();
    }

    /**
     * Android6.0以上版本动态获取权限
     *
     * @param context         上下文
     * @param permissions     权限数组
     * @param mRequestPermissionCallBack 回调
     */
    public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack mRequestPermissionCallBack) {
        // Stored before any check so that onRequestPermissionsResult can reach it later.
        this.mRequestPermissionCallBack = mRequestPermissionCallBack;
        // Builds a CRLF-separated list of every requested permission, e.g. two names give
        // "A\r\nB\r\n", which is inserted into the dialog text.
        StringBuilder permissionName = new StringBuilder();
        for (String permission : permissions) {
            permissionName.append(permission + "\r\n");
        }
        boolean isHasPermission = true;//是否已经授权
        String deniedPermission = null;//第一个未授权的权限
        // Stops at the first permission still denied; only that one decides whether the rationale
        // dialog appears, yet the full array is requested.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                isHasPermission = false;
                deniedPermission = permissions[i];
                break;
            }
        }
        // An empty permissions array leaves the flag true, so granted is called at once.
        if (isHasPermission) {
            //当前全部已经授权
            this.mRequestPermissionCallBack.granted();
        } else {
            // context is cast to Activity, so passing any other Context throws ClassCastException.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission)) {
                // The dialog cannot be cancelled, so the request is sent only from its confirm
                // button.
                new AlertDialog.Builder(this)
                        .setTitle("PermissionTest")
                        .setMessage("您好，程序使用需要如下权限：" + permissionName + " 请允许，否则将影响程序的正常使用。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                            }
                        }).setCancelable(false).show();
            } else {
                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder permissionName = new StringBuilder();
        for (String permission : permissions) {
            permissionName.append(permission + "\r\n");
        }
        // Results for other request codes leave the callback untouched.
        if (requestCode == mRequestCode) {
            // Starts true only for a non-empty result array; an empty array calls neither granted
            // nor denied.
            boolean isHasPermission = grantResults.length > 0;//是否已经授权
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //有某一个没有授权
                    isHasPermission = false;//是否已经授权
                    // A false rationale after a denial means the system will not ask again, so the
                    // dialog points the user to the app's settings page instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        //勾选了对话框中”Don’t ask again.”的选项, 返回false
                        new AlertDialog.Builder(this)
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败:" + permissionName + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //跳转到系统设置权限页面
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Builds the "package:<name>" URI that opens this app's
                                        // details page.
                                        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                        startActivity(intent);
                                        // Cancelling fires the OnCancelListener below, so denied
                                        // is reported both after "去授权" and after "取消".
                                        dialogInterface.cancel();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mRequestPermissionCallBack.denied();
                            }
                        }).show();
                    } else {
                        //点击了拒绝
                        mRequestPermissionCallBack.denied();
                    }
                    // Only the first denied result is handled, so at most one dialog or one denied
                    // call happens per result.
                    break;
                }
            }
            // Reached as true only when every result was granted.
            if (isHasPermission) {
                //当前全部已经授权
                mRequestPermissionCallBack.granted();
            }
        }
    }

    /**
     * 判断内存中是否存在sd卡
     *
     * @return 存在则返回true,否则返回false
     */
    public static boolean hasSdcard() {
        // Returns true only for the MEDIA_MOUNTED state; a read-only mount or any other state
        // gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
