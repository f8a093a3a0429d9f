/*
 * Drives the indicator settings screens under Robolectric against a local server. The first test
 * goes from the HK detail to the landscape chart and its settings screen, then uses openMacdEditor
 * to reach MACD's parameter editor. openMacdEditor leaves its list and editor controllers in
 * fields, so the test can submit and then tear those screens down, which triggers the save. The
 * second test writes the indicator file itself and reads it back through IndexFileManager under a
 * Traditional Chinese locale.
 */
package com.obtato.zytg.dz.app.main.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.index.IndexFileManager;
import com.obtato.zytg.dz.app.main.market.activity.StockDetailLandscapeActivity;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the landscape chart's indicator settings, the parameter editor raises MACD's short period; leaving
 * the editor list saves the indicator set to files/sys_index_guest.xml, and the editor then starts from the saved value.
 * In Traditional Chinese a saved indicator described as 济安线 keeps that name.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexSettingActivityTest {

    @Test
    public void editsMacdParameter() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HkStockDetailActivity detail = HkStockDetailActivityTest.open(server);
            detail.getWindow().getDecorView().findViewById(R.id.chart_landscape_id).performClick();
            // The landscape chart is built from the intent the detail screen tried to start, since
            // Robolectric records started activities instead of launching them.
            StockDetailLandscapeActivity landscape = Robolectric.buildActivity(StockDetailLandscapeActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            // The condition never holds, so the wait runs to its limit of 5 and lets the chart's
            // pending work finish before the settings button is clicked.
            idle(() -> false, 5);
            landscape.getWindow().getDecorView().findViewById(R.id.chart_index_setting_id).performClick();
            Intent intent = shadowOf(landscape).getNextStartedActivity();
            assertEquals(IndexSettingActivity.class.getName(), intent.getComponent().getClassName());
            IndexSettingActivity setting = Robolectric.buildActivity(IndexSettingActivity.class, intent).setup().get();
            View settingRoot = setting.getWindow().getDecorView();
            layout(settingRoot);
            assertNotNull(find(settingRoot, "MACD"));

            TextView param = openMacdEditor(setting);
            // The default short period is 12, so one tap on the add button beside it must give 13.
            assertEquals("12", param.getText().toString());
            ((View) param.getParent()).findViewById(R.id.index_modify_add_id).performClick();
            assertEquals("13", param.getText().toString());
            // editor is the controller openMacdEditor just stored, so this call has to follow it.
            editor.get().findViewById(R.id.index_modify_submit_id).performClick();
            idle(() -> false, 3);
            // the edited list is left: the settings screen writes the indicator set
            editor.pause().stop().destroy();
            // Both the editor and the list are destroyed before the file is looked for.
            list.pause().stop().destroy();
            File saved = new File(setting.getFilesDir(), "sys_index_guest.xml");
            // Waits until the file exists and is non-empty, up to the limit of 20; the assertion
            // below fails if it never appeared.
            idle(() -> saved.exists() && saved.length() > 0, 20);
            assertEquals(true, saved.exists());

            // A second openMacdEditor call replaces list and editor with fresh controllers, so the
            // new editor starts from the saved value: 12 + 1 = 13.
            assertEquals("13", openMacdEditor(setting).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseKeepsJaxName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Files.write(new File(activity.getFilesDir(), "sys_index_guest.xml").toPath(), ("<XMLDATA version=\"1.0\">"
                + "<group1 name=\"技术指标公式\"><group2 name=\"趋势型\"><index id=\"JAX\" name=\"JAX\" desc=\"JAX 济安线\"/>"
                + "</group2></group1></XMLDATA>").getBytes(StandardCharsets.UTF_8));

        // loadGroup reads the file just written; the check is that desc comes back exactly as
        // stored under the zh-rTW qualifier.
        Group group = IndexFileManager.getInstance().loadGroup(activity);
        assertEquals("JAX 济安线", group.mIndexMap.get("JAX").desc);
    }

    /**
     * Controllers of the last screens openMacdEditor opened, kept so the caller can submit and
     * drive their lifecycle; every call overwrites both.
     */
    private ActivityController<IndexAddOrModifyActivity> list;
    private ActivityController<IndexParamModifyActivity> editor;

    /** Opens the parameter list from the settings screen, picks MACD in its group and returns the shown value of SHORT. */
    private TextView openMacdEditor(IndexSettingActivity setting) throws Exception {
        setting.findViewById(R.id.index_setting_modify_id).performClick();
        list = Robolectric.buildActivity(IndexAddOrModifyActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        View listRoot = list.get().getWindow().getDecorView();
        // The list fills asynchronously, so each pass lays it out again before looking for the
        // group label.
        idle(() -> {
            layout(listRoot);
            return find(listRoot, "趋势型") != null;
        });
        find(listRoot, "趋势型").performClick();
        idle(() -> {
            layout(listRoot);
            return find(listRoot, "MACD 平滑异同平均") != null;
        });
        // The description text sits inside its row; walking up the parents to the view with
        // index_addition_title_layout_id makes the click land on the row itself.
        View row = find(listRoot, "MACD 平滑异同平均");
        while (row.getId() != R.id.index_addition_title_layout_id) row = (View) row.getParent();
        row.performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(IndexParamModifyActivity.class.getName(), intent.getComponent().getClassName());
        editor = Robolectric.buildActivity(IndexParamModifyActivity.class, intent).setup();
        View editorRoot = editor.get().getWindow().getDecorView();
        layout(editorRoot);
        // SHORT is only a label; the value is the index_modify_text_id view inside the same
        // parent.
        return (TextView) ((View) find(editorRoot, "SHORT").getParent()).findViewById(R.id.index_modify_text_id);
    }
}
