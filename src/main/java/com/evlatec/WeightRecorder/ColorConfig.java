/*
 * Shows five colour swatches taken from static RGB fields on MyActivity and lets the user change
 * each one through ModifyColor. Each Set method sends the current red, green and blue as extras
 * and starts ModifyColor with its own request code: 1 normal, 2 target line, 3 out, 4 delta1, 5
 * delta2. onActivityResult uses that code to pick which static fields, config preference keys and
 * swatch to update. A change is committed as soon as its result arrives, so Confirm and Cancel
 * both just close the screen.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class ColorConfig extends Activity {
    LinearLayout ll_cc;
    LinearLayout less,itemcolor,out,targetline,out2;    //颜色
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_config);

        ll_cc = (LinearLayout) findViewById(R.id.ll_cc);
        ViewGroup.LayoutParams layoutParams = ll_cc.getLayoutParams();
        // The panel width is 80% of the display width; for example, a 1080-pixel-wide display
        // gives 864.
        int windowWidth = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        layoutParams.width = windowWidth;

        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // One editor is kept for the activity's whole life and reused by every branch of
        // onActivityResult, each of which commits its own three values.
        editor = sharedPreferences.edit();

        itemcolor = (LinearLayout) findViewById(R.id.item_color);  //正常
        targetline = (LinearLayout) findViewById(R.id.targetline);  //目标线
        out = (LinearLayout) findViewById(R.id.out);    //Delta1超出
        less = (LinearLayout) findViewById(R.id.less);  //Delta1以内
        out2 = (LinearLayout) findViewById(R.id.ll_out2);  //Delta2超出

        //初始化背景
        out.setBackgroundColor(Color.rgb(MyActivity.out_r, MyActivity.out_g, MyActivity.out_b));
        out2.setBackgroundColor(Color.rgb(MyActivity.itemtarget2_r, MyActivity.itemtarget2_g, MyActivity.itemtarget2_b));
        less.setBackgroundColor(Color.rgb(MyActivity.target_r, MyActivity.target_g, MyActivity.target_b));
        itemcolor.setBackgroundColor(Color.rgb(MyActivity.itemcolor_r, MyActivity.itemcolor_g, MyActivity.itemcolor_b));
        targetline.setBackgroundColor(Color.rgb(MyActivity.line_r, MyActivity.line_g, MyActivity.line_b));
    }

    //目标线
    public void SetTargetLine(View view) {
        // The current colour goes out under the keys Red, Green and Blue, but onActivityResult
        // reads the reply from R, G and B.
        Intent intent = new Intent(this, ModifyColor.class);
        intent.putExtra("Red", MyActivity.line_r);
        intent.putExtra("Green", MyActivity.line_g);
        intent.putExtra("Blue", MyActivity.line_b);
        // Request code 2 routes the returned colour to the line fields and the Line_ keys.
        startActivityForResult(intent, 2);
    }

    //目标3:0线内
    public void SetNormal(View view) {
        Intent intent = new Intent(this, ModifyColor.class);
        intent.putExtra("Red", MyActivity.itemcolor_r);
        intent.putExtra("Green", MyActivity.itemcolor_g);
        intent.putExtra("Blue", MyActivity.itemcolor_b);
        // Request code 1 routes the returned colour to the itemcolor fields and the ItemColor_
        // keys.
        startActivityForResult(intent, 1);
    }

    //目标3:1
    public void SetOut(View view) {
        Intent intent = new Intent(this, ModifyColor.class);
        intent.putExtra("Red", MyActivity.out_r);
        intent.putExtra("Green", MyActivity.out_g);
        intent.putExtra("Blue", MyActivity.out_b);
        // Request code 3 routes the returned colour to the out fields and the Out_ keys.
        startActivityForResult(intent, 3);
    }

    //目标3:0线间
    public void SetDelta1(View view) {
        Intent intent = new Intent(this, ModifyColor.class);
        intent.putExtra("Red", MyActivity.target_r);
        intent.putExtra("Green", MyActivity.target_g);
        intent.putExtra("Blue", MyActivity.target_b);
        // Request code 4 routes the returned colour to the target fields and the Target_ keys.
        startActivityForResult(intent, 4);
    }

    //目标3:2
    public void SetDelta2(View view) {
        Intent intent = new Intent(this, ModifyColor.class);
        intent.putExtra("Red", MyActivity.itemtarget2_r);
        intent.putExtra("Green", MyActivity.itemtarget2_g);
        intent.putExtra("Blue", MyActivity.itemtarget2_b);
        // Request code 5 routes the returned colour to the itemtarget2 fields and the Target2_
        // keys.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 leaves every colour as it was. Any other code is read as a colour,
        // and a missing extra reads as 0.
        if (resultCode != 2) {
            int tempR = data.getIntExtra("R", 0);
            int tempG = data.getIntExtra("G", 0);
            int tempB = data.getIntExtra("B", 0);
            // For the chosen slot, the static fields, the saved keys and the swatch are updated
            // together, so the display matches what the other screens read from MyActivity.
            switch (requestCode) {
                case 1:
                    MyActivity.itemcolor_r = tempR;
                    MyActivity.itemcolor_g = tempG;
                    MyActivity.itemcolor_b = tempB;
                    editor.putInt("ItemColor_r", tempR);
                    editor.putInt("ItemColor_g", tempG);
                    editor.putInt("ItemColor_b", tempB);
                    editor.commit();
                    itemcolor.setBackgroundColor(Color.rgb(MyActivity.itemcolor_r, MyActivity.itemcolor_g, MyActivity.itemcolor_b));
                    break;
                case 2:
                    MyActivity.line_r = tempR;
                    MyActivity.line_g = tempG;
                    MyActivity.line_b = tempB;
                    editor.putInt("Line_r", tempR);
                    editor.putInt("Line_g", tempG);
                    editor.putInt("Line_b", tempB);
                    editor.commit();
                    targetline.setBackgroundColor(Color.rgb(MyActivity.line_r, MyActivity.line_g, MyActivity.line_b));
                    break;
                case 3:
                    MyActivity.out_r = tempR;
                    MyActivity.out_g = tempG;
                    MyActivity.out_b = tempB;
                    editor.putInt("Out_r", tempR);
                    editor.putInt("Out_g", tempG);
                    editor.putInt("Out_b", tempB);
                    editor.commit();
                    out.setBackgroundColor(Color.rgb(MyActivity.out_r, MyActivity.out_g, MyActivity.out_b));
                    break;
                case 4:
                    MyActivity.target_r = tempR;
                    MyActivity.target_g = tempG;
                    MyActivity.target_b = tempB;
                    editor.putInt("Target_r", tempR);
                    editor.putInt("Target_g", tempG);
                    editor.putInt("Target_b", tempB);
                    editor.commit();
                    less.setBackgroundColor(Color.rgb(MyActivity.target_r, MyActivity.target_g, MyActivity.target_b));
                    break;
                case 5:
                    MyActivity.itemtarget2_r = tempR;
                    MyActivity.itemtarget2_g = tempG;
                    MyActivity.itemtarget2_b = tempB;
                    editor.putInt("Target2_r", tempR);
                    editor.putInt("Target2_g", tempG);
                    editor.putInt("Target2_b", tempB);
                    editor.commit();
                    out2.setBackgroundColor(Color.rgb(MyActivity.itemtarget2_r, MyActivity.itemtarget2_g, MyActivity.itemtarget2_b));
                    break;
            }
        }
    }

    /**
     * Colours were already saved in onActivityResult, so confirming only closes the screen.
     */
    public void Confirm(View view) {
        finish();
    }

    public void Cancel(View view) {
        finish();
    }
}
