package com.dornemex.xuntong.lightapp.runtime.sa.operation.data;

/**
 * Posted when a light app sets how many lines the work bench shows its apps on (1 or 2).
 */
public class WorkBenchTwoLineEvent {
    public final int lineType;

    public WorkBenchTwoLineEvent(int lineType) {
        this.lineType = lineType;
    }
}
