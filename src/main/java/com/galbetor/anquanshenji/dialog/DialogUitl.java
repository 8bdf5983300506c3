/*
 * Static helpers that build dialogs from layouts with the shared dialog style through newDialog,
 * which sets back-key and outside-touch dismissal together. Loading dialogs are returned unshown
 * for the caller to show and dismiss. Every other helper wires its buttons and shows the dialog
 * itself. Each button closes the dialog before calling the caller's callback, and closing by back
 * key or outside tap calls no callback at all. Callbacks are called without null checks, so
 * callers must pass one.
 */
package com.galbetor.anquanshenji.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.bean.ZYBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DialogUitl {

    /**
     * These exact strings reach SimpleCallback as content, so one callback method tells the two
     * buttons apart by comparing with them.
     */
    private static final String CONFIRM = "确定";
    private static final String CANCEL = "取消";

    /**
     * 加载中的dialog
     */
    public static Dialog loadingDialog(Context context) {
        // Returned unshown. Because newDialog gets false, neither back nor an outside tap closes
        // it, so the caller must dismiss it.
        return loadingDialog(context, "加载中...");
    }

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = newDialog(context, R.layout.dialog_loading, false);
        TextView tv_loading = dialog.findViewById(R.id.tv_loading);
        tv_loading.setText(text);
        return dialog;
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // This uses no title, so the title view is hidden, the default confirm label, and a
        // cancelable dialog.
        showSimpleDialog(context, null, content, null, true, callback);
    }

    /**
     * @param confirmText 确定按钮上的文字，为空时显示"确定"
     * @param cancelable  能否点返回键、点外面关闭
     * 点确定回调"确定"，点取消回调"取消"
     */
    public static void showSimpleDialog(Context context, String title, String content, String confirmText, boolean cancelable, final SimpleCallback callback) {
        final Dialog dialog = newDialog(context, R.layout.dialog_simple, cancelable);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        // TextUtils.isEmpty treats null and "" alike, and either one hides the title instead of
        // leaving an empty gap.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(content);
        // A null or empty confirmText keeps the label from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            btn_confirm.setText(confirmText);
        }
        // The dialog is dismissed first, but its instance is still passed to the callback.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onConfirmClick(dialog, CONFIRM);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onConfirmClick(dialog, CANCEL);
            }
        });
        dialog.show();
    }

    /**
     * 待办详情，点完成待办回调
     */
    public static void showDialogDaibanDetail(Context context, final String content, final String name, final int position, final StringArrayDialogCallback1 callback) {
        final Dialog dialog = newDialog(context, R.layout.dialog_daiban_detail, true);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        tv_content.setText(content);
        // A null name shows only the "发起人：" prefix rather than the text "null".
        tv_name.setText("发起人：" + (name == null ? "" : name));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback gets the content, name and position exactly as passed in; the
                // dialog never uses the position itself.
                callback.onItemClick(content, name, position);
            }
        });
        dialog.show();
    }

    /**
     * 选择列表（专业、单位），点一项回调 名称、id、groupId
     */
    public static void showTypeDialog(Context context, final List<ZYBean> list, final StringArrayDialogCallback4 callback) {
        final Dialog dialog = newDialog(context, R.layout.dialog_type, true);
        // Names are added in list order, so a ListView position indexes straight back into list.
        // An empty list shows no rows, and only cancel, back or an outside tap closes the dialog.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
        }
        ListView list_type = dialog.findViewById(R.id.list_type);
        list_type.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_type_item, R.id.tv_name, names));
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                ZYBean bean = list.get(position);
                // The id is sent as an int and as its decimal String, and groupId is sent twice.
                // For example, id 12 and groupId "g" give name, 12, "g", "12", "g".
                callback.onItemClick(bean.getName(), bean.getId(), bean.getGroupId(), bean.getId() + "", bean.getGroupId());
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选日期，回调 yyyy-MM-dd
     */
    public static void showDatePickerDialog(Context context, final DatePickerCallback callback) {
        final Dialog dialog = newDialog(context, R.layout.dialog_date, true);
        final DatePicker date_picker = dialog.findViewById(R.id.date_picker);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The current time is taken and only its date part is replaced. The picker's month
                // is zero-based, as Calendar.set expects, so month index 0 comes out as "01".
                Calendar calendar = Calendar.getInstance();
                calendar.set(date_picker.getYear(), date_picker.getMonth(), date_picker.getDayOfMonth());
                // The pattern zero-pads month and day, so single-digit values still give a
                // fixed-width "yyyy-MM-dd" string.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
                callback.onConfirmClick(date);
            }
        });
        dialog.show();
    }

    //用 R.style.dialog 和该布局建一个dialog
    private static Dialog newDialog(Context context, int layout, boolean cancelable) {
        // One cancelable flag drives both the back key and outside touches, so the two always
        // agree.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public interface SimpleCallback {
        /**
         * content is always CONFIRM or CANCEL; the dialog has already been dismissed.
         */
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface StringArrayDialogCallback1 {
        void onItemClick(String text, String name, int position);
    }

    public interface StringArrayDialogCallback4 {
        /**
         * id and idStr carry the same number, and groupId and groupIdStr carry the same String.
         */
        void onItemClick(String name, int id, String groupId, String idStr, String groupIdStr);
    }

    public interface DatePickerCallback {
        /**
         * date is formatted as yyyy-MM-dd.
         */
        void onConfirmClick(String date);
    }
}
