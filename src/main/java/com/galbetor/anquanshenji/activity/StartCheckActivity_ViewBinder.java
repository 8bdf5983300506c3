/*
 * Binds the views of StartCheckActivity to its fields. bind creates an InnerUnbinder, and its
 * constructor looks up eleven required views in source by id and assigns them to the activity's
 * fields. Ten of them are cast to their field types, including the app's own HorizontalListView,
 * Mygridview and Mylistview classes. unbind nulls every one of these fields and then the target,
 * so unbinding twice throws.
 */
package com.galbetor.anquanshenji.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.view.HorizontalListView;
import com.galbetor.anquanshenji.view.Mygridview;
import com.galbetor.anquanshenji.view.Mylistview;

public class StartCheckActivity_ViewBinder<T extends StartCheckActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The InnerUnbinder constructor does all the lookups, so the activity's fields are set
        // before bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StartCheckActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
            // The view is cast to the app's Mylistview class, so the layout must use that class
            // for this id.
            target.xListView = finder.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", Mylistview.class);
            // findRequiredView does no cast, so view_nodata is stored as a plain View and any view
            // type is accepted for this id.
            target.view_nodata = finder.findRequiredView(source, R.id.view_nodata, "field 'view_nodata'");
            target.tv_nodata = finder.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
            target.hs_view = finder.findRequiredViewAsType(source, R.id.hs_view, "field 'hs_view'", HorizontalListView.class);
            target.my_grid = finder.findRequiredViewAsType(source, R.id.my_grid, "field 'my_grid'", Mygridview.class);
            target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
            target.btn_confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
            target.tv_add = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were cleared before, and the call throws rather
            // than run twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ll_back = null;
            target.tv_title = null;
            target.img_back = null;
            target.xListView = null;
            target.view_nodata = null;
            target.tv_nodata = null;
            target.hs_view = null;
            target.my_grid = null;
            target.tv_name = null;
            target.btn_confirm = null;
            target.tv_add = null;

            // Clearing the target is what makes a later unbind fail, and it releases the activity.
            this.target = null;
        }
    }
}
