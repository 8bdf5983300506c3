/*
 * Binds the views of an AddBFHActivity layout to that activity's fields, and later clears them, as
 * a Butter Knife ViewBinder. bind creates an InnerUnbinder. Its constructor looks up each required
 * view id in source through the Finder, checks the view's type, and stores it in the matching
 * field of the target. The Unbinder it returns sets those same fields back to null. The target
 * reference is the only state shared by the constructor and unbind, and unbind must come after
 * bind and only once.
 */
package com.galbetor.anquanshenji.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.view.Mygridview;
import com.galbetor.anquanshenji.view.ObservableScrollView;
import com.galbetor.anquanshenji.view.OnOffView;

/**
 * The type bound T lets the same binder serve AddBFHActivity and any subclass, because every field
 * is reached through target.
 */
public class AddBFHActivity_ViewBinder<T extends AddBFHActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups happen in the constructor; the caller keeps the returned Unbinder so it can
    // undo the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target means the bindings are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends AddBFHActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused to hold each looked-up view until it is cast to the field's declared type.
      View view;
      // findRequiredViewAsType does the lookup and the type check in one call. Like the two-step
      // pairs below, it fails with the quoted field description if the id is absent or the view is
      // not a Mygridview.
      target.gvImage = finder.findRequiredViewAsType(source, R.id.gvImage, "field 'gvImage'", Mygridview.class);
      // Each pair first requires that a view with this id exists in source, then casts it to the
      // field's type. A failure in either step names the field in its message.
      view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
      target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
      target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
      target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
      target.ll_view = finder.castView(view, R.id.ll_view, "field 'll_view'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
      target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_sjcontent, "field 'll_sjcontent'");
      target.ll_sjcontent = finder.castView(view, R.id.ll_sjcontent, "field 'll_sjcontent'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_luyin, "field 'tv_luyin'");
      target.tv_luyin = finder.castView(view, R.id.tv_luyin, "field 'tv_luyin'", TextView.class);
      // Here the layout id (scrollView) and the field name (myscrollView) differ. Errors quote the
      // field name, so renaming either side means editing this line.
      target.myscrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'myscrollView'", ObservableScrollView.class);
      view = finder.findRequiredView(source, R.id.tv_bfh, "field 'tv_bfh'");
      target.tv_bfh = finder.castView(view, R.id.tv_bfh, "field 'tv_bfh'", TextView.class);
      view = finder.findRequiredView(source, R.id.et_bfh, "field 'et_bfh'");
      target.et_bfh = finder.castView(view, R.id.et_bfh, "field 'et_bfh'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_yaoqiu, "field 'et_yaoqiu'");
      target.et_yaoqiu = finder.castView(view, R.id.et_yaoqiu, "field 'et_yaoqiu'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
      target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_zdyh, "field 'll_zdyh'");
      target.ll_zdyh = finder.castView(view, R.id.ll_zdyh, "field 'll_zdyh'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.onOffZdyh, "field 'onOffZdyh'");
      // The cast is to the app's own OnOffView class, so the layout must declare that class, or a
      // subclass, at this id; the same holds for onOff1 and onOff2.
      target.onOffZdyh = finder.castView(view, R.id.onOffZdyh, "field 'onOffZdyh'", OnOffView.class);
      view = finder.findRequiredView(source, R.id.ll_yinhuan2, "field 'll_yinhuan2'");
      target.ll_yinhuan2 = finder.castView(view, R.id.ll_yinhuan2, "field 'll_yinhuan2'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.onOff1, "field 'onOff1'");
      target.onOff1 = finder.castView(view, R.id.onOff1, "field 'onOff1'", OnOffView.class);
      view = finder.findRequiredView(source, R.id.onOff2, "field 'onOff2'");
      target.onOff2 = finder.castView(view, R.id.onOff2, "field 'onOff2'", OnOffView.class);
      view = finder.findRequiredView(source, R.id.tv_yiju1, "field 'tv_yiju1'");
      target.tv_yiju1 = finder.castView(view, R.id.tv_yiju1, "field 'tv_yiju1'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_yiju2, "field 'tv_yiju2'");
      target.tv_yiju2 = finder.castView(view, R.id.tv_yiju2, "field 'tv_yiju2'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
      target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_type1, "field 'tv_type1'");
      target.tv_type1 = finder.castView(view, R.id.tv_type1, "field 'tv_type1'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_type2, "field 'tv_type2'");
      target.tv_type2 = finder.castView(view, R.id.tv_type2, "field 'tv_type2'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_yiju1click, "field 'tv_yiju1click'");
      target.tv_yiju1click = finder.castView(view, R.id.tv_yiju1click, "field 'tv_yiju1click'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_yiju2click, "field 'tv_yiju2click'");
      target.tv_yiju2click = finder.castView(view, R.id.tv_yiju2click, "field 'tv_yiju2click'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
      target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails at once instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field set in the constructor so the activity no longer references its views. A
      // field added to the bindings above needs a matching line here.
      target.gvImage = null;
      target.ll_back = null;
      target.tv_title = null;
      target.img_back = null;
      target.ll_view = null;
      target.tv_start = null;
      target.ll_sjcontent = null;
      target.tv_luyin = null;
      target.myscrollView = null;
      target.tv_bfh = null;
      target.et_bfh = null;
      target.et_yaoqiu = null;
      target.btn_confirm = null;
      target.ll_zdyh = null;
      target.onOffZdyh = null;
      target.ll_yinhuan2 = null;
      target.onOff1 = null;
      target.onOff2 = null;
      target.tv_yiju1 = null;
      target.tv_yiju2 = null;
      target.tv_type = null;
      target.tv_type1 = null;
      target.tv_type2 = null;
      target.tv_yiju1click = null;
      target.tv_yiju2click = null;
      target.tv_add = null;

      // Clearing the reference last both releases the activity and arms the guard above for any
      // repeat call.
      this.target = null;
    }
  }
}
