/*
 * Binds the views of ShenJiDetailActivity to its fields. bind creates an InnerUnbinder, and its
 * constructor finds the ten required views in source by id, casts each one and stores it in the
 * activity's package-private field. unbind nulls those fields and the target, and a second unbind
 * throws because the target is then already gone.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;

public class ShenJiDetailActivity_ViewBinder<T extends ShenJiDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The fields are assigned inside the InnerUnbinder constructor, so they are ready when
        // bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ShenJiDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            target.ll_right = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
            target.tv_step = finder.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
            target.tv_zy = finder.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
            target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
            target.tv_add = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
            target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
            // et_sj and et_yq are cast to TextView, matching the declared field type. The activity
            // reads and writes their text only through TextView methods.
            target.et_sj = finder.findRequiredViewAsType(source, R.id.et_sj, "field 'et_sj'", TextView.class);
            target.et_yq = finder.findRequiredViewAsType(source, R.id.et_yq, "field 'et_yq'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A cleared target means unbind already ran, so the call fails instead of nulling the
            // fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ll_back = null;
            target.tv_title = null;
            target.ll_right = null;
            target.tv_step = null;
            target.tv_zy = null;
            target.tv_time = null;
            target.tv_add = null;
            target.btn_confirm = null;
            target.et_sj = null;
            target.et_yq = null;

            // Dropping the target releases the activity and marks the bindings as cleared.
            this.target = null;
        }
    }
}
