/*
 * Injects six views of AboutActivity for ButterKnife and later clears them. bind creates an
 * InnerUnbinder whose constructor finds each view by id in the source and writes it straight into
 * the activity's package-visible field.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class AboutActivity_ViewBinder<T extends com.galbetor.anquanshenji.activity.AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.galbetor.anquanshenji.activity.AboutActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
      // the quoted field name only feeds that error message.
      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_clear = finder.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
      target.tv_banben = finder.findRequiredViewAsType(source, R.id.tv_banben, "field 'tv_banben'", TextView.class);
      target.tv_xieyi = finder.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
      target.tv_zhengce = finder.findRequiredViewAsType(source, R.id.tv_zhengce, "field 'tv_zhengce'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind, because target is nulled at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_back = null;
      target.tv_title = null;
      target.tv_clear = null;
      target.tv_banben = null;
      target.tv_xieyi = null;
      target.tv_zhengce = null;

      // Clearing target last is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
