/*
 * Receives ObservableScrollView scroll changes as new and old x/y offsets.
 */
package com.galbetor.anquanshenji.callback;

import com.galbetor.anquanshenji.view.ObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
