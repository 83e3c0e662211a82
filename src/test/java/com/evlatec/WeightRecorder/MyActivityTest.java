/*
 * Tests the main screen through its whole cycle: records and colours loaded from storage, records
 * added through Add and read back after a restart, an empty weight rejected, a target set and
 * saved, the random colour switch, and the help dialogs. color and part read back what showList
 * set on a row: a background colour and a LinearLayout weight.
 */
package com.evlatec.WeightRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyActivityTest extends AppTest {
    /**
     * Works only on views whose background is a plain colour, as setBackgroundColor leaves it.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static float part(View row, int id) {
        return ((LinearLayout.LayoutParams) row.findViewById(id).getLayoutParams()).weight;
    }

    @Test
    public void startShowsStoredRecordsOnLoadedColoursAndTarget() throws Exception {
        // Written before the start so onCreate reads them. Only the green of the line colour is
        // set, so red and blue keep their defaults of 255 and 0.
        config().edit().putFloat("Target", 61.2f).putInt("ItemColor_r", 10).putInt("ItemColor_g", 20)
                .putInt("ItemColor_b", 30).putInt("Line_g", 99).commit();
        // Lines in the file format, 2 kg under and 3 kg over the target.
        MyActivity main = startApp("t1\t59.2\t早饭前", "t2\t64.2\t无").get();

        LinearLayout list = main.findViewById(R.id.ll_list);
        assertEquals(2, list.getChildCount());
        // Rows appear in file order, so the older record comes first.
        View under = list.getChildAt(0), over = list.getChildAt(1);
        assertEquals("t2", text(over, R.id.item_time));
        assertEquals("64.2 kg", text(over, R.id.item_weight));
        assertEquals("无", text(over, R.id.item_ps));
        assertEquals(Color.rgb(10, 20, 30), color(over));
        // Exact, because the stored 61.2f is read back through its text as 61.2.
        assertEquals(61.2, MyActivity.Target, 0);
        // One scale for all rows: the largest distance from the target, 3 kg.
        assertEquals(2 / 3f, part(under, R.id.item_less), 1e-6);
        // A record under the target gets no over part, and the over record's part is 3 / 3 = 1.
        assertEquals(0f, part(under, R.id.item_out), 0);
        assertEquals(1f, part(over, R.id.item_out), 1e-6);
        assertEquals(Color.rgb(255, 99, 0), color(over.findViewById(R.id.item_line)));
        assertEquals(Color.rgb(255, 150, 180), color(over.findViewById(R.id.item_out)));
        assertEquals(Color.rgb(0, 200, 0), color(under.findViewById(R.id.item_less)));
    }

    @Test
    public void addedRecordsReachTheListAndSurviveARestart() throws Exception {
        ActivityController<MyActivity> main = startApp();
        // An empty note comes back as 无, as the read-back below expects.
        for (String note : new String[] {"", "晚饭后"}) {
            click(main.get(), "添加");
            Add add = AppTest.<Add>open(main).get();
            type(add, R.id.et_weight, "65.5");
            type(add, R.id.et_ps, note);
            click(add, "确定");
            back(main, add);
        }
        // The pattern expects year, month and day, a one-character weekday in brackets, then hours
        // and minutes.
        String time = text(main.get(), R.id.item_time);
        assertTrue(time, time.matches("\\d{4}年\\d{2}月\\d{2}日\\(.\\)\\d{2}:\\d{2}"));

        // A second start reloads from the file; two rows prove that both records were saved and
        // that none was loaded twice.
        LinearLayout list = startApp().get().findViewById(R.id.ll_list);
        assertEquals(2, list.getChildCount());
        assertEquals("65.5 kg", text(list.getChildAt(0), R.id.item_weight));
        assertEquals("无", text(list.getChildAt(0), R.id.item_ps));
        assertEquals("晚饭后", text(list.getChildAt(1), R.id.item_ps));
        // No target: no bar.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_bar).getVisibility());
    }

    @Test
    public void emptyWeightLeavesAddOpenWithNothingAdded() throws Exception {
        ActivityController<MyActivity> main = startApp();
        click(main.get(), "添加");
        Add add = AppTest.<Add>open(main).get();
        // With nothing typed, Add stays open and sets no result, so the code stays
        // RESULT_CANCELED.
        click(add, "确定");
        assertFalse(add.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
        assertEquals(0, MyActivity.weightList.size());
    }

    @Test
    public void targetIsSetAndStored() throws Exception {
        ActivityController<MyActivity> main = startApp("t1\t62.0\t无");
        click(main.get(), "目标");
        Target target = AppTest.<Target>open(main).get();
        // The field starts from the current target, which is 0 and shows as 0.0 when none is set.
        assertEquals("0.0", text(target, R.id.et_target));
        type(target, R.id.et_target, "60.5");
        click(target, "确定");
        back(main, target);

        assertEquals(60.5, MyActivity.Target, 0);
        // Also saved in the preferences, so a restart keeps it.
        assertEquals(60.5f, config().getFloat("Target", 0), 0);
        View row = main.get().<LinearLayout>findViewById(R.id.ll_list).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_bar).getVisibility());
        // 62.0 against 60.5 is the only distance, so it becomes the scale and the over part is 1.
        assertEquals(1f, part(row, R.id.item_out), 1e-6);
    }

    @Test
    public void randomColourSwitchIsStoredAndColoursAdd() throws Exception {
        ActivityController<MyActivity> main = startApp();
        click(main.get(), "添加");
        // With the switch off, Add sets no background.
        assertNull(AppTest.<Add>open(main).get().findViewById(R.id.ll_add).getBackground());
        // open only peeks, so the pending Add request is taken off by hand before the next screen.
        shadowOf(main.get()).getNextStartedActivity();

        click(main.get(), "设置");
        SystemConfig config = AppTest.<SystemConfig>open(main).get();
        ((Switch) config.findViewById(R.id.switch_random)).setChecked(true);
        click(config, "确定");
        // The switch reaches the preferences on Confirm.
        assertTrue(config.getSharedPreferences("config", 0).getBoolean("ColorRandom", false));
        shadowOf(main.get()).getNextStartedActivity();

        click(main.get(), "添加");
        int color = color(AppTest.<Add>open(main).get().findViewById(R.id.ll_add));
        for (int channel : new int[] {Color.red(color), Color.green(color), Color.blue(color)}) {
            // Every channel of the random colour lies in 128..255, so the colour is always light.
            assertTrue(Integer.toHexString(color), channel >= 128 && channel <= 255);
        }
        // The static is reset by hand; a fresh start then proves that onCreate reloads it from the
        // preferences.
        MyActivity.isColorRandom = false;
        startApp();
        assertTrue(MyActivity.isColorRandom);
    }

    @Test
    public void helpIconShowsTheHelpOfTheScreensTitle() throws Exception {
        ActivityController<MyActivity> main = startApp();
        // Each screen's help dialog is titled after that screen.
        main.get().findViewById(R.id.title_iv).performClick();
        ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("体重记录器帮助", help.getTitle().toString());
        assertTrue(help.getMessage().toString().startsWith("红色线段表示您设置的理想体重"));

        click(main.get(), "添加");
        AppTest.<Add>open(main).get().findViewById(R.id.title_iv).performClick();
        help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("添加记录帮助", help.getTitle().toString());
        assertTrue(help.getMessage().toString().startsWith("系统自动记录时间"));
    }
}
