/*
 * Binds the views of a BfhList2Activity layout to its fields and clears them again. bind creates
 * an InnerUnbinder, whose constructor looks up nine views by resource id in the source and assigns
 * them to the target's fields. unbind later nulls those same fields. The returned Unbinder holds
 * the only reference to the target, so unbind can run once per bind.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class BfhList2Activity_ViewBinder<T extends BfhList2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BfhList2Activity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and is cast to the field's widget type. A layout that lacks one of
     * these ids, or holds a different widget type under it, therefore fails here while binding
     * rather than later when the field is used.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      target.ll_right = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
      target.tv_step = finder.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_submit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
      target.list_view = finder.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
      target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
      target.tv_search = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
      target.ll_search = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: after the first unbind it is null, so a second call
      // throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_back = null;
      target.ll_right = null;
      target.tv_step = null;
      target.tv_title = null;
      target.tv_submit = null;
      target.list_view = null;
      target.et_search = null;
      target.tv_search = null;
      target.ll_search = null;

      // Dropping this reference means the unbinder no longer keeps the activity reachable once its
      // views are released.
      this.target = null;
    }
  }
}
