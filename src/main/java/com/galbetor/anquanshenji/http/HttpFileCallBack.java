package com.galbetor.anquanshenji.http;

import java.io.File;

/**
 * 文件下载回调（OkHttp.down）
 */
public abstract class HttpFileCallBack {

    /**
     * 下载开始
     */
    public void start() {
    }

    /**
     * 下载成功
     * @param file 下载好的文件
     */
    public abstract void success(File file);

    /**
     * 下载失败
     * @param error 错误信息
     */
    public abstract void error(String error);

    /**
     * 下载结束
     */
    public void end() {
    }

    /**
     * 下载进度
     * @param progress 百分比
     */
    public void progress(int progress) {
    }
}
