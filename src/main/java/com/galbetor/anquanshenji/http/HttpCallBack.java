package com.galbetor.anquanshenji.http;

/**
 * 网络请求回调
 * OkHttp 在请求开始时调用 start()，结束时调用 end()，
 * 成功时把返回的数据交给 success()，失败时把提示信息交给 error()。
 */
public abstract class HttpCallBack<T> {

    /**
     * 请求开始
     */
    public void start() {
    }

    /**
     * 请求成功
     * @param result 返回的数据（json 字符串）
     */
    public abstract void success(T result);

    /**
     * 请求失败
     * @param error 错误信息
     */
    public abstract void error(String error);

    /**
     * 请求结束
     */
    public void end() {
    }
}
