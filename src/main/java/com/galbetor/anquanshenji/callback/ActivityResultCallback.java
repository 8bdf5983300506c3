/*
 * Base for handlers of an activity's returned Intent, where failure handling is optional.
 */
package com.galbetor.anquanshenji.callback;

import android.content.Intent;

public abstract class ActivityResultCallback {

    public abstract void onSuccess(Intent data);

    public void onFailure() {
        //用户取消
    }
}
