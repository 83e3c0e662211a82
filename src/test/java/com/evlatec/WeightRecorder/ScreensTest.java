/*
 * Tests the secondary screens, each reached from MyActivity by the clicks a user makes: BMI
 * filling the target, ModifyColor changing the target line colour, Graph opening Statistics,
 * MyLevel showing custom content, and speech input in Add. The helpers press and say drive the
 * latest AlertDialog, then idle the main looper so that whatever the button posted runs before the
 * next assertion. say puts the words straight into the dialog's text field and confirms them.
 */
package com.evlatec.WeightRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
    @Test
    public void bmiFillsTheTargetWithTheStandardWeight() throws Exception {
        ActivityController<MyActivity> main = startApp();
        click(main.get(), "目标");
        ActivityController<Target> target = open(main);
        click(target.get(), "标准体重");
        BMI bmi = AppTest.<BMI>open(target).get();
        // Target marks its request to BMI with Flag 1.
        assertEquals(1, bmi.getIntent().getIntExtra("Flag", 0));

        // Confirm with no height shows the failure toast and leaves BMI open.
        click(bmi, "确定");
        assertFalse(bmi.isFinishing());
        assertEquals("计算失败，请输入身高", ShadowToast.getTextOfLatestToast());

        type(bmi, R.id.et_height, "170");
        click(bmi, "确定");
        back(target, bmi);
        // 170 cm: 22 × 1.7² = 63.58, rounded to 63.6, arrives in Target's field.
        assertEquals("63.6", text(target.get(), R.id.et_target));

        // BMI's help dialog carries its own title.
        bmi.findViewById(R.id.title_iv).performClick();
        assertEquals("标准体重计算帮助", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void modifyColorChangesTheTargetLineAndBackChangesNothing() throws Exception {
        ActivityController<MyActivity> main = startApp("t1\t62.0\t无");
        // Set after the start so the row draws a bar once main resumes.
        MyActivity.Target = 60;
        click(main.get(), "颜色");
        ActivityController<ColorConfig> colorConfig = open(main);

        colorConfig.get().findViewById(R.id.targetline).performClick();
        ModifyColor modify = AppTest.<ModifyColor>open(colorConfig).get();
        SeekBar green = modify.findViewById(R.id.sb_green);
        // The sliders start at the stored line colour, which defaults to 255, 0, 0.
        assertEquals(255, modify.<SeekBar>findViewById(R.id.sb_red).getProgress());
        assertEquals(0, green.getProgress());
        green.setProgress(128);
        // Moving a slider repaints the preview at once through the listener.
        assertEquals(Color.rgb(255, 128, 0), MyActivityTest.color(modify.findViewById(R.id.v_color)));
        click(modify, "确定");
        back(colorConfig, modify);
        assertEquals(Color.rgb(255, 128, 0), MyActivityTest.color(colorConfig.get().findViewById(R.id.targetline)));
        // ColorConfig saves the returned channel under Line_g.
        assertEquals(128, config().getInt("Line_g", 0));

        colorConfig.get().findViewById(R.id.targetline).performClick();
        modify = AppTest.<ModifyColor>open(colorConfig).get();
        modify.<SeekBar>findViewById(R.id.sb_blue).setProgress(200);
        // Back leaves result code 2 from onCreate, so the blue change is dropped.
        modify.onBackPressed();
        back(colorConfig, modify);
        assertEquals(0, config().getInt("Line_b", 0));
        click(colorConfig.get(), "确定");

        // Main was paused by open; resuming it redraws the list with the new line colour.
        main.resume();
        View row = main.get().<LinearLayout>findViewById(R.id.ll_list).getChildAt(0);
        assertEquals(Color.rgb(255, 128, 0), MyActivityTest.color(row.findViewById(R.id.item_line)));
    }

    @Test
    public void graphOpensStatisticsWithoutItsDrawButton() throws Exception {
        ActivityController<MyActivity> main = startApp("t1\t62.0\t无", "t2\t61.0\t无");
        click(main.get(), "统计");
        ActivityController<Statistics> statistics = open(main);
        // Opened from MyActivity, the draw button leading to Graph shows.
        assertEquals(View.VISIBLE, statistics.get().findViewById(R.id.draw).getVisibility());
        click(statistics.get(), "体重曲线");
        ActivityController<Graph> graph = open(statistics);
        click(graph.get(), "统计信息");
        Statistics fromGraph = AppTest.<Statistics>open(graph).get();
        assertEquals("Graph", fromGraph.getIntent().getStringExtra("From"));
        // Opened from Graph, the same button is hidden.
        assertEquals(View.GONE, fromGraph.findViewById(R.id.draw).getVisibility());
    }

    @Test
    public void myLevelShowsTheCustomContent() throws Exception {
        MyLevel.customContent = "";
        ActivityController<MyActivity> main = startApp();
        click(main.get(), "我的");
        ActivityController<MyLevel> myLevel = open(main);
        assertEquals("还没有自定义内容，点击下方按钮添加。", text(myLevel.get(), R.id.tv_content));
        click(myLevel.get(), "自定义内容");
        CustomContent custom = AppTest.<CustomContent>open(myLevel).get();
        // The surrounding spaces are trimmed before saving, as the assertion below expects.
        type(custom, R.id.et_content, "  每天跑步  ");
        click(custom, "确定");
        // Nothing resumes MyLevel by itself here; resuming it rereads customContent.
        myLevel.resume();
        assertEquals("每天跑步", text(myLevel.get(), R.id.tv_content));
    }

    /** Presses a button of the dialog on top. */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs what the click posted, such as the next dialog, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the speech dialog what the user would say, and confirms it. */
    private static void say(String words) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(words);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void speechFillsWeightAndNote() throws Exception {
        ActivityController<MyActivity> main = startApp();
        click(main.get(), "添加");
        Add add = AppTest.<Add>open(main).get();
        click(add, "语音输入");
        // The first press accepts the tip shown before speech; the dialog that follows takes the
        // words.
        press(DialogInterface.BUTTON_POSITIVE);
        // Both the weight and the note are picked out of one sentence.
        say("体重65.5公斤，备注晚饭后");
        assertEquals("65.5", text(add, R.id.et_weight));
        assertEquals("晚饭后", text(add, R.id.et_ps));

        // "不再提示", then "好的": the tip is off, and the next entry starts from an empty result.
        click(add, "语音输入");
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(config().getBoolean("ShowTip", true));
        click(add, "语音输入");
        say("体重64");
        assertEquals("64", text(add, R.id.et_weight));
        // A sentence with no note leaves the earlier note unchanged.
        assertEquals("晚饭后", text(add, R.id.et_ps));

        click(add, "语音输入");
        // Saying nothing gives a toast instead of filling a field.
        say("");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您好像没有说话哦"));
    }
}
