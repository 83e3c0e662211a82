// Stand-in for iFlytek's FlowerCollector analytics (not served by any registry here): records nothing anywhere and
// lets the app's calls run.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
