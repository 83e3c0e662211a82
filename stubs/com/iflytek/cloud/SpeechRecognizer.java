// Stand-in for iFlytek's cloud speech SDK (not served by any registry here): no microphone or cloud; it keeps the
// parameters that the app sets and reports a successful start.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<String, String>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        // This always reports code 0, the SDK's success code, so initialisation cannot fail here
        // as it can in the SDK.
        listener.onInit(0);
        return recognizer;
    }

    /** "params" with null clears every parameter, as the app does before setting its own. */
    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
    }

    /** No recognition runs without a microphone, so there is nothing to stop. */
    public void cancel() {
    }

    public void destroy() {
        parameters.clear();
    }
}
