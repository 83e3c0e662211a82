/*
 * Lets the user switch random colours on or off in a dialog-sized screen. onCreate sizes the panel
 * to 80% of the display width and seeds the switch from the static MyActivity.isColorRandom.
 * Confirm copies the switch state back into that field and into the "config" preferences under
 * "ColorRandom"; Cancel closes without writing anything.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

public class SystemConfig extends Activity
{
    LinearLayout ll_s;
    Switch switch_random;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_config);

        sharedPreferences=getSharedPreferences("config",Context.MODE_PRIVATE);

        ll_s=findViewById(R.id.ll_s);

        ViewGroup.LayoutParams layoutParams = ll_s.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (display.getWidth() * 0.8);

        switch_random=findViewById(R.id.switch_random);
        switch_random.setChecked(MyActivity.isColorRandom);
    }


    public void Confirm(View view)
    {
        try
        {
            // Both branches write the static field and the preference together, so the running app
            // and the next launch see the same value; commit writes synchronously, before the
            // toast is shown.
            if(switch_random.isChecked())
            {
                MyActivity.isColorRandom=true;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("ColorRandom",true);
                editor.commit();
            }
            else
            {
                MyActivity.isColorRandom=false;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("ColorRandom",false);
                editor.commit();
            }
            Toast.makeText(this,"设置成功",Toast.LENGTH_SHORT).show();
            finish();
        }
        catch (Exception e)
        {
            // On any exception, the failure toast is shown and the screen stays open, so the user
            // can try again or cancel.
            Toast.makeText(this,"设置失败",Toast.LENGTH_SHORT).show();
        }

    }

    public void Cancel(View view)
    {
        finish();
    }
}
