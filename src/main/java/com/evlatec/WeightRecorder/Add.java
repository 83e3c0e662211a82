/*
 * Lets the user enter one weight record, by typing or by speaking, and hands it back to the
 * calling activity. onCreate shows the current date with a bracketed weekday in tv_time, sets up
 * the speech recognizer and its dialog, and may paint a random light background. Confirm parses
 * the weight, gives an empty note a default, puts Time, Weight and PS into the result intent and
 * finishes. Speech may first show a usage tip, whose opt-out is saved as ShowTip in the config
 * preferences, then applies setParam and opens the dialog. Each recognition callback goes to
 * printResult, which rebuilds the text from mIatResults and splits it into the weight and note
 * fields.
 */
package com.evlatec.WeightRecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.tencent.beacon.event.UserAction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Add extends Activity {
    LinearLayout ll_add;
    TextView tv_time;   //时间
    EditText et_weight;  //体重
    TextView Operation;  //操作
    EditText et_ps;     //备注
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private Toast mToast;
    /**
     * Passed to the recognizer as engine_type each time setParam runs.
     */
    private String mEngineType = "cloud";   //云端引擎
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();  //识别结果
    /**
     * Holds the ShowTip flag that decides whether Speech shows its help dialog before recognition
     * starts.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setFinishOnTouchOutside(false);    //点击外部返回失效
        setContentView(R.layout.add);
        //读取配置文件
        sharedPreferences=getSharedPreferences("config", Context.MODE_PRIVATE);
        //讯飞初始化
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        // Both the recognizer and the dialog report start-up through mInitListener, which only
        // reacts to a non-zero code.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // This one toast is reused by showTip, which only swaps its text before showing it.
        mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);

        tv_time = (TextView) findViewById(R.id.tv_time);
        et_weight = (EditText) findViewById(R.id.et_weight);
        Operation = (TextView) findViewById(R.id.Operation);
        et_ps = (EditText) findViewById(R.id.et_ps);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);

        //随机修改背景颜色
        if (MyActivity.isColorRandom) {
            int max = 255;
            int min = 128;
            // Math.random() is in [0,1), so min plus up to 128 gives a value in [128,256); the
            // cast truncates toward zero, so each channel lands in 128..255 and the background
            // stays light.
            int r = (int) (min + Math.random() * (max - min + 1));
            int g = (int) (min + Math.random() * (max - min + 1));
            int b = (int) (min + Math.random() * (max - min + 1));
            ll_add.setBackgroundColor(Color.rgb(r, g, b));  //随机背景
        }

        //设置日期
        Calendar c = Calendar.getInstance();
        int s = c.getFirstDayOfWeek();
        Log.e("s", s + "");
        // DAY_OF_WEEK runs from SUNDAY to SATURDAY and each of the seven values has a case, so
        // week always ends up with a bracketed weekday.
        int w = c.get(Calendar.DAY_OF_WEEK);
        String week = "";
        switch (w) {
            case Calendar.SUNDAY:
                week = "(日)";
                break;
            case Calendar.MONDAY:
                week = "(一)";
                break;
            case Calendar.TUESDAY:
                week = "(二)";
                break;
            case Calendar.WEDNESDAY:
                week = "(三)";
                break;
            case Calendar.THURSDAY:
                week = "(四)";
                break;
            case Calendar.FRIDAY:
                week = "(五)";
                break;
            case Calendar.SATURDAY:
                week = "(六)";
                break;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        // The pattern contains 日 once, after the day, so splitting at 日 gives exactly two pieces:
        // the date before it and HH:mm after it. They are joined again with 日 and the weekday
        // placed between them.
        tv_time.setText(formatter.format(curDate).split("日")[0] + "日" + week + formatter.format(curDate).split("日")[1]);

        //备注（清除按钮显示）
        et_ps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear control is visible only while the note has text. Clear empties the
                // field, which also runs this watcher and hides the control again.
                if (et_ps.getText().toString().isEmpty()) {
                    Operation.setVisibility(View.INVISIBLE);
                } else {
                    Operation.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer and closes the speech dialog that onCreate made.
        mIat.cancel();
        mIat.destroy();
        mIatDialog.dismiss();
    }

    //清除文本
    public void Clear(View view) {
        et_ps.setText("");
    }

    //确定
    public void Confirm(View view) {
        try {
            String time = tv_time.getText().toString();
            // parseDouble throws on an empty or non-numeric weight. The catch below then only logs
            // it, so no result is set and the activity stays open.
            double weight = Double.parseDouble(et_weight.getText().toString());
            String ps = et_ps.getText().toString();
            if (ps.isEmpty()) {
                // An empty note is sent as 无, so the caller never receives an empty PS value.
                ps = "无";
            }
            Intent data = new Intent();
            data.putExtra("Time", time);
            data.putExtra("Weight", weight);
            data.putExtra("PS", ps);
            // Result code 1, not RESULT_OK, marks a new record, so the caller has to test for 1.
            setResult(1, data);
            //TA统计
            Map<String, String> map = new HashMap<String, String>();
            map.put("Weight", weight + "");
            // Sends the weight as a string with the Record_Number analytics event just before the
            // activity closes.
            UserAction.onUserAction("Record_Number", true, -1, -1, map, false, false);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消
    public void Cancel(View view) {
        // Closes without calling setResult, so the caller gets the default cancelled result.
        finish();
    }

    //输入语音
    public void Speech(View view) {
        //TA统计
        UserAction.onUserAction("Speech", true, -1, -1, null, false, false);

        // ShowTip defaults to true. Picking 不再提示 does not start recognition; it only opens a
        // second dialog whose 好的 button saves ShowTip as false, after which this else branch runs
        // directly.
        if (sharedPreferences.getBoolean("ShowTip", true)) {
            String content = "您可以这样说：\n    (1)体重...公斤，备注...\n    (2)体重...千克，备注...\n    (3)体重...，备注...\n其中“体重”和“备注”为识别关键词。";
            new AlertDialog.Builder(Add.this).setMessage(content).setTitle("语言识别帮助")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //移动数据分析，收集开始听写事件
                            FlowerCollector.onEvent(Add.this, "iat_recognize");
                            // Clears the old weight and the earlier recognition results so the
                            // recognized text replaces them instead of being appended.
                            et_weight.setText(null);
                            mIatResults.clear();
                            // 设置参数
                            setParam();
                            boolean isShowDialog = true;
                            if (isShowDialog) {
                                // 显示听写对话框
                                mIatDialog.setListener(mRecognizerDialogListener);
                                mIatDialog.show();
                                showTip("开始识别");
                            }
                        }
                    })
                    .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new AlertDialog.Builder(Add.this).setTitle("温馨提示").setMessage("您仍可点击右上角的帮助图标继续查看提示信息。")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putBoolean("ShowTip", false);
                                            editor.commit();
                                        }
                                    }).show();
                        }
                    })
                    .show();
        } else {
            //移动数据分析，收集开始听写事件
            FlowerCollector.onEvent(Add.this, "iat_recognize");
            // Same start sequence as the tip dialog's 我知道了 button: clear the weight and old
            // fragments, apply the parameters, then show the dialog with the result listener
            // attached.
            et_weight.setText(null);
            mIatResults.clear();
            // 设置参数
            setParam();
            boolean isShowDialog = true;
            if (isShowDialog) {
                // 显示听写对话框
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
                showTip("开始识别");
            }
        }
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // With lag set to mandarin, the zh_cn branch below is taken and mandarin is passed on as
        // the accent.
        String lag = "mandarin";
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1500");
        // 设置标点符号,设置为"0"返回结果无标点,设置为其他值，返回结果有标点
        mIat.setParameter("asr_ptt", " 1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Each session's audio is stored at this fixed path under the external storage root, in
        // the wav format set just above.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    private void showTip(String str) {
        mToast.setText(str);
        mToast.show();
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("VerifyResult", "SpeechRecognizer init() code = " + code);
            // Zero means the engine started. Any other code is shown to the user as a toast.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // 返回结果
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is not checked. Every callback, partial or final, rewrites the fields from
            // all the text gathered so far.
            printResult(results);   //解析结果
        }

        // 识别回调错误
        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };

    /**
     * 解析结果
     */
    private void printResult(RecognizerResult results) {
        // The same result string is parsed twice: JsonParser turns it into plain text, and the
        // block below reads its sn field.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent, so such fragments share one key.
            // If parsing throws, sn stays null.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Partial results are keyed by their sn value. The LinkedHashMap keeps them in insertion
        // order and replaces a repeated sn, so the joined text rebuilds the whole utterance across
        // callbacks. Entries are cleared when a new recognition starts.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        String fullText = resultBuffer.toString();
        // The weight comes only from the text before the first 备注, or from all of it when 备注 is
        // not there.
        int weightEnd = fullText.length();
        if (fullText.contains("备注")) {
            weightEnd = fullText.indexOf("备注");
        }
        String res = "";
        // Only digits and dots are kept. For 体重65.5公斤备注早上 the loop stops at 备注 and yields 65.5.
        // Several numbers are run together, so 65和66 gives 6566.
        for (int i = 0; i < weightEnd; i++) {
            if (fullText.charAt(i) == '.' || fullText.charAt(i) >= '0' && fullText.charAt(i) <= '9') {
                res += fullText.charAt(i);
            }
        }
        String note = "";  //备注
        try {
            if (fullText.contains("备注")) {
                // The note is everything after the first 备注, which is two characters long. indexOf
                // cannot return -1 here because contains just matched. For 体重65.5公斤备注早上 the note
                // is 早上.
                note = fullText.substring(fullText.indexOf("备注") + 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no note was spoken, the note field keeps whatever it already held. The weight field
        // is rewritten in both branches.
        if (!note.isEmpty()) {
            et_weight.setText(res);
            et_ps.setText(note);
        } else {
            et_weight.setText(res);
        }
    }
}
