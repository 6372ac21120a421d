/*
 * Pairs a top time with an average time, both longs set by the constructor; gems is not a
 * constructor argument, so it reads 0 until setGems is called.
 */
package com.cyvitia.crossword.data;

public class DoubleTime {
    long topTime;
    long avgTime;
    int gems;

    public DoubleTime(long topTime, long avgTime) {
        this.topTime = topTime;
        this.avgTime = avgTime;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }
}
