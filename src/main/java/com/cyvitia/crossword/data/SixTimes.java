/*
 * Value holder for six long times, three named top and three named average, all set together by
 * the constructor. Only topTime, avgTime, avgTime2 and avgTime3 have getters; topTime2 and
 * topTime3 are package-private fields with no accessor.
 */
package com.cyvitia.crossword.data;

public class SixTimes {

    long topTime;
    long topTime2;
    long topTime3;
    long avgTime;
    long avgTime2;
    long avgTime3;

    /**
     * Arguments are assigned in declaration order: the three top times first, then the three
     * averages.
     */
    public SixTimes(long topTime, long topTime2, long topTime3, long avgTime, long avgTime2, long avgTime3 ) {
        this.topTime = topTime;
        this.topTime2 = topTime2;
        this.topTime3 = topTime3;
        this.avgTime = avgTime;
        this.avgTime2 = avgTime2;
        this.avgTime3 = avgTime3;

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

    public long getAvgTime2() {
        return avgTime2;
    }

    public long getAvgTime3() {
        return avgTime3;
    }

    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }

}
