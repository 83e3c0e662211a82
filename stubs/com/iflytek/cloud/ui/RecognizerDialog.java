// Stand-in for iFlytek's speech recognition dialog (not served by any registry here): with no microphone or cloud,
// the user types what they would say. OK hands the text to the listener as one result in the service's JSON form;
// empty text is an error.
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {
    private final Context context;
    private RecognizerDialogListener listener;
    private AlertDialog dialog;

    public RecognizerDialog(Context context, InitListener initListener) {
        // initListener is dropped and never called here, whereas the SDK's dialog reports its init
        // result through it.
        this.context = context;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setHint("请输入您要说的话");
        dialog = new AlertDialog.Builder(context).setTitle("语音输入").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String text = input.getText().toString();
                        if (text.isEmpty()) {
                            listener.onError(new SpeechError(10118, "您好像没有说话哦"));
                        } else {
                            // The whole text arrives as one result with isLast true, where the SDK
                            // may send partial results first.
                            listener.onResult(new RecognizerResult(toJson(text)), true);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject entry = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(entry)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
