// Stand-in for iFlytek's cloud speech SDK (not served by any registry here): there is no cloud to sign in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    /**
     * params is ignored here, while the SDK reads its appid from it.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
