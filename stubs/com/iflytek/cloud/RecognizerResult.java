// Stand-in for iFlytek's cloud speech SDK (not served by any registry here): one recognition result in the
// service's JSON form.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
