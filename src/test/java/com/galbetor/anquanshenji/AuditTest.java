/*
 * Drives the app's on-site audit screens end to end under Robolectric. Each test logs in and works
 * on unit 11 or 12 of team 1 against the server that AppDriver starts. Tests open the checklist
 * with checklist, expand items with toggle, and open item, finding and picker screens with tap.
 * Each screen is built on its own, so done passes a finished screen's result code and intent to
 * its caller by hand. Work kept on the device is read through app().getSJ() and getBFH(), requests
 * through the log lines that served collects, and screens through the list readers at the end.
 */
package com.galbetor.anquanshenji;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.galbetor.anquanshenji.AppDriver.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbetor.anquanshenji.activity.*;
import com.galbetor.anquanshenji.bean.CheckListBean.MajorsBean.FactorsBean.ItemsBean.ProblemsBean;
import com.galbetor.anquanshenji.view.OnOffView;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The on-site audit jobs: each from a unit's "开始检查" through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {

    /**
     * Covers the checklist of unit 11: items come from the server, and a finding kept on the
     * device is merged with the server's findings. Switching involvement posts a summary, and
     * confirming uploads the photos. Switching to unit 12 shows no local work, and offline the
     * checklist saved on the device returns with the kept finding.
     */
    @Test
    public void checklistShowsItemsWithServerAndLocalWorkSavesInvolvementAndUploadsPhotos() throws Exception {
        List<String> served = served();
        ActivityController<StartCheckActivity> c = checklist("11");
        StartCheckActivity a = c.get();
        assertEquals("1.1  安全生产责任制", text(a, R.id.tv_name));
        assertEquals("1.1.2  责任制是否逐级考核", text(line(a, 1), R.id.tv_name));
        toggle(a, 1);
        open(a, 1, 1);
        c.pause();
        c.resume(); // no item is open in the new factor: nothing is read back into its list
        settle();
        assertEquals("2.2  受限空间作业", text(a, R.id.tv_name));
        // Factor 2.2 holds one item, so the list has a single row.
        assertEquals(1, count(a.findViewById(R.id.xListView)));
        assertEquals("2.2.1  受限空间作业是否先通风再检测", text(line(a, 0), R.id.tv_name));
        open(a, 0, 0);
        toggle(a, 0); // 1.1.1 at 第一化工厂
        keep(c, a, 0, "消防通道堆放杂物", png("scene.png"));
        idleUntil(() -> findings(a, 0).contains("消防通道堆放杂物|未同步")); // merged with what the server holds
        assertTrue(findings(a, 0).contains("安全生产责任制未覆盖外包人员|只读"));
        // The count is of items with local work: only 1.1.1 has any here.
        assertEquals("此项要素未同步(1)", text(a, R.id.tv_add));

        // The starting state is read, not assumed, so the check after the re-read only needs it
        // flipped.
        boolean involved = on(line(a, 0), R.id.onoff_involve);
        // Cleared just before the click, so the wait below matches only the request that click
        // makes.
        served.clear();
        click(line(a, 0).findViewById(R.id.onoff_involve));
        idleUntil(() -> served.stream().anyMatch(l -> l.startsWith("POST /api/appsummary ")));
        // Collapsing first makes the next expand fetch the item again.
        toggle(a, 0);
        toggle(a, 0); // read again from the server
        assertEquals(!involved, on(line(a, 0), R.id.onoff_involve));

        click(a.findViewById(R.id.btn_confirm)); // uploads the local finding's photos
        // The log line carries the status in brackets, so this waits until the upload for item
        // 1011 was answered with 200.
        idleUntil(() -> served.stream().anyMatch(l -> l.startsWith("POST /api/upload?itemId=1011 ") && l.contains("[200")));

        click(a.findViewById(R.id.tv_title));
        // The title opens a dialog listing the units passed to start; tapping its row switches to
        // unit 12.
        clickItem(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "第二化工厂"));
        assertEquals("第二化工厂", text(a, R.id.tv_title));
        // Unit 12 has no local work, so no count is shown.
        assertFalse(a.findViewById(R.id.tv_add).isShown());
        idleUntil(() -> "展开".equals(text(line(a, 0), R.id.tv_open)));
        toggle(a, 0);
        assertEquals(asList(), findings(a, 0));

        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartCheckActivity offline = start("11").get(); // the checklist kept on the device
        toggle(offline, 0);
        // Only the local finding remains offline; the server's read-only finding is absent.
        assertEquals(asList("消防通道堆放杂物|未同步"), findings(offline, 0));
    }

    /**
     * Covers item 1.1.2 at unit 12: the score is capped at the full score, and a removed recording
     * is not saved. Kept work is saved on the device until a sync sends it and drops the local
     * copy. Reopening the item then shows what the server holds.
     */
    @Test
    public void itemAuditTakesScoreAndRecordingsKeepsThemLocallyThenSyncs() throws Exception {
        // Collects every data source the media player is given, so playback of the kept file can
        // be checked.
        List<DataSource> played = player();
        ActivityController<StartCheckActivity> c = checklist("12");
        StartCheckActivity a = c.get();
        toggle(a, 1); // 1.1.2, full score 5
        // Pausing lets c.resume later re-read the items, as returning from the item screen does.
        c.pause();
        EditShenJiActivity e = itemScreen(line(a, 1).findViewById(R.id.tv_edit));
        EditText score = e.findViewById(R.id.et_core);
        score.append("6");
        // 6 exceeds the full score of 5 and is refused, so the field stays empty.
        assertEquals("", score.getText().toString());
        score.append("5");
        score.append("0");
        // Appending 0 to 5 would give 50, also over the cap, so the field stays at 5.
        assertEquals("5", score.getText().toString());

        click(e.findViewById(R.id.tv_luyin));
        // Held for one second plus 100 ms of looper time, the recording shows as 00:01.
        String kept = record(e, 1);
        String dropped = record(e, 0, MotionEvent.ACTION_CANCEL); // the scroll view took the finger: ends as a lift does
        assertEquals("按住说话", text(e, R.id.tv_start));
        ViewGroup recordings = e.findViewById(R.id.ll_view);
        assertEquals("00:01", text(recordings.getChildAt(0), R.id.tv_time));
        click(recordings.getChildAt(0).findViewById(R.id.tv_luyin));
        assertEquals(asList(DataSource.toDataSource(kept)), played);
        // The second recording, held zero seconds, is removed before saving.
        click(recordings.getChildAt(1).findViewById(R.id.img_close));
        assertEquals(1, recordings.getChildCount());

        type(e, R.id.et_miaoshu, "责任制考核记录齐全");
        click(e.findViewById(R.id.btn_confirm));
        assertEquals("暂存成功", ShadowToast.getTextOfLatestToast());
        // The saved item JSON holds the kept recording's path and the score as a string, but not
        // the removed recording.
        assertTrue(app().getSJ().contains(kept) && !app().getSJ().contains(dropped) && app().getSJ().contains("\"score\":\"5\""));
        // tv_tishi shows while local work awaits sync and hides once it is synced.
        assertTrue(e.findViewById(R.id.tv_tishi).isShown());

        click(e.findViewById(R.id.tv_sync));
        waitForToast("同步成功");
        idleUntil(() -> !e.findViewById(R.id.tv_tishi).isShown());
        assertEquals("[]", app().getSJ()); // the local copy is dropped
        // Reads the item's summary for item 1012 at unit 12 straight from the server with the
        // session's header, to check that the full score travelled too.
        assertTrue(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(com.galbetor.anquanshenji.util.Config.itemSummary
                + "/1012/12").header("Authorization", app().getAuthorization()).build()).execute().body().string().contains("\"scoreFull\":\"5\""));

        c.resume(); // what the server now holds
        idleUntil(() -> "审计情况：责任制考核记录齐全".equals(text(line(a, 1), R.id.tv_summary)));
        EditShenJiActivity again = itemScreen(line(a, 1).findViewById(R.id.tv_edit));
        // The synced recording comes back from the server as a single entry.
        assertEquals(1, count(again.findViewById(R.id.ll_view)));
        assertEquals("责任制考核记录齐全", text(again, R.id.et_miaoshu));
        assertEquals("5", text(again, R.id.et_core));
        assertTrue(leaveReleasesPlayer(again, true));
    }

    /**
     * Covers findings added two ways. From the checklist they carry a library entry, major-hazard
     * and level bases, a photo and a recording, and are kept on the device. From the item screen
     * they are sent straight to the server.
     */
    @Test
    public void findingIsAddedFromTheChecklistAndFromTheItemScreen() throws Exception {
        ActivityController<StartCheckActivity> c = checklist("12");
        StartCheckActivity a = c.get();
        open(a, 0, 1);
        toggle(a, 0); // 1.2.1
        c.pause();
        AddBFHActivity add = tap(line(a, 0).findViewById(R.id.tv_addbfh), AddBFHActivity.class);
        // The checklist's add screen offers no direct sync button.
        assertFalse(add.findViewById(R.id.btn_sync).isShown());
        BfhListActivity library = picker(add, R.id.tv_bfh, BfhListActivity.class);
        clickItem(withText(library, "新员工未经三级安全教育上岗"));
        choose(add, library);
        // Choosing a library entry fills in its rectification requirement.
        assertEquals("补齐三级安全教育并考核", text(add, R.id.et_yaoqiu));
        click(add.findViewById(R.id.tv_type2));
        click(add.findViewById(R.id.onOffZdyh));
        BfhList2Activity bases = picker(add, R.id.tv_yiju1click, BfhList2Activity.class);
        // The major-hazard basis picker opens with type 1, and the level basis picker below opens
        // with type 3.
        assertEquals("1", bases.getIntent().getStringExtra("type"));
        tick(bases, "特殊作业未实施作业许可管理");
        choose(add, bases);
        click(add.findViewById(R.id.onOff1));
        click(add.findViewById(R.id.onOff2));
        // Turning onOff2 on leaves onOff1 off, so only one of the two levels holds.
        assertFalse(on(add.getWindow().getDecorView(), R.id.onOff1));
        bases = picker(add, R.id.tv_yiju2click, BfhList2Activity.class);
        assertEquals("3", bases.getIntent().getStringExtra("type"));
        tick(bases, "培训记录不完整");
        choose(add, bases);
        pickPhotos(add, png("training.png"));
        click(add.findViewById(R.id.tv_luyin));
        record(add, 0);
        assertFalse(child(add.findViewById(R.id.ll_view), 0).findViewById(R.id.tv_luyin).isShown()); // no player here
        click(add.findViewById(R.id.btn_confirm));
        assertTrue(add.isFinishing());
        ProblemsBean kept = JSON.parseArray(app().getBFH(), ProblemsBean.class).get(0);
        // The kept finding's fields are joined in the order they are read, so one comparison
        // checks them all, ending with one photo and one recording.
        assertEquals("1 504 8 1 611 2 632 1 1", kept.getMajorId() + " " + kept.getRelProblemId() + " " + kept.getProblemCat() + " " + kept.getIsMajorDanger() + " "
                + kept.getMajorDangerBasisIds() + " " + kept.getTypicalLevelType() + " " + kept.getTypicalLevelBasisIds() + " "
                + kept.getImgList().size() + " " + kept.getSceneSoundRecords().size());
        c.resume();
        idleUntil(() -> findings(a, 0).contains("新员工未经三级安全教育上岗|未同步"));

        open(a, 1, 0);
        toggle(a, 0); // 2.1.1
        EditShenJiActivity e = itemScreen(line(a, 0).findViewById(R.id.tv_edit));
        AddBFH1Activity add1 = tap(e.findViewById(R.id.tv_bfh), AddBFH1Activity.class);
        type(add1, R.id.et_bfh, "动火点未配灭火器");
        pickPhotos(add1, png("fire.png"));
        click(add1.findViewById(R.id.btn_sync)); // straight to the server
        done(e, add1);
        idleUntil(() -> findings(e.findViewById(R.id.xListView)).contains("动火点未配灭火器|已同步"));
        // A synced finding is listed as 已同步 and is not kept in the device's list.
        assertFalse(app().getBFH().contains("动火点未配灭火器"));
    }

    /**
     * Covers editing one finding of 2.1.2. The finding is kept locally and edited, and its photo
     * is added and removed. Its recordings are removed, and then it is synced. The server's copy
     * is then edited and synced as an update, and finally deleted.
     */
    @Test
    public void findingIsEditedKeptSyncedUpdatedAndDeleted() throws Exception {
        player();
        StartCheckActivity a = checklist("11").get();
        open(a, 1, 0);
        toggle(a, 1); // 2.1.2
        EditShenJiActivity e = itemScreen(line(a, 1).findViewById(R.id.tv_edit));
        View found = e.findViewById(R.id.xListView);
        AddBFH1Activity add = tap(e.findViewById(R.id.tv_bfh), AddBFH1Activity.class);
        type(add, R.id.et_bfh, "未做气体分析");
        click(add.findViewById(R.id.btn_confirm));
        done(e, add);
        // equals, not contains, so exactly one finding is listed.
        idleUntil(() -> findings(found).equals(asList("未做气体分析|未同步")));

        EditBFHActivity edit = edit(e, 0);
        BfhListActivity library = picker(edit, R.id.tv_bfh, BfhListActivity.class);
        clickItem(withText(library, "动火前未进行气体分析"));
        choose(edit, library);
        assertEquals("动火前30分钟内进行气体分析", text(edit, R.id.et_yaoqiu));
        click(edit.findViewById(R.id.btn_confirm)); // kept locally
        done(e, edit);
        idleUntil(() -> findings(found).equals(asList("动火前未进行气体分析|未同步")));
        edit = edit(e, 0);
        pickPhotos(edit, png("old.png"));
        click(edit.findViewById(R.id.btn_confirm));
        done(e, edit);
        idleUntil(() -> photos(found).size() == 1);
        edit = edit(e, 0);
        click(child(edit.findViewById(R.id.gvImage), 0).findViewById(R.id.tv_delete)); // its only photo
        click(edit.findViewById(R.id.btn_confirm));
        done(e, edit);
        idleUntil(() -> photos(found).isEmpty());

        edit = edit(e, 0);
        pickPhotos(edit, png("gas.png"));
        click(edit.findViewById(R.id.tv_luyin));
        record(edit, 0);
        record(edit, 0);
        click(child(edit.findViewById(R.id.ll_view), 0).findViewById(R.id.img_close));
        click(child(edit.findViewById(R.id.ll_view), 0).findViewById(R.id.img_close)); // the second, now first
        assertEquals(0, count(edit.findViewById(R.id.ll_view)));
        record(edit, 0);
        click(edit.findViewById(R.id.btn_sync));
        done(e, edit);
        idleUntil(() -> findings(found).equals(asList("动火前未进行气体分析|已同步")));
        // After the sync the device's list of findings is an empty JSON array.
        assertEquals("[]", app().getBFH());

        edit = edit(e, 0); // the server's copy, with the uploaded photo and recording
        // The screen of a synced finding hides the keep button.
        assertFalse(edit.findViewById(R.id.btn_confirm).isShown());
        assertEquals(2, count(edit.findViewById(R.id.gvImage))); // the photo and the add cell
        assertEquals(1, count(edit.findViewById(R.id.ll_view)));
        assertTrue(leaveReleasesPlayer(edit, true));
        edit = edit(e, 0);
        type(edit, R.id.et_yaoqiu, "分析合格后方可动火");
        click(child(edit.findViewById(R.id.ll_view), 0).findViewById(R.id.img_close)); // its only recording
        click(edit.findViewById(R.id.btn_sync));
        done(e, edit);
        // Waits on the adapter's bean, because the suggestion is not shown in the row.
        idleUntil(() -> "分析合格后方可动火".equals(((ProblemsBean) ((AdapterView<?>) found).getItemAtPosition(0)).getRectSuggest()));
        assertEquals(asList("动火前未进行气体分析|已同步"), findings(found)); // updated, not added
        edit = edit(e, 0);
        assertEquals(0, count(edit.findViewById(R.id.ll_view)));
        // On a synced finding tv_add deletes it, and the list empties.
        click(edit.findViewById(R.id.tv_add));
        done(e, edit);
        idleUntil(() -> findings(found).isEmpty());
    }

    /**
     * Covers a read-only server finding: its texts and switches are shown. Its photo grid has no
     * add cell, and its recording has no remove button. Playback and the full-size image both come
     * from the server's /files/ path, and leaving releases the player.
     */
    @Test
    public void readOnlyFindingShowsItsTextSwitchesPhotoAndRecording() throws Exception {
        List<DataSource> played = player();
        StartCheckActivity a = checklist("11").get();
        toggle(a, 0);
        clickItem(withText(line(a, 0).findViewById(R.id.lv_problem), "只读"));
        CheckBFHActivity seen = next(CheckBFHActivity.class);
        View root = seen.getWindow().getDecorView();
        assertEquals("安全生产责任制未覆盖外包人员", text(seen, R.id.et_bfh));
        assertEquals("将外包人员纳入责任制", text(seen, R.id.et_yaoqiu));
        assertFalse(on(root, R.id.onOffZdyh));
        assertTrue(on(root, R.id.onOff1));
        assertEquals("安全生产责任制不健全", text(seen, R.id.tv_yiju2));
        assertEquals(1, count(seen.findViewById(R.id.gvImage))); // no add cell
        View recording = child(seen.findViewById(R.id.ll_view), 0);
        assertEquals("00:12", text(recording, R.id.tv_time));
        assertFalse(recording.findViewById(R.id.img_close).isShown());
        click(recording.findViewById(R.id.tv_luyin));
        // The server's base address comes from the anquanshenji.server system property.
        String files = System.getProperty("anquanshenji.server") + "/files/";
        assertEquals(asList(DataSource.toDataSource(files + "9002/9002.amr")), played);

        click(child(seen.findViewById(R.id.gvImage), 0).findViewById(R.id.img_pic));
        ImageLoad2Activity big = next(ImageLoad2Activity.class);
        assertEquals(files + "9001/9001.png", big.getIntent().getStringExtra("avatarUrl"));
        idleUntil(() -> ((ImageView) big.findViewById(R.id.img_big)).getDrawable() != null);
        // The recording was already played above, so the helper does not play it again.
        assertTrue(leaveReleasesPlayer(seen, false));
    }

    /**
     * Covers the pickers. The library takes exactly one entry and can be searched. The bases
     * picker needs at least one clause and joins several with commas. A kept finding reopens its
     * pickers with its earlier choices ticked.
     */
    @Test
    public void pickersTakeOneEntryOrSeveralClausesSearchAndTickEarlierChoices() throws Exception {
        ActivityController<StartCheckActivity> c = checklist("11");
        StartCheckActivity a = c.get();
        toggle(a, 0);
        c.pause();
        AddBFHActivity add = tap(line(a, 0).findViewById(R.id.tv_addbfh), AddBFHActivity.class);
        BfhListActivity library = picker(add, R.id.tv_bfh, BfhListActivity.class);
        click(library.findViewById(R.id.ll_right));
        assertEquals("请选择一条", ShadowToast.getTextOfLatestToast());
        View entries = library.findViewById(R.id.list_view);
        clickItem(child(entries, 0));
        clickItem(child(entries, 1));
        // Ticking entry 1 unticks entry 0, so only one choice holds.
        assertEquals(asList(false, true), ticks(entries));
        type(library, R.id.et_search, "未建立");
        click(library.findViewById(R.id.tv_search));
        // The search for 未建立 leaves a single entry.
        assertEquals(1, count(entries));
        clickItem(child(entries, 0)); // unticks the entry ticked before the search too
        choose(add, library);
        assertEquals("未建立全员安全生产责任制", text(add, R.id.et_bfh));

        click(add.findViewById(R.id.onOffZdyh));
        BfhList2Activity bases = picker(add, R.id.tv_yiju1click, BfhList2Activity.class);
        click(bases.findViewById(R.id.ll_right));
        assertEquals("请至少选择一条", ShadowToast.getTextOfLatestToast());
        assertFalse(bases.isFinishing());
        type(bases, R.id.et_search, "电气");
        click(bases.findViewById(R.id.tv_search));
        // No clause matches 电气.
        assertEquals(0, count(bases.findViewById(R.id.list_view)));
        type(bases, R.id.et_search, "储存");
        click(bases.findViewById(R.id.tv_search));
        tick(bases, "特殊作业未实施作业许可管理");
        tick(bases, "未按国家标准分区分类储存危险化学品");
        choose(add, bases);
        // The chosen clauses are joined by a comma with no space.
        assertEquals("特殊作业未实施作业许可管理,未按国家标准分区分类储存危险化学品", text(add, R.id.tv_yiju1));
        click(add.findViewById(R.id.btn_confirm));
        c.resume();
        idleUntil(() -> findings(a, 0).contains("未建立全员安全生产责任制|未同步"));

        clickItem(withText(line(a, 0).findViewById(R.id.lv_problem), "未同步")); // the kept finding: what was chosen comes back ticked
        EditBFHActivity edit = next(EditBFHActivity.class);
        assertEquals(asList(true, true), ticks(picker(edit, R.id.tv_yiju1click, BfhList2Activity.class).findViewById(R.id.list_view)));
        // Only the library entry that was chosen is ticked again.
        assertEquals(asList(true, false), ticks(picker(edit, R.id.tv_bfh, BfhListActivity.class).findViewById(R.id.list_view)));
    }

    /**
     * Each screen refuses an empty form with a toast and stays open, and nothing is written to the
     * device.
     */
    @Test
    public void emptyFormsAreRefused() {
        StartCheckActivity a = checklist("12").get();
        toggle(a, 0);
        AddBFHActivity add = tap(line(a, 0).findViewById(R.id.tv_addbfh), AddBFHActivity.class);
        click(add.findViewById(R.id.btn_confirm));
        assertEquals("录音或图片或描述必须填一项", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        EditShenJiActivity e = itemScreen(line(a, 0).findViewById(R.id.tv_edit));
        click(e.findViewById(R.id.btn_confirm));
        assertEquals("描述或录音或分数必须填写一个", ShadowToast.getTextOfLatestToast());
        AddBFH1Activity add1 = tap(e.findViewById(R.id.tv_bfh), AddBFH1Activity.class);
        click(add1.findViewById(R.id.btn_sync));
        assertEquals("录音或图片或描述必须填一项", ShadowToast.getTextOfLatestToast());
        assertFalse(add1.isFinishing());
        // getSJ and getBFH stay null, not an empty array, when nothing was ever kept.
        assertNull(app().getSJ());
        assertNull(app().getBFH());
    }

    /**
     * tv_add counts the items with unsynced work in the current factor, so two findings on one
     * item count once; it is hidden in another factor.
     */
    @Test
    public void unsyncedCountCountsTheFactorsItemsAtThisUnit() throws Exception {
        ActivityController<StartCheckActivity> c = checklist("12");
        StartCheckActivity a = c.get();
        toggle(a, 0);
        keep(c, a, 0, "灭火器过期");
        keep(c, a, 0, "应急灯损坏"); // two findings, one item
        idleUntil(() -> findings(a, 0).size() == 2);
        assertEquals("此项要素未同步(1)", text(a, R.id.tv_add));
        toggle(a, 1);
        c.pause();
        EditShenJiActivity e = itemScreen(line(a, 1).findViewById(R.id.tv_edit));
        type(e, R.id.et_miaoshu, "考核表未签字");
        click(e.findViewById(R.id.btn_confirm));
        // ll_back leaves the item screen after its text was kept locally.
        click(e.findViewById(R.id.ll_back));
        c.resume();
        assertEquals("此项要素未同步(2)", text(a, R.id.tv_add));
        // Each row with local work shows its tv_sync marker.
        idleUntil(() -> line(a, 0).findViewById(R.id.tv_sync).isShown() && line(a, 1).findViewById(R.id.tv_sync).isShown());
        open(a, 0, 1); // another factor
        assertFalse(a.findViewById(R.id.tv_add).isShown());
    }

    /**
     * A re-expanded item keeps its own full score and hazard library, read from the server when
     * online and from the device's copy offline.
     */
    @Test
    public void itemReadAgainKeepsItsHazardLibraryAndFullScore() {
        StartCheckActivity a = checklist("12").get();
        toggle(a, 0); // 1.1.1, full score 10
        toggle(a, 1); // 1.1.2, full score 5
        toggle(a, 0); // 1.1.1 again, as the server answered it
        assertEquals("可能得分：10", text(tap(line(a, 0).findViewById(R.id.tv_edit), EditShenJiActivity.class), R.id.tv_core));
        AddBFHActivity add = tap(line(a, 0).findViewById(R.id.tv_addbfh), AddBFHActivity.class);
        assertTrue(shows(picker(add, R.id.tv_bfh, BfhListActivity.class).getWindow().getDecorView(), "未建立全员安全生产责任制"));

        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        toggle(a, 1);
        toggle(a, 0);
        toggle(a, 1); // 1.1.2 again, as kept on the device
        assertEquals("可能得分：5", text(tap(line(a, 1).findViewById(R.id.tv_edit), EditShenJiActivity.class), R.id.tv_core));
        // relDlibItems carries item id 1012, the same id the summary request for 1.1.2 uses.
        assertEquals("1012", tap(line(a, 1).findViewById(R.id.tv_addbfh), AddBFHActivity.class).getIntent().getStringExtra("relDlibItems"));
    }

    /**
     * Covers an expired token: each sync or upload is refused with a toast, while the item text,
     * the local finding and the screens' recordings and photos stay on the device.
     */
    @Test
    public void failedSyncKeepsTheLocalWork() throws Exception {
        StartCheckActivity a = checklist("12").get();
        open(a, 1, 1);
        toggle(a, 0); // 2.2.1
        EditShenJiActivity e = itemScreen(line(a, 0).findViewById(R.id.tv_edit));
        type(e, R.id.et_miaoshu, "通风设备未开启");
        click(e.findViewById(R.id.btn_confirm));
        AddBFH1Activity add = tap(e.findViewById(R.id.tv_bfh), AddBFH1Activity.class);
        type(add, R.id.et_bfh, "未检测氧含量");
        click(add.findViewById(R.id.btn_confirm));
        done(e, add);
        idleUntil(() -> findings(e.findViewById(R.id.xListView)).contains("未检测氧含量|未同步"));
        app().setAuthorization("Bearer expired"); // the session ran out
        click(e.findViewById(R.id.tv_sync));
        // The item's own sync is answered 请重新登录, while an upload with a recording is answered
        // 请先登录.
        waitForToast("请重新登录");
        click(e.findViewById(R.id.tv_luyin));
        record(e, 1);
        click(e.findViewById(R.id.tv_sync)); // the recording's upload is refused
        waitForToast("请先登录");
        EditShenJiActivity again = itemScreen(line(a, 0).findViewById(R.id.tv_edit)); // its reading is refused
        assertEquals("通风设备未开启", text(again, R.id.et_miaoshu)); // the work kept on the device
        click(again.findViewById(R.id.tv_sync));
        waitForToast("请重新登录");
        EditBFHActivity edit = edit(e, 0);
        click(edit.findViewById(R.id.btn_sync));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the server's refusal is in
        click(edit.findViewById(R.id.tv_luyin));
        record(edit, 1);
        // The toast is reset, so the wait below needs a new toast rather than an equal earlier
        // one.
        ShadowToast.reset();
        click(edit.findViewById(R.id.btn_sync)); // the recording's upload is refused
        waitForToast("请先登录");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(child(edit.findViewById(R.id.ll_view), 0).findViewById(R.id.img_close));
        pickPhotos(edit, png("air.png"));
        ShadowToast.reset();
        click(edit.findViewById(R.id.btn_sync)); // the photo's upload is refused
        waitForToast("请先登录");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertTrue(app().getSJ().contains("通风设备未开启"));
        assertTrue(app().getBFH().contains("未检测氧含量"));
    }

    // ---- driving the screens ----

    /** Logs in and opens the checklist of unit 11 or 12 of team 1 as DaiBan4Fragment's "开始检查" does. */
    static ActivityController<StartCheckActivity> checklist(String unitId) {
        logIn();
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO); // the user allows them
        return start(unitId);
    }

    static ActivityController<StartCheckActivity> start(String unitId) {
        // This unit list, passed as json, is what the title's unit dialog offers; both units are
        // in team 1 with status 0.
        String units = "[{\"id\":\"11\",\"groupId\":\"1\",\"name\":\"第一化工厂\",\"status\":0},"
                + "{\"id\":\"12\",\"groupId\":\"1\",\"name\":\"第二化工厂\",\"status\":0}]";
        Intent intent = new Intent(app(), StartCheckActivity.class).putExtra("json", units).putExtra("groupId", "1")
                .putExtra("name", unitId.equals("11") ? "第一化工厂" : "第二化工厂").putExtra("id", unitId);
        ActivityController<StartCheckActivity> c = Robolectric.buildActivity(StartCheckActivity.class, intent).setup();
        // Rows appear only once the checklist has been shown.
        idleUntil(() -> count(c.get().findViewById(R.id.xListView)) > 0);
        return c;
    }

    /** Chooses a major (its first factor) and then a factor. */
    static void open(StartCheckActivity a, int major, int factor) {
        // The first child of hs_view holds one button per major, in order.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.hs_view)).getChildAt(0)).getChildAt(major));
        clickItem(child(a.findViewById(R.id.my_grid), factor));
    }

    /** Expands (or collapses) checklist row p, waiting for the server's answer. */
    static void toggle(StartCheckActivity a, int p) {
        click(line(a, p).findViewById(R.id.ll_head));
        // This checks the latest dialog shown, which may be an earlier one if the click showed
        // none.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Adds a finding to checklist row p with the checklist's "新增不符合项" and keeps it on the device. */
    static void keep(ActivityController<StartCheckActivity> c, StartCheckActivity a, int p, String desc, String... photos) {
        // Pausing first lets resume re-read the checklist, so the kept finding appears.
        c.pause();
        AddBFHActivity add = tap(line(a, p).findViewById(R.id.tv_addbfh), AddBFHActivity.class);
        type(add, R.id.et_bfh, desc);
        if (photos.length > 0) {
            pickPhotos(add, photos);
        }
        click(add.findViewById(R.id.btn_confirm));
        // The add screen must close on confirm; otherwise the finding was refused.
        assertTrue(add.isFinishing());
        c.resume();
    }

    /** Opens an item's audit screen ("编辑审计情况") and waits for what the server holds for it. */
    static EditShenJiActivity itemScreen(View editButton) {
        EditShenJiActivity e = tap(editButton, EditShenJiActivity.class);
        // tv_content1 is filled once the item's data is shown.
        idleUntil(() -> text(e, R.id.tv_content1).length() > 0);
        return e;
    }

    static <T extends Activity> T tap(View view, Class<T> cls) {
        click(view);
        return next(cls);
    }

    /** Opens a picker and waits for its list. */
    static <T extends Activity> T picker(Activity from, int id, Class<T> cls) {
        T picker = tap(from.findViewById(id), cls);
        idleUntil(() -> count(picker.findViewById(R.id.list_view)) > 0);
        return picker;
    }

    /** Confirms the picker's choice ("确定") and hands its answer back. */
    static void choose(Activity caller, Activity picker) {
        click(picker.findViewById(R.id.ll_right));
        done(caller, picker);
    }

    /** Waits for the screen to close and hands its result to the screen that opened it. */
    static void done(Activity caller, Activity callee) {
        idleUntil(callee::isFinishing);
        // The callee's own intent serves as the request, and its result code and intent reach the
        // caller's onActivityResult.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Runs whatever onActivityResult posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The local photos of the item screen's first finding. */
    static List<String> photos(View found) {
        List<String> paths = ((ProblemsBean) ((AdapterView<?>) found).getItemAtPosition(0)).getImgList();
        // A finding without photos may hold a null list, which is read as empty.
        return paths == null ? new ArrayList<>() : paths;
    }

    static EditBFHActivity edit(Activity itemScreen, int p) {
        clickItem(child(itemScreen.findViewById(R.id.xListView), p));
        return next(EditBFHActivity.class);
    }

    static void tick(Activity picker, String clause) {
        // The parent row of the clause text is clicked, not the text itself.
        click((View) withText(picker, clause).getParent());
    }

    /** Taps the photo grid's add cell and picks these files in the picture picker. */
    static void pickPhotos(Activity a, String... paths) {
        click(withText(a, "+ 添加图片"));
        // The add cell starts the picture picker for a result, and that request is answered with
        // the paths under Album's output key.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent chosen = new Intent().putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_LIST, new ArrayList<>(asList(paths)));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, chosen);
    }

    /** Holds the talk button for some seconds, the microphone's sound landing in the recorder's file; returns its path. */
    static String record(Activity a, int seconds) throws Exception {
        return record(a, seconds, MotionEvent.ACTION_UP);
    }

    static String record(Activity a, int seconds, int end) throws Exception {
        View talk = a.findViewById(R.id.tv_start);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the recorder times itself by the app's clock, which is the looper's: hold the button that long
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
        // The screen's recorder is reached through its private fields to learn the file it writes
        // to.
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mAudioRecoderUtils"), "mMediaRecorder");
        String path = shadowOf(recorder).getOutputPath();
        // AMR's file header is written to that path, so a file exists when recording stops.
        Files.write(new File(path).toPath(), "#!AMR\n".getBytes());
        // UP by default; tests also pass CANCEL here.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return path;
    }

    /** Plays the screen's first recording if asked, leaves the screen as the system does: is its player let go? */
    static boolean leaveReleasesPlayer(Activity a, boolean play) {
        if (play) {
            click(child(a.findViewById(R.id.ll_view), 0).findViewById(R.id.tv_luyin));
        }
        leave(a);
        // ShadowMediaPlayer reports END after release().
        return shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(a, "mediaPlayer")).getState() == ShadowMediaPlayer.State.END;
    }

    /** What the device's media player is given to play, from now on. */
    static List<DataSource> player() {
        List<DataSource> played = new ArrayList<>();
        // Each data source set is recorded, and a 1000 ms duration with no preparation delay is
        // returned.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        return played;
    }

    static String png(String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        // A fixed PNG is written under the app's files dir for the picker to return.
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYCQAAmwCarS5ItAAAAABJRU5ErkJggg=="));
        return file.getPath();
    }

    // ---- reading the screens ----

    static int count(View list) {
        // The looper is advanced 20 ms so the list lays out its rows first, since only rows that
        // are laid out are children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // laid out
        return ((ViewGroup) list).getChildCount();
    }

    static View child(View list, int p) {
        count(list);
        return ((ViewGroup) list).getChildAt(p);
    }

    static View line(Activity a, int p) {
        return child(a.findViewById(R.id.xListView), p);
    }

    static boolean on(View root, int id) {
        return ((OnOffView) root.findViewById(id)).isChecked();
    }

    /** The findings listed under checklist row p, as "description|state". */
    static List<String> findings(Activity a, int p) {
        return findings(line(a, p).findViewById(R.id.lv_problem));
    }

    static List<String> findings(View list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View r = child(list, i);
            // The numbered prefix is stripped, so 不符合项2：灭火器过期 with state 未同步 becomes 灭火器过期|未同步.
            out.add(text(r, R.id.tv_desc).replaceFirst("^不符合项\\d+：", "") + "|" + text(r, R.id.tv_state));
        }
        return out;
    }

    static List<Boolean> ticks(View view) {
        List<Boolean> out = new ArrayList<>();
        // Collects every CheckBox state under the view, depth first.
        if (view instanceof CheckBox) {
            out.add(((CheckBox) view).isChecked());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(ticks(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
