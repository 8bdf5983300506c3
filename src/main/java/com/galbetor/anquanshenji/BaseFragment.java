/*
 * Gives fragments a shared base for toasts, server status codes and runtime permissions. onCreate
 * caches the CApplication, which setCode and setCode1 use to clear the stored authorization and
 * finish the registered activities. A permission flow starts in requestPermissions, which stores
 * the callback and, if any permission is missing, asks the system for the whole array under
 * mRequestCode. onRequestPermissionsResult then reports back through that same callback. Every
 * message goes through one reused Toast, so a new message replaces the text of the last one
 * instead of stacking.
 */
package com.galbetor.anquanshenji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Nothing in this class calls initView, initEvent or initDatas, so each subclass chooses when and
 * in what order to run them.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initDatas();

    /**
     * Null until onCreate runs, so setCode and setCode1 must not run before it.
     */
    CApplication cApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast only works when the application class is CApplication; any other Application
        // subclass throws ClassCastException here.
        cApplication = (CApplication) getActivity().getApplication();
    }


    Toast mToast;

    /**
     * Only the first call creates the Toast, and only when msg is non-empty and the fragment is
     * attached; otherwise it returns silently. After that, every call reuses the Toast and sets
     * its text even when msg is empty or null.
     */
    public void showTextToast(String msg) {
        if (mToast == null) {
            if (msg != null && msg.length() > 0 && getActivity() != null) {
                mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            } else {
                return;
            }
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }


    /**
     * Throws NullPointerException on a null code, since equals is called on it. Any code not
     * listed, including -100 and -1, only shows msg.
     */
    public void setCode(String code, String msg) {
        if (code.equals("40006")) {
            showTextToast("没有访问权限");
            // Code 40006 shows a fixed no-access message and finishes the host activity, ignoring
            // msg.
            getActivity().finish();
        } else if (code.equals("40001") || code.equals("40002") || code.equals("40005") || code.equals("40007")) {
            showTextToast(msg);
            // The token is overwritten with an empty string rather than removed, so
            // getAuthorization returns "" afterwards, not its null default. Then every activity
            // registered through addActivity is finished.
            cApplication.setAuthorization("");
            cApplication.removeALLActivity_();
        } else if (code.equals("-100") || code.equals("-1")) {
            showTextToast(msg);
        } else {
            showTextToast(msg);
        }
    }

    /**
     * Like setCode, except that 401 only shows msg, 206 shows nothing, and 40006 falls through to
     * the plain toast.
     */
    public void setCode1(String code, String msg, String url, String state) {
        if (code.equals("401")) {
            showTextToast(msg);
        } else if (code.equals("206")) {

        } else if (code.equals("40001") || code.equals("40002") || code.equals("40005") || code.equals("40007")) {
            showTextToast(msg);
            cApplication.setAuthorization("");
            cApplication.removeALLActivity_();
        } else if (code.equals("-100") || code.equals("-1")) {
            showTextToast(msg);
        } else {
            showTextToast(msg);
        }
    }

    /**
     * 0x0400 is 1024. onRequestPermissionsResult ignores results that carry any other code.
     */
    private final int mRequestCode = 0x0400;//权限请求码
    /**
     * Set only by requestPermissions; a result that arrives with mRequestCode before that call
     * would hit a null callback.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;
    //权限请求结果回调
    public interface RequestPermissionCallBack {
        //权限通过
        void granted();

        //权限失败
        void denied();
    }

    //请求权限回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts true only for a non-empty result array. An empty array, which the system sends
        // when the prompt is interrupted, calls neither granted nor denied.
        boolean isAllGranted = grantResults.length > 0;
        // Lists each requested permission on its own line, for the settings dialog text.
        final StringBuilder perStr = new StringBuilder();
        for (String per : permissions) {
            perStr.append(per + "\r\n");
        }
        if (requestCode == mRequestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // The first denied entry decides the outcome, and the break below stops the
                    // scan there, so denied is reported at most once per result.
                    isAllGranted = false;
                    //用户选择了拒绝并且不再提示按钮
                    //引导用户到应用设置页面去手动授权
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。" +
                                        "引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】" +
                                        "获取相关权限失败:" + perStr + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //引导用户到设置中去进行设置
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The "package" scheme with this app's package name opens
                                        // this app's own details page.
                                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                        startActivity(intent);
                                        // Cancelling fires the cancel listener, so choosing to go
                                        // to settings also reports denied; a later grant made in
                                        // settings is not reported here.
                                        dialogInterface.cancel();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        mRequestPermissionCallBack.denied();
                                    }
                                })
                                .show();
                    } else {
                        //拒绝授权
                        mRequestPermissionCallBack.denied();
                    }
                    break;
                }
            }
            //允许权限
            if (isAllGranted) {
                mRequestPermissionCallBack.granted();
            }
        }
    }

//上下文      请求的权限的数组    权限回调
    public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack callBack) {
        // Stored before any check so that onRequestPermissionsResult can reach it later.
        this.mRequestPermissionCallBack = callBack;
        boolean isAllGranted = true;
        final StringBuilder perStr = new StringBuilder();
        for (String per : permissions) {
            perStr.append(per + "\r\n");
        }
        //遍历权限
        for (String per : permissions) {
            //检测是否已经授予当前权限
            if (ContextCompat.checkSelfPermission(context, per) == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                //检测是否需要向用户解释
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, per)) {

                    //这里向用户解释为什么需要申请该权限
                       new AlertDialog.Builder(getActivity())
                                .setTitle("PermissionTest")
                                .setMessage("【用户曾经拒绝过你的请求，" +
                                        "所以这次发起请求时解释一下】" +
                                        "您好，需要如下权限：" + perStr + " 请允许，否则将影响部分功能的正常使用。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //再次执行权限请求
                                        ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    } else {
                        //进行权限请求
                        ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                    }
                // One request covers the whole array, so the scan stops after the first missing
                // permission.
                break;
            }
        }
        //通过权限
        if (isAllGranted) {
            // When every permission is already held, granted runs right away and no system prompt
            // appears. Example: with two held permissions, isAllGranted stays true and granted
            // fires before this method returns.
            mRequestPermissionCallBack.granted();
        }

    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount or a missing card returns false.
     */
    public boolean hasSdcard() {//判断是否有SD卡
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


}
