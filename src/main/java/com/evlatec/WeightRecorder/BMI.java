/*
 * Reads a height in centimetres, turns it into the standard weight and hands that back to the
 * calling screen before closing. Bad input only shows a toast and keeps the screen open.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Works out the standard weight, 22 x height(m)^2 to one decimal, and returns it to Target in "Standard" with
 * result code 1.
 */
public class BMI extends Activity
{
    EditText et_height;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi);
        et_height = (EditText) findViewById(R.id.et_height);
    }

    public void Confirm(View view)
    {
        try
        {
            // An empty or non-numeric height throws here and the screen stays open.
            double height = Double.parseDouble(et_height.getText().toString()) / 100;
            // Rounds to one decimal by scaling by ten: 170 cm gives 1.7 m, 22 × 2.89 = 63.58, ×10
            // = 635.8, rounded 636, then 63.6.
            double standard = Math.round(22 * height * height * 10) / 10.0;
            Intent data = new Intent();
            data.putExtra("Standard", standard);
            setResult(1, data);
            Toast.makeText(this, "标准体重：" + standard + " kg", Toast.LENGTH_SHORT).show();
            finish();
        }
        catch (Exception e)
        {
            // Any parse failure lands here and no result is set, so the caller gets nothing until
            // a valid height is confirmed.
            Toast.makeText(this, "计算失败，请输入身高", Toast.LENGTH_SHORT).show();
        }
    }
}
