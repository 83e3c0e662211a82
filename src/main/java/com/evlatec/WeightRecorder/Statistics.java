/*
 * Computes and shows summary statistics for the weight entries in the static
 * MyActivity.weightList, measured against MyActivity.Target. All of the work happens once, in
 * onCreate. One pass sums the weights and counts the entries above the target. Later passes find
 * the maximum and minimum indices, count rising versus non-rising steps between neighbouring
 * entries, and sum the squared deviations. The results are then written into the views looked up
 * at the start. The accumulator fields start at zero for each instance and are never reset, so the
 * computation relies on onCreate running once per instance. Confirm closes the screen, Share saves
 * a PNG snapshot of ll_save, and Graph opens the chart screen.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Statistics extends Activity
{
    /**
     * Holds the running sum of weights until it is divided by the list size after the first loop;
     * after that it holds the mean.
     */
    double average=0;
    /**
     * Number of entries strictly above MyActivity.Target; an entry equal to the target is not
     * counted.
     */
    int count=0;

    /**
     * Indices into weightList of the chosen maximum and minimum; each stays 0 when no later entry
     * replaces the first one.
     */
    int MaxIndex=0;
    int MinIndex=0;
    /**
     * Sum of squared deviations from the mean until it is divided by the list size, then the variance.
     */
    double variance = 0;
    /**
     * Neighbouring pairs where the weight rose, and pairs where it fell or stayed equal; together
     * they add up to the list size minus one.
     */
    int scoreUp = 0;
    int scoreDown = 0;

    LinearLayout ll_out,ll_out1,ll_out2;
    LinearLayout ll_s;
    LinearLayout ll_save;

    TextView tv_range,tv_max,tv_min;
    TextView tv_total,tv_average,tv_out;
    TextView tv_rate1,tv_rate2;
    TextView title,tv_variance;
    TextView tv_trend;
    TextView tv_outNum,tv_outNumHint,tv_outHint;

    Button draw;

    String Advice;

    View v2,v3;

    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.statistics);

        draw=(Button)findViewById(R.id.draw);
        ll_s=(LinearLayout)findViewById(R.id.ll_s);

        tv_outHint=(TextView)findViewById(R.id.tv_outHint);
        tv_average=(TextView)findViewById(R.id.tv_average);
        tv_out=(TextView)findViewById(R.id.tv_out);
        tv_total=(TextView)findViewById(R.id.tv_total);
        tv_max=(TextView)findViewById(R.id.tv_max);
        tv_min=(TextView)findViewById(R.id.tv_min);
        tv_range=(TextView)findViewById(R.id.tv_range);
        tv_outNum=(TextView)findViewById(R.id.tv_outNum);
        tv_outNumHint=(TextView)findViewById(R.id.tv_outNumHint);
        tv_variance=(TextView)findViewById(R.id.tv_variance);
        tv_trend=(TextView)findViewById(R.id.tv_trend);

        ll_out=(LinearLayout)findViewById(R.id.ll_out);
        tv_rate1=(TextView)findViewById(R.id.tv_rate1);
        tv_rate2=(TextView)findViewById(R.id.tv_rate2);
        ll_out1=(LinearLayout)findViewById(R.id.ll_out1);
        ll_out2=(LinearLayout)findViewById(R.id.ll_out2);
        v2=findViewById(R.id.v2);
        v3=findViewById(R.id.v3);
        ll_save=(LinearLayout)findViewById(R.id.ll_save);

        title=(TextView)findViewById(R.id.title_text);

        // getStringExtra returns null when the extra is absent, so the launching intent has to
        // supply "From"; when it equals "Graph", the draw button is hidden.
        Intent intent = getIntent();
        String flag = intent.getStringExtra("From");
        if (flag.equals("Graph"))
        {
            draw.setVisibility(View.GONE);
        }

        // Widens the panel to 80% of the display width, for example 864 px on a 1080 px screen;
        // the same 0.8 factor scales the trend bar further down.
        ViewGroup.LayoutParams layoutParams = ll_s.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (display.getWidth() * 0.8);

        // With no entries, only a toast is shown and every view keeps its layout text; this also
        // keeps the index-0 reads below from running on an empty list.
        if (MyActivity.weightList.size()==0)
            Toast.makeText(this, "没有数据！", Toast.LENGTH_LONG).show();
        else
        {
            for (int i = 0; i < MyActivity.weightList.size(); i++)
            {
                average += MyActivity.weightList.get(i).getWeight();
                if (MyActivity.weightList.get(i).getWeight() > MyActivity.Target)
                    count++;
            }
            // The title spans the times of the first and last entries in list order.
            title.setText("统计信息(" + MyActivity.weightList.get(0).getTime() + " - " + MyActivity.weightList.get(MyActivity.weightList.size() - 1).getTime() + ")");

            average/=MyActivity.weightList.size();

            // The strict > keeps the earliest of several equal maxima, while the <= below keeps
            // the latest of several equal minima: for 60, 62, 60, MaxIndex is 1 and MinIndex is 2.
            double tempMax=MyActivity.weightList.get(0).getWeight();
            for(int j=0;j<MyActivity.weightList.size()-1;j++)
            {
                if(MyActivity.weightList.get(j+1).getWeight()>tempMax)
                {
                    MaxIndex=j+1;
                    tempMax=MyActivity.weightList.get(j+1).getWeight();
                }
            }
            double tempMin=MyActivity.weightList.get(0).getWeight();
            for(int j=0;j<MyActivity.weightList.size()-1;j++)
            {
                if(MyActivity.weightList.get(j+1).getWeight()<=tempMin)
                {
                    MinIndex=j+1;
                    tempMin=MyActivity.weightList.get(j+1).getWeight();
                }
            }

            // With one entry both scores stay 0: the trend says so and both rates show 0.0%.
            for(int l=0;l<MyActivity.weightList.size()-1;l++)
            {
                // An equal weight counts as a fall, so for 60, 62, 62 both scoreUp and scoreDown
                // are 1.
                if(MyActivity.weightList.get(l+1).getWeight()>MyActivity.weightList.get(l).getWeight()) scoreUp++;
                else scoreDown++;
            }

            if(scoreUp+scoreDown==0)
            {
                tv_trend.setText("只有一条记录，暂无趋势。");
            }
            else if(scoreUp>scoreDown)
            {
                // The divisor scoreUp+scoreDown is non-zero in this branch; 3 rises out of 4 steps
                // prints 75.0% and 25.0%.
                DecimalFormat decimalFormat=(DecimalFormat)DecimalFormat.getInstance();
                decimalFormat.applyPattern("0.0");
                tv_trend.setText("您的体重有"+decimalFormat.format(scoreUp*100.0/(scoreUp+scoreDown))+"%上升趋势，"+decimalFormat.format(scoreDown*100.0/(scoreUp+scoreDown))+"%下降趋势。"+"\n总体处于上升趋势，请注意控制。");
            }
            else
            {
                // A tie lands in this branch, so 1 rise and 1 fall reads as 50.0% each, followed
                // by the falling-trend advice.
                DecimalFormat decimalFormat=(DecimalFormat)DecimalFormat.getInstance();
                decimalFormat.applyPattern("0.0");
                tv_trend.setText("您的体重有"+decimalFormat.format(scoreUp*100.0/(scoreUp+scoreDown))+"%上升趋势，"+decimalFormat.format(scoreDown*100.0/(scoreUp+scoreDown))+"%下降趋势。"+"\n总体处于下降趋势，请继续保持。");
            }

            for(int k=0;k<MyActivity.weightList.size();k++)
            {
                // Divided by n after the loop; for 60, 62 and 64 with mean 62 the shown value is
                // (4 + 0 + 4) / 3 = 2.7.
                variance += Math.pow(MyActivity.weightList.get(k).getWeight()-average,2);

                Log.e("Wei",MyActivity.weightList.get(k).getWeight()+"");
                Log.e("Ave",average+"");
                Log.e("Dif",Math.pow(MyActivity.weightList.get(k).getWeight()-average,2)+"");
                Log.e("Var",variance+"");
            }
            variance/=MyActivity.weightList.size();

            // The one-decimal pattern is used for range, variance and the over-target percentage,
            // while the max and min weights are printed as raw doubles.
            DecimalFormat decimalFormat=(DecimalFormat)DecimalFormat.getInstance();
            decimalFormat.applyPattern("0.0");
            tv_max.setText(MyActivity.weightList.get(MaxIndex).getWeight()+" kg "+MyActivity.weightList.get(MaxIndex).getTime()+"");
            tv_min.setText(MyActivity.weightList.get(MinIndex).getWeight()+" kg "+MyActivity.weightList.get(MinIndex).getTime()+"");
            tv_range.setText(decimalFormat.format((MyActivity.weightList.get(MaxIndex).getWeight()-MyActivity.weightList.get(MinIndex).getWeight()))+" kg");
            tv_variance.setText(decimalFormat.format(variance)+"");

            // A target of 0 is treated as unset and hides every over-target row; otherwise, for
            // example, 2 of 8 entries above target shows 2 and 25.0%.
            if(MyActivity.Target==0)
            {
                ll_out1.setVisibility(View.GONE);
                ll_out2.setVisibility(View.GONE);
                tv_outHint.setVisibility(View.GONE);
                tv_out.setVisibility(View.GONE);
                tv_outNum.setVisibility(View.GONE);
                tv_outNumHint.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
            }
            else
            {
                tv_outNum.setText(count+"");
                tv_out.setText(decimalFormat.format(count*100.0/MyActivity.weightList.size())+"%");
            }

            layoutParams = ll_out.getLayoutParams();
            // The bar width is the rising share of 80% of the display: 3 rises out of 4 steps on a
            // 1000 px screen gives 600 px. With one entry the share is 0.0/0, which is NaN, and
            // the int cast turns it into a width of 0.
            layoutParams.width = (int) ((scoreUp * 1.0 / (scoreUp + scoreDown)) * getWindowManager().getDefaultDisplay().getWidth()* 0.8);
            ll_out.setLayoutParams(layoutParams);

            DecimalFormat decimalFormat0=(DecimalFormat)DecimalFormat.getInstance();
            decimalFormat0.applyPattern("0.0");
            tv_rate1.setText(decimalFormat0.format(scoreUp*100.0/Math.max(scoreUp+scoreDown,1))+"%");
            tv_rate2.setText(decimalFormat0.format(scoreDown*100.0/Math.max(scoreUp+scoreDown,1))+"%");
            tv_total.setText(MyActivity.weightList.size()+"");

            // Only the mean gets two decimals, so 61.333 shows as 61.33.
            DecimalFormat decimalFormat2 = (DecimalFormat)DecimalFormat.getInstance();
            decimalFormat2.applyPattern("0.00");
            tv_average.setText(decimalFormat2.format(average)+" kg");
        }

    }

    public void Confirm(View view)
    {
        // Reports a "StatisticsClose" event through UserAction before ending the activity.
        UserAction.onUserAction("StatisticsClose",true,-1,-1,null,false,false);
        finish();
    }

    /**
     * Renders ll_save into an RGB_565 bitmap and writes it as a timestamped PNG under the evlatec
     * folder of external storage.
     */
    public void Share(View view)
    {
        UserAction.onUserAction("StatisticsSave",true,-1,-1,null,false,false);
        // createBitmap needs ll_save to have a non-zero width and height, which holds once the
        // screen has been laid out; RGB_565 has no alpha channel.
        bitmap = Bitmap.createBitmap(ll_save.getWidth(), ll_save.getHeight(),Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        ll_save.draw(canvas);

        // The timestamp has one-second resolution, so two saves within the same second target the
        // same path and the later one overwrites the file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        File file = new File(Environment.getExternalStorageDirectory(), "/evlatec/统计信息" + formatter.format(curDate) + ".png");
        Log.e("Path", file.getPath());
        // If the folder cannot be created, opening the stream below fails, and the failure toast
        // is shown.
        file.getParentFile().mkdirs();
        FileOutputStream fileOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(file);
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        try
        {
            // The success toast appears only after close succeeds; an IOException here prints a
            // stack trace and shows no message.
            fileOutputStream.close();
            Toast.makeText(this, "保存成功\n已保存在" + file.getPath(), Toast.LENGTH_LONG).show();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
    }

    public void Graph(View view)
    {
        UserAction.onUserAction("Graph",true,-1,-1,null,false,false);
        // Starts Graph on top of this screen without finishing it, so pressing back returns here.
        Intent intent=new Intent(this,Graph.class);
        startActivity(intent);
    }

}
