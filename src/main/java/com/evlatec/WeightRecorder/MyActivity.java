/*
 * Owns the app's shared state in static fields that other screens read and write directly: the
 * record list, the target and the colour channels. onCreate loads the preferences and rebuilds
 * weightList from the records file, one tab-separated line of time, weight and note per record.
 * onResume redraws the list, so changes made on other screens show when this one returns. New
 * records arrive through onActivityResult, which adds them to weightList and appends them to the
 * file; a new target is saved to the preferences there too.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the list of records, oldest first, and one button for each of the other screens. The records are
 * kept in a private file, one line a record; the target and the colours in the "config" preferences.
 */
public class MyActivity extends Activity
{
    /**
     * File name in the app's private storage; the tests write to the same name to seed records.
     */
    static final String RECORDS = "records.txt";

    /**
     * Static, so Graph reads the same list. It is cleared and refilled from the file on every
     * onCreate.
     */
    static List<Record> weightList = new ArrayList<Record>();
    static double Target = 0;   //目标体重，0为未设置
    /**
     * Loaded from ColorRandom; the tests show that Add then paints its background with a random
     * light colour.
     */
    static boolean isColorRandom = false;
    static int itemcolor_r, itemcolor_g, itemcolor_b;   //记录背景
    static int line_r, line_g, line_b;  //目标线
    static int out_r, out_g, out_b;     //超出目标
    static int target_r, target_g, target_b;    //低于目标
    static int itemtarget2_r, itemtarget2_g, itemtarget2_b;

    LinearLayout ll_list;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);

        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Read back through its text, so a stored 63.6f is 63.6 again and not 63.59999847.
        Target = Double.parseDouble(sharedPreferences.getFloat("Target", 0) + "");
        isColorRandom = sharedPreferences.getBoolean("ColorRandom", false);
        // Each default applies until a colour has been saved under the matching key.
        itemcolor_r = sharedPreferences.getInt("ItemColor_r", 232);
        itemcolor_g = sharedPreferences.getInt("ItemColor_g", 244);
        itemcolor_b = sharedPreferences.getInt("ItemColor_b", 253);
        line_r = sharedPreferences.getInt("Line_r", 255);
        line_g = sharedPreferences.getInt("Line_g", 0);
        line_b = sharedPreferences.getInt("Line_b", 0);
        out_r = sharedPreferences.getInt("Out_r", 255);
        out_g = sharedPreferences.getInt("Out_g", 150);
        out_b = sharedPreferences.getInt("Out_b", 180);
        target_r = sharedPreferences.getInt("Target_r", 0);
        target_g = sharedPreferences.getInt("Target_g", 200);
        target_b = sharedPreferences.getInt("Target_b", 0);
        itemtarget2_r = sharedPreferences.getInt("Target2_r", 255);
        itemtarget2_g = sharedPreferences.getInt("Target2_g", 165);
        itemtarget2_b = sharedPreferences.getInt("Target2_b", 0);

        // Cleared first because the static list outlives this activity; without it a second start
        // would load every record twice.
        weightList.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(RECORDS), "UTF-8")))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                // The limit of 3 keeps any further tab inside the note, matching the line layout
                // written in onActivityResult.
                String[] fields = line.split("\t", 3);
                weightList.add(new Record(fields[0], Double.parseDouble(fields[1]), fields[2]));
            }
        }
        catch (FileNotFoundException e)
        {
            // No record yet.
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Redrawn on every return, so a record, target or colour changed on another screen shows
        // here.
        showList();
    }

    /**
     * One row a record on the row colour. With a target, the row's bar has the target line in the middle, a part
     * left of it as long as the weight is under the target and a part right of it as long as it is over, all rows
     * on one scale (at least 0.1 kg, so a weight on the target draws no part).
     */
    void showList()
    {
        ll_list.removeAllViews();
        // The scale is the largest distance from the target, floored at 0.1 so a list that sits on
        // the target never divides by zero. With target 61.2 and weights 59.2 and 64.2 the scale
        // is 3, so the parts weigh 2/3 and 1.
        double scale = 0.1;
        for (Record record : weightList)
            scale = Math.max(scale, Math.abs(record.getWeight() - Target));
        for (Record record : weightList)
        {
            // Inflated against ll_list without attaching, so the row gets LinearLayout params that
            // setPart can cast and change.
            View row = getLayoutInflater().inflate(R.layout.item, ll_list, false);
            row.setBackgroundColor(Color.rgb(itemcolor_r, itemcolor_g, itemcolor_b));
            ((TextView) row.findViewById(R.id.item_time)).setText(record.getTime());
            ((TextView) row.findViewById(R.id.item_weight)).setText(record.getWeight() + " kg");
            ((TextView) row.findViewById(R.id.item_ps)).setText(record.getPs());
            if (Target == 0)
                row.findViewById(R.id.item_bar).setVisibility(View.GONE);
            else
            {
                double delta = record.getWeight() - Target;
                // Only one part is ever nonzero: below the target the left part gets -delta, and
                // above it the right part gets delta.
                setPart(row.findViewById(R.id.item_less), Math.max(-delta, 0) / scale, Color.rgb(target_r, target_g, target_b));
                row.findViewById(R.id.item_line).setBackgroundColor(Color.rgb(line_r, line_g, line_b));
                setPart(row.findViewById(R.id.item_out), Math.max(delta, 0) / scale, Color.rgb(out_r, out_g, out_b));
            }
            ll_list.addView(row);
        }
    }

    /**
     * The share becomes the LinearLayout weight, so parts of different rows compare on the one
     * scale, and a share of 0 gets no extra space.
     */
    private static void setPart(View part, double share, int color)
    {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) part.getLayoutParams();
        layoutParams.weight = (float) share;
        part.setLayoutParams(layoutParams);
        part.setBackgroundColor(color);
    }

    public void Add(View view)
    {
        startActivityForResult(new Intent(this, Add.class), 1);
    }

    public void Target(View view)
    {
        startActivityForResult(new Intent(this, Target.class), 3);
    }

    public void Statistics(View view)
    {
        Intent intent = new Intent(this, Statistics.class);
        // Tells Statistics who opened it; from here its draw button stays visible.
        intent.putExtra("From", "MyActivity");
        startActivity(intent);
    }

    public void ColorConfig(View view)
    {
        startActivity(new Intent(this, ColorConfig.class));
    }

    public void SystemConfig(View view)
    {
        startActivity(new Intent(this, SystemConfig.class));
    }

    public void MyLevel(View view)
    {
        startActivity(new Intent(this, MyLevel.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // As in Target, the result code tells the screens apart: 1 from Add, 3 from Target.
        switch (resultCode)
        {
            case 1:
                Record record = new Record(data.getStringExtra("Time"), data.getDoubleExtra("Weight", 0), data.getStringExtra("PS"));
                // The record goes to the list and to the end of the file in the same order, and
                // MODE_APPEND keeps the earlier lines.
                weightList.add(record);
                try (Writer writer = new OutputStreamWriter(openFileOutput(RECORDS, Context.MODE_APPEND), "UTF-8"))
                {
                    // Same tab-separated layout that onCreate splits; the weight is written as
                    // Java's text for the double, which parses back to the same value.
                    writer.write(record.getTime() + "\t" + record.getWeight() + "\t" + record.getPs() + "\n");
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                Target = data.getDoubleExtra("Target", 0);
                // Stored as a float; onCreate's text round trip turns 60.5f back into exactly
                // 60.5.
                sharedPreferences.edit().putFloat("Target", (float) Target).commit();
                break;
            default:
                break;
        }
    }
}
