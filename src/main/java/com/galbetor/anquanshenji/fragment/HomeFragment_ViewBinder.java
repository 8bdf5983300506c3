/*
 * Writes the four views of a HomeFragment layout into the fragment's package-level fields and
 * later clears them. bind creates InnerUnbinder, whose constructor looks up each view by id as its
 * expected type; unbind then sets the same four fields to null.
 */
package com.galbetor.anquanshenji.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class HomeFragment_ViewBinder<T extends com.galbetor.anquanshenji.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.galbetor.anquanshenji.fragment.HomeFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_out = finder.findRequiredViewAsType(source, R.id.tv_out, "field 'tv_out'", TextView.class);
      target.ll_about = finder.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks the binder as already used, so a second unbind call throws instead of
      // repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img_head = null;
      target.tv_name = null;
      target.tv_out = null;
      target.ll_about = null;

      // Dropping the target reference releases the fragment and arms the double-unbind check
      // above.
      this.target = null;
    }
  }
}
