/*
 * Position-based photo add, refresh and preview hooks, plus opening the gallery.
 */
package com.galbetor.anquanshenji.callback;

public interface FreshImgCallBack {
    void addCom(int position);  //提前掩饰照片
    void updateGvImgShow(int position);  //刷新照片
    void previewImg(int position);  //预览照片
    void openGallery();  //打开相册
}
