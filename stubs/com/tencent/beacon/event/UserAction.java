// Stand-in for Tencent Beacon's usage analytics (not served by any registry here): records nothing anywhere and lets
// the app's calls run.
package com.tencent.beacon.event;

import java.util.Map;

public class UserAction {
    public static void onUserAction(String event, boolean success, long elapse, long size, Map<String, String> params,
                                    boolean realTime, boolean immediately) {
    }
}
