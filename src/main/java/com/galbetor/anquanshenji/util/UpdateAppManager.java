/*
 * Checks the server for a newer app version and installs it if the user agrees. getUpdateMsg
 * fetches the version JSON, and compareVersion weighs it against the installed versionName. Only a
 * strictly newer version opens the dialog. Confirming calls downApk, which downloads the package
 * and passes the file to installApk, which opens it for the system installer through a
 * FileProvider URI. The stored context is used for the dialog, the toasts and the install intent,
 * so it must be able to show a dialog.
 */
package com.galbetor.anquanshenji.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galbetor.anquanshenji.CApplication;
import com.galbetor.anquanshenji.http.HttpCallBack;
import com.galbetor.anquanshenji.http.HttpFileCallBack;
import com.galbetor.anquanshenji.http.OkHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 版本更新
 * 向服务器查询最新版本 {"versionName": "1.1", "url": "安装包地址"}，
 * 比当前安装的版本新时提示更新，确认后下载安装包并交给系统安装。
 */
public class UpdateAppManager {
    private Context context;

    public UpdateAppManager(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     */
    public void getUpdateMsg() {
        OkHttp.get(Config.appVersion)
                .add(CApplication.sInstance.getAuthorization())
                .buildParm(new HttpCallBack<String>() {
                    @Override
                    public void success(String json) {
                        try {
                            // A missing field or malformed JSON throws JSONException, and the
                            // check then ends with no dialog.
                            JSONObject jsonObject = new JSONObject(json);
                            String versionName = jsonObject.getString("versionName");
                            String url = jsonObject.getString("url");
                            if (compareVersion(versionName, getVersionName()) > 0) {
                                showUpdateDialog(versionName, url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String error) {
                        Log.d("UpdateAppManager", "检查更新失败：" + error);
                    }
                });
    }

    /**
     * 当前安装的版本号
     */
    private String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, "0" is used, so any server version with a positive
            // part counts as newer.
            return "0";
        }
    }

    /**
     * 比较版本号 如 1.10 > 1.9
     * @return v1 比 v2 新时大于 0，相同为 0，旧时小于 0
     */
    private int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Compares part by part and treats missing parts as 0. "1.10" against "1.9" gives 10 − 9 =
        // 1, and "1.0" against "1" gives 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                // Returns the difference of the first unequal parts; callers use only its sign.
                return x - y;
            }
        }
        return 0;
    }

    private int toInt(String s) {
        // Non-digit characters are removed before parsing, so "2-beta" reads as 2 and a part with
        // no digits reads as 0.
        String digits = s.replaceAll("[^0-9]", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    private void showUpdateDialog(String versionName, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("检测到新版本 " + versionName + "，是否立即更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downApk(url);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 下载安装包，下载好后安装
     */
    private void downApk(String url) {
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // download goes to internal app files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
        OkHttp.downFile(url, dir.getPath()).down(new HttpFileCallBack() {
            @Override
            public void success(File file) {
                installApk(file);
            }

            @Override
            public void error(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting the installer from a non-activity context. READ_URI_PERMISSION
        // lets the installer read the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus ".fileprovider" and must match the FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
