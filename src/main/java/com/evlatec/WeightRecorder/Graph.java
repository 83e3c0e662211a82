/*
 * Shows the weight curve on a screen whose button opens Statistics, marked as coming from Graph.
 * Chart reads the shared MyActivity.weightList and MyActivity.Target at every draw, so it always
 * shows what those statics hold at that moment. Weights are scaled vertically between the smallest
 * and largest value, and records are spread evenly across the width by their position in the list,
 * not by their time.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * The weight curve: MyActivity.weightList in list order, one point a record, and the target line when a target is
 * set.
 */
public class Graph extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph);
        if (MyActivity.weightList.size() == 0)
            Toast.makeText(this, "没有数据！", Toast.LENGTH_LONG).show();
    }

    public void Statistics(View view)
    {
        Intent intent = new Intent(this, Statistics.class);
        // Statistics reads this extra; the tests show it hides its draw button when it comes from
        // Graph.
        intent.putExtra("From", "Graph");
        startActivity(intent);
    }

    public static class Chart extends View
    {
        /**
         * Margin in pixels kept on every side, so the 8-pixel point circles never touch the edges.
         */
        static final float PAD = 48;

        public Chart(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            List<Record> list = MyActivity.weightList;
            if (list.size() == 0)
                return;
            // The scale fits every weight and the target; a flat curve gets 1 kg above and below.
            double max = MyActivity.Target == 0 ? list.get(0).getWeight() : MyActivity.Target;
            double min = max;
            for (Record record : list)
            {
                max = Math.max(max, record.getWeight());
                min = Math.min(min, record.getWeight());
            }
            // Without this, a single record or all-equal weights would make max - min zero and
            // every y a division by zero.
            if (max == min)
            {
                max += 1;
                min -= 1;
            }
            float width = getWidth() - 2 * PAD;
            float height = getHeight() - 2 * PAD;

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(4);
            // A target of 0 means none is set, so no line is drawn; a set target has already
            // widened the scale above.
            if (MyActivity.Target != 0)
            {
                paint.setColor(Color.rgb(MyActivity.line_r, MyActivity.line_g, MyActivity.line_b));
                // Larger weights sit higher: y runs from PAD at max down to PAD + height at min,
                // e.g. max 63, min 59 and target 61 put the line halfway down.
                float y = PAD + (float) ((max - MyActivity.Target) / (max - min)) * height;
                canvas.drawLine(PAD, y, PAD + width, y, paint);
            }
            paint.setColor(Color.BLUE);
            float lastX = 0, lastY = 0;
            for (int i = 0; i < list.size(); i++)
            {
                // A lone record sits in the middle; otherwise the first is at the left margin and
                // the last at the right, e.g. 3 records on a width of 600 land 0, 300 and 600 past
                // PAD.
                float x = PAD + (list.size() == 1 ? width / 2 : width * i / (list.size() - 1));
                float y = PAD + (float) ((max - list.get(i).getWeight()) / (max - min)) * height;
                // Each segment joins the previous point, so the first point draws only its circle.
                if (i > 0)
                    canvas.drawLine(lastX, lastY, x, y, paint);
                canvas.drawCircle(x, y, 8, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
