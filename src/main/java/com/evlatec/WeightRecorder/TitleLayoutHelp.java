/*
 * The same title bar as the variant with a working back button, except that the back button is
 * made INVISIBLE, which hides it while keeping its space in the row. The info icon opens a help
 * dialog whose message is chosen by an exact match on the host activity's title, with three known
 * titles and a general fallback. The context must be an Activity for the casts to succeed.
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

public class TitleLayoutHelp extends LinearLayout
{
    public TitleLayoutHelp(final Context context, AttributeSet attrs)
    {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.title,this);
        Button button=(Button)findViewById(R.id.title_back);
        button.setVisibility(INVISIBLE);
        TextView textView=(TextView)findViewById(R.id.title_text);
        textView.setText(((Activity)getContext()).getTitle());
        ImageView imageView=(ImageView)findViewById(R.id.title_iv);
        imageView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String strMessage;
                String strTitle=((Activity)getContext()).getTitle()+"";
                // Titles are compared as exact strings, so any change to an activity's title text
                // sends that screen to the default message.
                switch(strTitle)
                {
                    case "添加记录":strMessage="系统自动记录时间，您只需输入测量的体重即可。如需要还可填写备注信息。\n您可以这样说：\n    (1)体重...公斤，备注...\n    (2)体重...千克，备注...\n    (3)体重...，备注...\n其中“体重”和“备注”为识别关键词。";break;
                    case "编辑记录":strMessage="您可以对记录时间、体重、备注信息进行编辑修改。";break;
                    case "体重记录器":strMessage="红色线段表示您设置的理想体重\n红线左边的绿色部分表示您当前体重距离标准体重的差值\n红线右边粉色部分表示您当前体重超出标准体重的差值\n通过追踪差值的变化，可反映您体重变化情况。";break;
                    default:strMessage="请转至\"帮助\"，查看更多帮助信息。";
                }
                new AlertDialog.Builder(context).setMessage(strMessage).setTitle(strTitle+"帮助").setPositiveButton("确定",null).show();
            }
        });
    }
}
