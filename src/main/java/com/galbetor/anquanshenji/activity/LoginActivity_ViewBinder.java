/*
 * Binds LoginActivity's nine annotated view fields for ButterKnife. bind creates an InnerUnbinder,
 * whose constructor looks up each view by id and casts it to the field's type. unbind later sets
 * the same nine fields to null, and a given unbinder can be cleared only once.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class LoginActivity_ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups: a layout that lacks one of these ids, or holds a view of
      // another type there, fails during bind instead of leaving the field null.
      target.tv_pass = finder.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
      target.tv_send = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
      target.tv_login = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
      target.et_pass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
      target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
      target.tv_xieyi = finder.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
      target.img_wx = finder.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
      target.tv_check = finder.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
      target.tv_yinsi = finder.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tv_yinsi'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tv_pass = null;
      target.tv_send = null;
      target.tv_login = null;
      target.et_pass = null;
      target.et_phone = null;
      target.tv_xieyi = null;
      target.img_wx = null;
      target.tv_check = null;
      target.tv_yinsi = null;
      this.target = null;
    }
  }
}
