/*
 * Binds the thirteen view fields of AddFangtanActivity from its layout and clears them again, as a
 * Butter Knife ViewBinder. bind returns an InnerUnbinder whose constructor requires each id to
 * exist in source, casts the view to the field's declared type and assigns it to the target.
 * unbind later sets the same fields to null. The target reference is the only state kept between
 * the two calls, and unbind may run only once after binding.
 */
package com.galbetor.anquanshenji.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class AddFangtanActivity_ViewBinder<T extends AddFangtanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup happens in the constructor, so a missing or wrongly typed view fails during
    // onCreate's bind call, before initEvent wires any listener.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddFangtanActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup has two steps. findRequiredView fails with the quoted field description if the
      // id is absent, and castView fails if the view is not the field's type, such as a
      // non-EditText at et_num.
      view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
      target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
      target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
      target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_step, "field 'tv_step'");
      target.tv_step = finder.castView(view, R.id.tv_step, "field 'tv_step'", TextView.class);
      view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
      target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
      target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
      target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_view, "field 'rl_view'");
      target.rl_view = finder.castView(view, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
      target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_danwei, "field 'et_danwei'");
      target.et_danwei = finder.castView(view, R.id.et_danwei, "field 'et_danwei'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_gangwei, "field 'et_gangwei'");
      target.et_gangwei = finder.castView(view, R.id.et_gangwei, "field 'et_gangwei'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_num, "field 'et_num'");
      target.et_num = finder.castView(view, R.id.et_num, "field 'et_num'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
      // btn_confirm is cast to TextView, so the layout may put any TextView subclass at this id,
      // Button included.
      target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind; after the first call the target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is nulled so the activity stops referencing its views;
      // keep this list in step with the bindings above.
      target.ll_back = null;
      target.tv_title = null;
      target.ll_right = null;
      target.tv_step = null;
      target.et_content = null;
      target.tv_time = null;
      target.tv_add = null;
      target.rl_view = null;
      target.et_name = null;
      target.et_danwei = null;
      target.et_gangwei = null;
      target.et_num = null;
      target.btn_confirm = null;

      // Clearing the reference last drops the activity and makes any repeat call hit the guard.
      this.target = null;
    }
  }
}
