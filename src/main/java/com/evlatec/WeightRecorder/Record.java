/*
 * Immutable value for one weighing, built when the records file is read and when Add returns.
 * MyActivity writes its three fields back out as one tab-separated line.
 */
package com.evlatec.WeightRecorder;

/**
 * One weighing: the time Add shows, the weight in kg and the note ("无" when none was typed).
 */
public class Record {
    private final String time;
    private final double weight;
    private final String ps;

    public Record(String time, double weight, String ps) {
        this.time = time;
        this.weight = weight;
        this.ps = ps;
    }

    public String getTime() {
        return time;
    }

    public double getWeight() {
        return weight;
    }

    public String getPs() {
        return ps;
    }
}
