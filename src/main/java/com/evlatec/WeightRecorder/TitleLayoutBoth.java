/*
 * A custom title bar that inflates R.layout.title into itself; it has to be used inside an
 * Activity, because its context is cast to one. It shows the host activity's title and finishes
 * that activity when the back button is tapped. The info icon opens a help dialog whose message is
 * chosen by matching the title text, with one known title and a general fallback.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayoutBoth extends LinearLayout
{
    public TitleLayoutBoth(final Context context, AttributeSet attrs)
    {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.title,this);

        Button button=(Button)findViewById(R.id.title_back);
        button.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((Activity)getContext()).finish();
            }
        });

        TextView textView=(TextView)findViewById(R.id.title_text);
        textView.setText(((Activity)getContext()).getTitle());

        ImageView imageView=(ImageView)findViewById(R.id.title_iv);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read again at click time, so a title changed after inflation still
                // selects the matching message.
                String strTitle=((Activity)getContext()).getTitle()+"";
                String strMessage;
                switch(strTitle)
                {
                    case "标准体重计算":strMessage="标准体重根据国际标准计算得出，仅供参考。";break;
                    default:strMessage="请转至\"帮助\"-\"功能介绍与使用说明\"，查看更多帮助信息。";
                }
                new AlertDialog.Builder(context).setMessage(strMessage).setTitle(strTitle+"帮助").setPositiveButton("确定",null).show();
            }
        });
    }
}
