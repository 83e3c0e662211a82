/*
 * Displays MyLevel.customContent, a static string that CustomContent sets, and opens CustomContent
 * from its button. The text is read in onResume, so an edit shows as soon as this screen returns,
 * and an empty string shows a hint instead.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the content that CustomContent sets, refreshed whenever the screen comes back.
 */
public class MyLevel extends Activity
{
    static String customContent = "";
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_level);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        tv_content.setText(customContent.isEmpty() ? "还没有自定义内容，点击下方按钮添加。" : customContent);
    }

    public void CustomContent(View view)
    {
        startActivity(new Intent(this, CustomContent.class));
    }
}
