/*
 * Receives an image File or a failure, plus a call before the camera.
 */
package com.galbetor.anquanshenji.callback;

import java.io.File;

public interface ImageResultCallback {

    void onSuccess(File file);

    void onFailure();
    
    void beforeCamera();
}
