/*
 * Fills DaiBanActivity's view fields from a source view tree by resource id, and clears them again
 * on unbind. bind builds an InnerUnbinder, whose constructor does every lookup. Each lookup
 * requires the view to exist with the stated type, and the quoted field name is used in the
 * failure message. After unbind every field is null, so the activity must not touch them past that
 * point. A second unbind throws.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

/**
 * Works for DaiBanActivity or any subclass, since T only needs to extend it.
 */
public class DaiBanActivity_ViewBinder<T extends DaiBanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The bindings are made as a side effect of building the unbinder, which is returned so the
    // caller can release them later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DaiBanActivity> implements Unbinder {
    /**
     * Becomes null after unbind. unbind uses this to detect a repeated call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.ll_tab1 = finder.findRequiredViewAsType(source, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
      target.ll_tab2 = finder.findRequiredViewAsType(source, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
      target.ll_tab3 = finder.findRequiredViewAsType(source, R.id.ll_tab3, "field 'll_tab3'", LinearLayout.class);
      target.ll_tab4 = finder.findRequiredViewAsType(source, R.id.ll_tab4, "field 'll_tab4'", LinearLayout.class);
      target.ll_tab5 = finder.findRequiredViewAsType(source, R.id.ll_tab5, "field 'll_tab5'", LinearLayout.class);
      target.tv_tab1 = finder.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
      target.tv_tab2 = finder.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
      target.tv_tab3 = finder.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tv_tab3'", TextView.class);
      target.tv_tab4 = finder.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tv_tab4'", TextView.class);
      target.tv_tab5 = finder.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tv_tab5'", TextView.class);
      target.check_cai = finder.findRequiredViewAsType(source, R.id.check_cai, "field 'check_cai'", CheckBox.class);
      target.check_jie = finder.findRequiredViewAsType(source, R.id.check_jie, "field 'check_jie'", CheckBox.class);
      target.check_about = finder.findRequiredViewAsType(source, R.id.check_about, "field 'check_about'", CheckBox.class);
      target.check_game = finder.findRequiredViewAsType(source, R.id.check_game, "field 'check_game'", CheckBox.class);
      target.check_my = finder.findRequiredViewAsType(source, R.id.check_my, "field 'check_my'", CheckBox.class);
      target.img_add = finder.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
      target.ll_daiban = finder.findRequiredViewAsType(source, R.id.ll_daiban, "field 'll_daiban'", LinearLayout.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
      // btn_confirm is looked up as a TextView, so the field's declared type must be TextView or a
      // supertype of it.
      target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing twice is treated as a usage error rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_back = null;
      target.tv_title = null;
      target.ll_tab1 = null;
      target.ll_tab2 = null;
      target.ll_tab3 = null;
      target.ll_tab4 = null;
      target.ll_tab5 = null;
      target.tv_tab1 = null;
      target.tv_tab2 = null;
      target.tv_tab3 = null;
      target.tv_tab4 = null;
      target.tv_tab5 = null;
      target.check_cai = null;
      target.check_jie = null;
      target.check_about = null;
      target.check_game = null;
      target.check_my = null;
      target.img_add = null;
      target.ll_daiban = null;
      target.tv_name = null;
      target.et_content = null;
      target.btn_confirm = null;
      target.tv_num = null;

      // Dropping the reference lets the activity be collected even if this unbinder is still held,
      // and marks the bindings as cleared.
      this.target = null;
    }
  }
}
