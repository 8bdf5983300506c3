package com.galbetor.anquanshenji;

import static com.galbetor.anquanshenji.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbetor.anquanshenji.activity.AddFangtanActivity;
import com.galbetor.anquanshenji.activity.AddShenJiActivity;
import com.galbetor.anquanshenji.activity.DaiBanActivity;
import com.galbetor.anquanshenji.activity.FangtanDetailActivity;
import com.galbetor.anquanshenji.activity.RenYuanlistActivity;
import com.galbetor.anquanshenji.activity.ShenJiDetailActivity;
import com.galbetor.anquanshenji.activity.StartCheckActivity;
import com.galbetor.anquanshenji.fragment.DaiBan1Fragment;
import com.galbetor.anquanshenji.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team workspace (home's teams, to-dos, interviews, audit summaries, units) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    @Before
    public void logInFirst() {
        logIn();
    }

    // ---- job 1: home ----

    @Test
    public void homeListsTheTeamsAndOpensOneWithItsGroupIdAndOpenToDoCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shows(main.getWindow().getDecorView(), "2024年第二审计组"));
        View row = row(withText(main, "2024年第一审计组"));
        TextView badge = row.findViewById(R.id.tv_num);
        shadowOf(app()).clearNextStartedActivities();
        clickItem(row);
        Intent intent = nextIntent();
        assertEquals(DaiBanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        String num = intent.getStringExtra("num");
        assertEquals(badge.isShown() ? badge.getText().toString() : "0", num);

        ActivityController<DaiBanActivity> opened = Robolectric.buildActivity(DaiBanActivity.class, intent).setup();
        DaiBanActivity team = opened.get();
        TextView tabBadge = team.findViewById(R.id.tv_num);
        assertEquals(num.equals("0") ? "" : num, tabBadge.isShown() ? tabBadge.getText().toString() : "");
        click(team.findViewById(R.id.ll_tab1)); // the count is the team's open to-dos
        ListView toDos = list(team, DaiBan1Fragment.class);
        idleUntil(() -> rows(toDos) == Integer.parseInt(num));
        assertEquals(1, tabs(opened.recreate().get())); // turned: only the first tab, once
        assertEquals(1, tabs(Robolectric.buildActivity(MainActivity.class).setup().recreate().get()));

        app().setLogin(false); // logged out
        logIn("13800000003"); // 刘洋 is only in the second team
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shows(other.getWindow().getDecorView(), "2024年第二审计组"));
        assertFalse(shows(other.getWindow().getDecorView(), "2024年第一审计组"));
    }

    // ---- job 2: to-dos ----

    @Test
    public void toDoIsAddedThenFinishedFromItsRowAfterConfirmingAndFromItsDetail() {
        DaiBanActivity team = team("1").get();
        click(team.findViewById(R.id.ll_tab1));
        assertEquals("待办", ((TextView) team.findViewById(R.id.tv_title)).getText().toString());
        addToDo(team, "核对动火作业票（行内完成）", "李娜");
        View finish = row(withText(team, "核对动火作业票（行内完成）")).findViewById(R.id.tv_finish);
        click(finish);
        click(withText(dialog(), "取消")); // only the confirm finishes it
        settle();
        assertTrue(shows(team.getWindow().getDecorView(), "核对动火作业票（行内完成）"));
        click(finish);
        assertTrue(shows(dialog(), "待办完成后将不再展示，确认完成吗？"));
        click(withText(dialog(), "完成待办"));
        idleUntil(() -> !shows(team.getWindow().getDecorView(), "核对动火作业票（行内完成）"));

        addToDo(team, "核对动火作业票（详情完成）", "王强");
        clickItem(withText(team, "核对动火作业票（详情完成）"));
        assertTrue(shows(dialog(), "核对动火作业票（详情完成）"));
        click(withText(dialog(), "完成待办"));
        idleUntil(() -> !shows(team.getWindow().getDecorView(), "核对动火作业票（详情完成）"));

        DaiBanActivity left = team("1").get();
        left.findViewById(R.id.ll_tab1).performClick();
        left.getSupportFragmentManager().executePendingTransactions(); // the to-dos are asked for
        leave(left); // and the team left before they arrive
        settle();
    }

    @Test
    public void newToDoNeedsPeopleAndADescriptionAndThePickerNeedsOnePerson() {
        DaiBanActivity team = team("1").get();
        click(team.findViewById(R.id.ll_tab1));
        click(team.findViewById(R.id.img_add));
        click(team.findViewById(R.id.btn_confirm));
        waitForToast("请选择待办人");

        click(form(team, R.id.tv_name));
        Intent pick = nextIntent();
        assertEquals("1", pick.getStringExtra("groupId"));
        RenYuanlistActivity people = Robolectric.buildActivity(RenYuanlistActivity.class, pick).setup().get();
        View root = people.getWindow().getDecorView();
        idleUntil(() -> shows(root, "张伟") && shows(root, "李娜") && shows(root, "王强"));
        assertFalse(shows(root, "刘洋")); // another team's person
        type(people, R.id.et_search, "李");
        click(people.findViewById(R.id.tv_search));
        settle();
        assertTrue(shows(root, "李娜"));
        assertFalse(shows(root, "张伟"));
        click(people.findViewById(R.id.ll_right));
        waitForToast("请至少选择一位");
        assertFalse(people.isFinishing());
        choose(team, people, pick, "李娜");
        assertEquals("代办人：李娜", ((TextView) form(team, R.id.tv_name)).getText().toString());
        click(team.findViewById(R.id.btn_confirm));
        waitForToast("请输入待办描述");
        assertTrue(team.findViewById(R.id.ll_daiban).isShown());
    }

    // ---- job 3: interviews ----

    @Test
    public void interviewIsAddedShownEditedAndDeleted() {
        ActivityController<DaiBanActivity> controller = team("1");
        DaiBanActivity team = controller.get();
        View root = team.getWindow().getDecorView();
        click(team.findViewById(R.id.ll_tab2));
        click(team.findViewById(R.id.img_add));
        Intent add = nextIntent();
        assertEquals(AddFangtanActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("groupId"));
        controller.pause();
        AddFangtanActivity form = Robolectric.buildActivity(AddFangtanActivity.class, add).setup().get();
        click(form.findViewById(R.id.tv_time));
        ((DatePicker) dialog().findViewById(R.id.date_picker)).updateDate(2024, 4, 20);
        click(withText(dialog(), "确定"));
        assertEquals("2024-05-20", text(form, R.id.tv_time));
        fillInterview(form, "3", "赵六", "第一化工厂", "班组长", "动火作业票办理流程");
        click(form.findViewById(R.id.btn_confirm));
        waitForToast("新增成功");
        assertTrue(form.isFinishing());
        controller.resume();
        idleUntil(() -> shows(root, "赵六"));
        assertTrue(shows(row(withText(team, "赵六")), "2024-05-20"));

        clickItem(withText(team, "赵六"));
        FangtanDetailActivity detail = next(FangtanDetailActivity.class);
        idleUntil(() -> "赵六".equals(text(detail, R.id.et_name)));
        assertEquals("2024-05-20|3|第一化工厂|班组长|动火作业票办理流程", texts(detail,
                R.id.tv_time, R.id.et_num, R.id.et_danwei, R.id.et_gangwei, R.id.et_content));

        click(row(withText(team, "赵六")).findViewById(R.id.tv_more));
        click(withText(row(withText(team, "赵六")), "修改"));
        Intent edit = nextIntent();
        assertEquals(AddFangtanActivity.class.getName(), edit.getComponent().getClassName());
        controller.pause();
        AddFangtanActivity change = Robolectric.buildActivity(AddFangtanActivity.class, edit).setup().get();
        assertEquals("修改访谈", text(change, R.id.tv_title));
        idleUntil(() -> "赵六".equals(text(change, R.id.et_name)));
        assertEquals("2024-05-20|3|第一化工厂|班组长|动火作业票办理流程", texts(change,
                R.id.tv_time, R.id.et_num, R.id.et_danwei, R.id.et_gangwei, R.id.et_content));
        type(change, R.id.et_name, "赵六（复谈）");
        click(change.findViewById(R.id.btn_confirm));
        waitForToast("修改成功");
        controller.resume();
        idleUntil(() -> shows(root, "赵六（复谈）") && !shows(root, "赵六"));

        click(row(withText(team, "赵六（复谈）")).findViewById(R.id.tv_more));
        click(withText(row(withText(team, "赵六（复谈）")), "删除"));
        idleUntil(() -> !shows(root, "赵六（复谈）"));
    }

    @Test
    public void interviewFormNamesEachEmptyField() {
        AddFangtanActivity form = Robolectric.buildActivity(AddFangtanActivity.class,
                new Intent(app(), AddFangtanActivity.class).putExtra("groupId", "1")).setup().get();
        int[] fields = {R.id.tv_time, R.id.et_num, R.id.et_name, R.id.et_danwei, R.id.et_gangwei, R.id.et_content};
        String[] toasts = {"请选择时间", "请输入人数", "请输入姓名", "请输入单位名称", "请输入岗位", "请输入访谈内容"};
        for (int i = 0; i < fields.length; i++) {
            click(form.findViewById(R.id.btn_confirm));
            waitForToast(toasts[i]);
            ((TextView) form.findViewById(fields[i])).setText("1");
        }
        assertFalse(form.isFinishing());
    }

    // ---- job 4: audit summaries ----

    @Test
    public void summaryIsAddedWithTodayAndAMajorThenEditedAndShown() {
        ActivityController<DaiBanActivity> controller = team("1");
        DaiBanActivity team = controller.get();
        View root = team.getWindow().getDecorView();
        click(team.findViewById(R.id.ll_tab3));
        click(team.findViewById(R.id.img_add));
        Intent add = nextIntent();
        assertEquals(AddShenJiActivity.class.getName(), add.getComponent().getClassName());
        controller.pause();
        AddShenJiActivity form = Robolectric.buildActivity(AddShenJiActivity.class, add).setup().get();
        String today = Util.getDateTimeToString4();
        assertEquals(today, text(form, R.id.tv_time));
        pickMajor(form, "现场作业");
        type(form, R.id.et_sj, "动火作业票填写不全");
        type(form, R.id.et_yq, "规范作业票填写");
        click(form.findViewById(R.id.btn_confirm));
        waitForToast("新增成功");
        assertTrue(form.isFinishing());
        controller.resume();
        idleUntil(() -> shows(root, "动火作业票填写不全"));
        assertTrue(shows(row(withText(team, "动火作业票填写不全")), "现场作业"));

        click(row(withText(team, "动火作业票填写不全")).findViewById(R.id.tv_more));
        click(withText(row(withText(team, "动火作业票填写不全")), "编辑"));
        controller.pause();
        AddShenJiActivity change = next(AddShenJiActivity.class);
        assertEquals("编辑审计", text(change, R.id.tv_title));
        idleUntil(() -> "动火作业票填写不全".equals(text(change, R.id.et_sj)));
        assertEquals(today + "|现场作业|规范作业票填写", texts(change, R.id.tv_time, R.id.tv_zy, R.id.et_yq));
        type(change, R.id.et_sj, "动火作业票填写不全，已补");
        click(change.findViewById(R.id.btn_confirm));
        waitForToast("修改成功");
        controller.resume();
        idleUntil(() -> shows(root, "动火作业票填写不全，已补") && !shows(root, "动火作业票填写不全"));

        clickItem(withText(team, "动火作业票填写不全，已补"));
        ShenJiDetailActivity detail = next(ShenJiDetailActivity.class);
        idleUntil(() -> "动火作业票填写不全，已补".equals(text(detail, R.id.et_sj)));
        assertEquals(today + "|现场作业|规范作业票填写", texts(detail, R.id.tv_time, R.id.tv_zy, R.id.et_yq));
    }

    @Test
    public void summaryFormRefusesMissingMajorAndTexts() {
        AddShenJiActivity form = Robolectric.buildActivity(AddShenJiActivity.class,
                new Intent(app(), AddShenJiActivity.class).putExtra("groupId", "1")).setup().get();
        click(form.findViewById(R.id.btn_confirm));
        waitForToast("请选择专业");
        pickMajor(form, "安全管理");
        click(form.findViewById(R.id.btn_confirm));
        waitForToast("请输入审计情况");
        type(form, R.id.et_sj, "责任制未考核");
        click(form.findViewById(R.id.btn_confirm));
        waitForToast("请输入整改要求");
        assertFalse(form.isFinishing());
        app().setAuthorization("Bearer not-issued-by-the-server");
        click(form.findViewById(R.id.tv_zy)); // the majors cannot be read
        waitForToast("请重新登录");
    }

    // ---- job 5: units ----

    @Test
    public void unitsArePinnedAndUnpinnedAndOnlyOpenOnesStartTheCheck() {
        DaiBanActivity team = team("2").get();
        assertEquals("现场审计", text(team, R.id.tv_title));
        ListView units = team.findViewById(R.id.xListView);
        idleUntil(() -> names(units).contains("机修厂"));
        action(team, "热电厂", "置顶");
        idleUntil(() -> names(units).indexOf("热电厂") == 0);
        action(team, "热电厂", "取消置顶");
        idleUntil(() -> names(units).indexOf("热电厂") > names(units).indexOf("炼油厂"));

        action(team, "机修厂", "开始检查");
        waitForToast("当前审计已完结，不能进入");
        ShadowToast.reset();
        clickItem(withText(team, "机修厂")); // the row itself
        waitForToast("当前审计已完结，不能进入");
        action(team, "炼油厂", "开始检查");
        Intent check = nextIntent(); // not the finished unit's
        assertEquals(StartCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("炼油厂|21|2", check.getStringExtra("name") + "|" + check.getStringExtra("id") + "|"
                + check.getStringExtra("groupId"));
        assertTrue(check.getStringExtra("json").contains("热电厂"));
    }

    @Test
    public void unitsOfTheLastListShowWithoutNetwork() {
        ListView online = team("2").get().findViewById(R.id.xListView);
        idleUntil(() -> names(online).contains("机修厂"));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView offline = team("2").get().findViewById(R.id.xListView);
        idleUntil(() -> names(offline).equals(names(online)));
        ListView neverLoaded = team("1").get().findViewById(R.id.xListView);
        settle();
        assertEquals(0, rows(neverLoaded)); // no network: only the kept list shows
    }

    // ---- steps ----

    private static ActivityController<DaiBanActivity> team(String groupId) {
        return Robolectric.buildActivity(DaiBanActivity.class, new Intent(app(), DaiBanActivity.class)
                .putExtra("id", groupId).putExtra("num", "0")).setup();
    }

    private static void addToDo(DaiBanActivity team, String description, String person) {
        click(team.findViewById(R.id.img_add));
        click(form(team, R.id.tv_name));
        Intent pick = nextIntent();
        RenYuanlistActivity people = Robolectric.buildActivity(RenYuanlistActivity.class, pick).setup().get();
        idleUntil(() -> shows(people.getWindow().getDecorView(), person));
        choose(team, people, pick, person);
        type(team, R.id.et_content, description);
        click(team.findViewById(R.id.btn_confirm));
        idleUntil(() -> !team.findViewById(R.id.ll_daiban).isShown()
                && shows(team.getWindow().getDecorView(), description));
    }

    /** Ticks person in the people list, confirms and hands the choice back to the workspace. */
    private static void choose(DaiBanActivity team, RenYuanlistActivity people, Intent pick, String person) {
        clickItem(withText(people, person));
        settle();
        assertTrue(((CheckBox) row(withText(people, person)).findViewById(R.id.cb_check)).isChecked());
        click(people.findViewById(R.id.ll_right));
        assertTrue(people.isFinishing());
        shadowOf(team).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
    }

    private static void fillInterview(Activity form, String... values) {
        int[] ids = {R.id.et_num, R.id.et_name, R.id.et_danwei, R.id.et_gangwei, R.id.et_content};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
    }

    private static void pickMajor(AddShenJiActivity form, String major) {
        click(form.findViewById(R.id.tv_zy));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), major));
        clickItem(withText(dialog(), major));
        assertEquals(major, text(form, R.id.tv_zy));
    }

    private static long tabs(androidx.fragment.app.FragmentActivity a) {
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frg_view).count();
    }

    /** Opens the unit row's actions and taps one. */
    private static void action(DaiBanActivity team, String unit, String action) {
        click(row(withText(team, unit)).findViewById(R.id.tv_more));
        click(withText(row(withText(team, unit)), action));
    }

    /** A view of the workspace's new to-do form (the lists' rows also have a tv_name). */
    private static View form(DaiBanActivity team, int id) {
        return team.findViewById(R.id.ll_daiban).findViewById(id);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String texts(Activity activity, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(text(activity, id));
        }
        return String.join("|", out);
    }

    /** The list of the workspace tab's fragment. */
    private static ListView list(DaiBanActivity team, Class<? extends Fragment> tab) {
        idleUntil(() -> team.getSupportFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.xListView);
            }
        }
        throw new AssertionError(tab);
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The unit names the list shows, top to bottom. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }
}
