/*
 * Binds the thirteen views of FangtanDetailActivity's layout to its fields and clears them on
 * unbind. bind creates an InnerUnbinder that does every lookup in its constructor and keeps the
 * activity until unbind nulls each field and then its own reference.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class FangtanDetailActivity_ViewBinder<T extends FangtanDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FangtanDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view is of another class, so the activity's
      // layout must provide all thirteen ids.
      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.ll_right = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
      target.tv_step = finder.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
      // et_content and the other et_ fields are looked up as TextView, the type the activity
      // declares for them; an EditText in the layout also satisfies this, since it extends
      // TextView.
      target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.tv_add = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
      target.rl_view = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
      target.et_danwei = finder.findRequiredViewAsType(source, R.id.et_danwei, "field 'et_danwei'", TextView.class);
      target.et_gangwei = finder.findRequiredViewAsType(source, R.id.et_gangwei, "field 'et_gangwei'", TextView.class);
      target.et_num = finder.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", TextView.class);
      target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat call throws here instead of failing on a null target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // Nulling the target last releases the activity and makes the check above reject any later
      // call.
      this.target = null;
    }
  }
}
