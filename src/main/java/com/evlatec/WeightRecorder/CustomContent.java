/*
 * Takes a custom text, stores it trimmed in the static MyLevel.customContent field, reports the
 * CustomFinish analytics event and closes. Cancel closes without changing the field.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;

public class CustomContent extends Activity {
    LinearLayout ll_custom;
    EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_content);

        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        ViewGroup.LayoutParams layoutParams = ll_custom.getLayoutParams();
        // Same 80%-of-display-width panel sizing as in ColorConfig.
        int windowWidth = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        layoutParams.width = windowWidth;

        et_content = (EditText) findViewById(R.id.et_content);
    }

    public void Confirm(View view) {
        try {
            // Trimming turns whitespace-only input into an empty string, which is stored as it is.
            MyLevel.customContent = et_content.getText().toString().trim();
            Toast.makeText(this, "自定义成功", Toast.LENGTH_SHORT).show();

            //TA统计
            UserAction.onUserAction("CustomFinish", true, -1, -1, null, false, false);

            finish();
        } catch (Exception e) {
            Toast.makeText(this, "自定义失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void Cancel(View view) {
        finish();
    }
}
