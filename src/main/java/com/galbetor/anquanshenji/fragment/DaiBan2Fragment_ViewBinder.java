/*
 * Binds DaiBan2Fragment's xListView, view_nodata and tv_nodata fields to views found in the given
 * source, and unbind sets all three back to null. InnerUnbinder keeps the target so that unbind
 * knows which object to clear. Clearing it marks the bindings as released.
 */
package com.galbetor.anquanshenji.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.view.XListView1;

public class DaiBan2Fragment_ViewBinder<T extends DaiBan2Fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DaiBan2Fragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails with an error naming the field if the id is missing or the view is not an
      // XListView1.
      target.xListView = finder.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", XListView1.class);
      // findRequiredView returns a plain View with no type check, which matches the View-typed
      // field.
      target.view_nodata = finder.findRequiredView(source, R.id.view_nodata, "field 'view_nodata'");
      target.tv_nodata = finder.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    }

    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.xListView = null;
      target.view_nodata = null;
      target.tv_nodata = null;

      this.target = null;
    }
  }
}
