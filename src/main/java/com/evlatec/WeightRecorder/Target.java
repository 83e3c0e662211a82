/*
 * Edits a target weight in a dialog-sized screen and hands it back to the caller without saving
 * it. onCreate prefills the field from the "Target" float in the "config" preferences and keeps
 * the Operation view visible only while the field holds text. Confirm parses the field and returns
 * the value with result code 3. BMI opens the BMI screen, and the standard weight it returns
 * replaces the field's text.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;

public class Target extends Activity
{
    LinearLayout ll_t;
    EditText et_target;
    TextView Operation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.target);

        ll_t=(LinearLayout)findViewById(R.id.ll_t);

        ViewGroup.LayoutParams layoutParams = ll_t.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (display.getWidth() * 0.8);

        Operation=(TextView)findViewById(R.id.Operation);
        SharedPreferences sharedPreferences= getSharedPreferences("config", Context.MODE_PRIVATE);

        et_target=(EditText)findViewById(R.id.et_target);
        // With no stored value, the field shows "0.0", which is the float default converted to
        // text.
        et_target.setText(sharedPreferences.getFloat("Target",0)+"");
        et_target.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // This runs after every change, so Clear and a value returned from BMI also toggle
                // the Operation view.
                if(et_target.getText().toString().isEmpty())
                    Operation.setVisibility(View.INVISIBLE);
                else
                    Operation.setVisibility(View.VISIBLE);
            }
        });
    }

    public void Confirm(View view)
    {
        try
        {
            // Empty or non-numeric text throws here, so no result is set and only the failure
            // toast is shown; the screen finishes in either case.
            double target = Double.parseDouble(et_target.getText().toString());
            Intent data = new Intent();
            data.putExtra("Target", target);
            // The value is returned with result code 3, not RESULT_OK, as a double extra named
            // "Target".
            setResult(3, data);

            UserAction.onUserAction("Set_Mode",true,-1,-1,null,false,false);
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    public void Cancel(View view)
    {
        finish();
    }

    public void BMI(View view)
    {
        Intent intent=new Intent(Target.this,BMI.class);
        // Passes Flag 1 to BMI; the reply is matched below by result code, not by this request
        // code.
        intent.putExtra("Flag",1);
        UserAction.onUserAction("Calculate_BMI",true,-1,-1,null,false,false);
        startActivityForResult(intent,1);
    }

    public void Clear(View view)
    {
        et_target.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with result code 1 is used; any other code, including a cancelled launch
        // that may carry no data, leaves the field unchanged.
        switch (resultCode)
        {
            case 1:
                double sweight = data.getDoubleExtra("Standard",0);
                et_target.setText(sweight+"");
                break;
            default:
                break;
        }
    }

}
