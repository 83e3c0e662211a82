/*
 * Lets the user adjust one colour with three sliders and returns it to the screen that asked. The
 * sliders start from the caller's extras, and every change repaints a preview view through
 * showColor. The result code is preset at creation so that every exit reports no change, and only
 * Confirm overwrites it with code 1 and the three values.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

/**
 * Picks a colour with three 0..255 sliders that start at the extras Red, Green and Blue. Confirm returns R, G, B with
 * result code 1; any other way out returns result code 2 (no change).
 */
public class ModifyColor extends Activity
{
    SeekBar sb_red, sb_green, sb_blue;
    View v_color;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_color);
        // Cancel, the back key and a touch outside keep this result.
        setResult(2);

        v_color = findViewById(R.id.v_color);
        sb_red = (SeekBar) findViewById(R.id.sb_red);
        sb_green = (SeekBar) findViewById(R.id.sb_green);
        sb_blue = (SeekBar) findViewById(R.id.sb_blue);
        Intent intent = getIntent();
        // Missing extras start at 0. These setProgress calls fire no listener because the listener
        // is attached below, so showColor is called by hand right after.
        sb_red.setProgress(intent.getIntExtra("Red", 0));
        sb_green.setProgress(intent.getIntExtra("Green", 0));
        sb_blue.setProgress(intent.getIntExtra("Blue", 0));
        showColor();

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        };
        sb_red.setOnSeekBarChangeListener(listener);
        sb_green.setOnSeekBarChangeListener(listener);
        sb_blue.setOnSeekBarChangeListener(listener);
    }

    /**
     * Reads the sliders instead of keeping its own copy, so the preview always matches what
     * Confirm returns.
     */
    void showColor()
    {
        v_color.setBackgroundColor(Color.rgb(sb_red.getProgress(), sb_green.getProgress(), sb_blue.getProgress()));
    }

    public void Confirm(View view)
    {
        Intent data = new Intent();
        data.putExtra("R", sb_red.getProgress());
        data.putExtra("G", sb_green.getProgress());
        data.putExtra("B", sb_blue.getProgress());
        setResult(1, data);
        finish();
    }

    public void Cancel(View view)
    {
        // Finishes with the result code 2 set in onCreate.
        finish();
    }
}
