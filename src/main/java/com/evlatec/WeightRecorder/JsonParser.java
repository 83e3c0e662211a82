/*
 * Turns the JSON of one speech recognition result into plain text by joining the first candidate
 * of every word slot.
 */
package com.evlatec.WeightRecorder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one result of the speech service.
 */
public class JsonParser
{
    /**
     * Joins the first candidate word "w" of each entry of "ws", e.g. {"ws":[{"cw":[{"w":"体重"}]},{"cw":[{"w":"65"}]}]}
     * gives "体重65".
     */
    public static String parseIatResult(String json)
    {
        StringBuffer ret = new StringBuffer();
        try
        {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++)
            {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                ret.append(candidates.getJSONObject(0).getString("w"));
            }
        }
        catch (JSONException e)
        {
            // An error stops the loop, but the text appended so far is still returned, empty if
            // the JSON would not parse at all.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
