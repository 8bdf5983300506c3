/*
 * Connects the views of EditShenJiActivity's layout to that activity's fields and releases them
 * again. bind hands all the work to a new InnerUnbinder: its constructor looks up each view by id
 * and assigns it, and its unbind method sets those same fields back to null before forgetting the
 * activity. The unbinder is the only link between the two steps, so unbind must be called on the
 * object bind returned, and only once.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.view.ExpandableTextView;
import com.galbetor.anquanshenji.view.Mylistview;
import com.galbetor.anquanshenji.view.ObservableScrollView;
import com.galbetor.anquanshenji.view.OnOffView;

public class EditShenJiActivity_ViewBinder<T extends EditShenJiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No caching: every call builds a new unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditShenJiActivity> implements Unbinder {
    /**
     * Set for the life of the binding; unbind nulls it, and that null is the sign that the binding
     * is finished.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // All twenty-one lookups are required, so the layout must contain every id with a view of
      // the listed class; the first mismatch throws and leaves the remaining fields unset.
      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
      target.xListView = finder.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", Mylistview.class);
      // Both tv_content and tv_content1 are looked up as ExpandableTextView, so their layout
      // elements must be that class or a subclass of it.
      target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
      target.myscrollView = finder.findRequiredViewAsType(source, R.id.myscrollView, "field 'myscrollView'", ObservableScrollView.class);
      target.tv_content1 = finder.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", ExpandableTextView.class);
      target.ll_view = finder.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.ll_sjcontent = finder.findRequiredViewAsType(source, R.id.ll_sjcontent, "field 'll_sjcontent'", LinearLayout.class);
      target.tv_bfh = finder.findRequiredViewAsType(source, R.id.tv_bfh, "field 'tv_bfh'", TextView.class);
      target.et_miaoshu = finder.findRequiredViewAsType(source, R.id.et_miaoshu, "field 'et_miaoshu'", EditText.class);
      target.onOffView = finder.findRequiredViewAsType(source, R.id.onOffView, "field 'onOffView'", OnOffView.class);
      target.onOffView1 = finder.findRequiredViewAsType(source, R.id.onOffView1, "field 'onOffView1'", OnOffView.class);
      target.ll_bfh = finder.findRequiredViewAsType(source, R.id.ll_bfh, "field 'll_bfh'", LinearLayout.class);
      target.tv_luyin = finder.findRequiredViewAsType(source, R.id.tv_luyin, "field 'tv_luyin'", TextView.class);
      target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
      target.tv_sync = finder.findRequiredViewAsType(source, R.id.tv_sync, "field 'tv_sync'", TextView.class);
      target.tv_tishi = finder.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
      target.et_core = finder.findRequiredViewAsType(source, R.id.et_core, "field 'et_core'", EditText.class);
      target.tv_core = finder.findRequiredViewAsType(source, R.id.tv_core, "field 'tv_core'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Without this check a second call would fail with a NullPointerException on the first field
      // write; the explicit exception states the cause instead.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the same twenty-one fields the constructor set, in the same order.
      target.ll_back = null;
      target.tv_title = null;
      target.img_back = null;
      target.xListView = null;
      target.tv_content = null;
      target.myscrollView = null;
      target.tv_content1 = null;
      target.ll_view = null;
      target.tv_start = null;
      target.ll_sjcontent = null;
      target.tv_bfh = null;
      target.et_miaoshu = null;
      target.onOffView = null;
      target.onOffView1 = null;
      target.ll_bfh = null;
      target.tv_luyin = null;
      target.btn_confirm = null;
      target.tv_sync = null;
      target.tv_tishi = null;
      target.et_core = null;
      target.tv_core = null;

      // Dropping the activity reference last means the unbinder itself stops holding the activity.
      this.target = null;
    }
  }
}
