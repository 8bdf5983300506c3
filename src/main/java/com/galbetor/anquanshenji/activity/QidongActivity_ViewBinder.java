/*
 * Binds QidongActivity's single annotated field, the splash ImageView, for ButterKnife. The
 * unbinder returned by bind looks the view up by id when created and sets the field to null on
 * unbind.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class QidongActivity_ViewBinder<T extends QidongActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QidongActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.img_bg = finder.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.img_bg = null;
      this.target = null;
    }
  }
}
