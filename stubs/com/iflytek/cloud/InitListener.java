// Stand-in for iFlytek's cloud speech SDK (not served by any registry here): told when a recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
