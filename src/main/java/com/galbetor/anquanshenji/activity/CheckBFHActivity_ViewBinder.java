/*
 * Wires the views of the CheckBFHActivity layout into that activity's fields and later clears
 * them. bind creates an InnerUnbinder whose constructor does every lookup at once, so the fields
 * are usable as soon as bind returns. The unbinder keeps the activity until unbind nulls the same
 * fields and then drops its own reference, so bind must come first and unbind can run only once
 * per binding.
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
import com.galbetor.anquanshenji.view.Mygridview;
import com.galbetor.anquanshenji.view.ObservableScrollView;
import com.galbetor.anquanshenji.view.OnOffView;

/**
 * Holds no state, so one instance can serve any number of bindings.
 */
public class CheckBFHActivity_ViewBinder<T extends CheckBFHActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder, so a binding is undone only through the object returned
    // here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckBFHActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as released.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws if the id is absent from the source or the view is not of the
      // given class. A layout missing any of these ids therefore stops binding partway, with the
      // earlier fields already set; the quoted text names the field in that error.
      target.gvImage = finder.findRequiredViewAsType(source, R.id.gvImage, "field 'gvImage'", Mygridview.class);
      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
      target.ll_view = finder.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.ll_sjcontent = finder.findRequiredViewAsType(source, R.id.ll_sjcontent, "field 'll_sjcontent'", LinearLayout.class);
      target.tv_luyin = finder.findRequiredViewAsType(source, R.id.tv_luyin, "field 'tv_luyin'", TextView.class);
      // The field name and the layout id differ here: myscrollView is found under the id
      // scrollView, so renaming either side means editing this line.
      target.myscrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'myscrollView'", ObservableScrollView.class);
      target.tv_bfh = finder.findRequiredViewAsType(source, R.id.tv_bfh, "field 'tv_bfh'", TextView.class);
      target.et_bfh = finder.findRequiredViewAsType(source, R.id.et_bfh, "field 'et_bfh'", EditText.class);
      target.et_yaoqiu = finder.findRequiredViewAsType(source, R.id.et_yaoqiu, "field 'et_yaoqiu'", EditText.class);
      target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
      target.ll_zdyh = finder.findRequiredViewAsType(source, R.id.ll_zdyh, "field 'll_zdyh'", LinearLayout.class);
      target.onOffZdyh = finder.findRequiredViewAsType(source, R.id.onOffZdyh, "field 'onOffZdyh'", OnOffView.class);
      target.ll_yinhuan2 = finder.findRequiredViewAsType(source, R.id.ll_yinhuan2, "field 'll_yinhuan2'", LinearLayout.class);
      target.onOff1 = finder.findRequiredViewAsType(source, R.id.onOff1, "field 'onOff1'", OnOffView.class);
      target.onOff2 = finder.findRequiredViewAsType(source, R.id.onOff2, "field 'onOff2'", OnOffView.class);
      target.tv_yiju1 = finder.findRequiredViewAsType(source, R.id.tv_yiju1, "field 'tv_yiju1'", TextView.class);
      target.tv_yiju2 = finder.findRequiredViewAsType(source, R.id.tv_yiju2, "field 'tv_yiju2'", TextView.class);
      target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
      target.tv_type1 = finder.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
      target.tv_type2 = finder.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
      target.tv_yiju1click = finder.findRequiredViewAsType(source, R.id.tv_yiju1click, "field 'tv_yiju1click'", TextView.class);
      target.tv_yiju2click = finder.findRequiredViewAsType(source, R.id.tv_yiju2click, "field 'tv_yiju2click'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Rejects a second unbind on the same unbinder instead of failing on a null target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the activity's references to these views; a field bound above
      // but not cleared here stays referenced after unbind.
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

      // Clearing this reference last is what makes the check at the top reject a repeat call.
      this.target = null;
    }
  }
}
