/*
 * Each test starts MyActivity with tab-separated records through AppTest and presses 统计. It then
 * checks what the Statistics screen shows, which toast appears, and the PNG saved under external
 * storage.
 */
package com.evlatec.WeightRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StatisticsTest extends AppTest {
    private static Statistics openStatistics(String... records) throws Exception {
        ActivityController<MyActivity> main = startApp(records);
        click(main.get(), "统计");
        return AppTest.<Statistics>open(main).get();
    }

    @Test
    public void statisticsSummariseTheRecordsAndShareSavesAPng() throws Exception {
        // With Target 61 in the config, 62 and 64 are over target. That is 2 of the 3 records, so
        // the screen shows 66.7%.
        config().edit().putFloat("Target", 61).commit();
        Statistics statistics = openStatistics("t1\t60.0\t无", "t2\t62.0\t无", "t3\t64.0\t无");

        assertEquals("统计信息(t1 - t3)", text(statistics, R.id.title_text));
        assertEquals("3", text(statistics, R.id.tv_total));
        assertEquals("62.00 kg", text(statistics, R.id.tv_average));
        assertEquals("64.0 kg t3", text(statistics, R.id.tv_max));
        assertEquals("60.0 kg t1", text(statistics, R.id.tv_min));
        assertEquals("4.0 kg", text(statistics, R.id.tv_range));
        // This is the population variance: the squared deviations 4, 0 and 4 sum to 8, and 8 / 3 =
        // 2.67, shown to one decimal.
        assertEquals("2.7", text(statistics, R.id.tv_variance));
        assertEquals("2", text(statistics, R.id.tv_outNum));
        assertEquals("66.7%", text(statistics, R.id.tv_out));
        // Both steps between consecutive records rise, so the rise share is 2/2.
        assertEquals("您的体重有100.0%上升趋势，0.0%下降趋势。\n总体处于上升趋势，请注意控制。", text(statistics, R.id.tv_trend));

        click(statistics, "保存分享");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "evlatec").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("统计信息\\d{8}_\\d{6}\\.png") && saved[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
    }

    @Test
    public void shareThatCannotWriteSaysSo() throws Exception {
        // A plain file sits where the evlatec folder should be, so the PNG cannot be written
        // there.
        new File(Environment.getExternalStorageDirectory(), "evlatec").createNewFile();
        click(openStatistics("t1\t60.0\t无", "t2\t62.0\t无"), "保存分享");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTargetTheOverTargetRowsHideAndTiesCountDown() throws Exception {
        Statistics statistics = openStatistics("t1\t64.0\t无", "t2\t62.0\t无", "t3\t62.0\t无", "t4\t63.0\t无");
        // With no Target in the config, both over-target rows are hidden.
        assertEquals(View.GONE, statistics.findViewById(R.id.ll_out1).getVisibility());
        assertEquals(View.GONE, statistics.findViewById(R.id.ll_out2).getVisibility());
        // Two records tie at the minimum of 62.0, and the later one, t3, is the one expected.
        assertEquals("62.0 kg t3", text(statistics, R.id.tv_min));
        // The steps are 64→62 down, 62→62 equal and 62→63 up. The equal step counts as down, which
        // gives 1/3 up and 2/3 down.
        assertEquals("您的体重有33.3%上升趋势，66.7%下降趋势。\n总体处于下降趋势，请继续保持。", text(statistics, R.id.tv_trend));
    }

    @Test
    public void oneRecordShowsNoTrend() throws Exception {
        Statistics statistics = openStatistics("t1\t60.0\t无");
        assertEquals("只有一条记录，暂无趋势。", text(statistics, R.id.tv_trend));
        // With one record there are no steps, so both rates show 0.0%.
        assertEquals("0.0%", text(statistics, R.id.tv_rate1));
        assertEquals("0.0%", text(statistics, R.id.tv_rate2));
    }

    @Test
    public void noRecordsSayNoData() throws Exception {
        ActivityController<MyActivity> main = startApp();
        click(main.get(), "统计");
        ActivityController<Statistics> statistics = open(main);
        assertEquals("没有数据！", ShadowToast.getTextOfLatestToast());
        // The reset ensures that the next assertion sees a fresh toast, not the one shown when the
        // statistics screen opened.
        ShadowToast.reset();
        click(statistics.get(), "体重曲线");
        open(statistics);
        assertEquals("没有数据！", ShadowToast.getTextOfLatestToast());
    }
}
