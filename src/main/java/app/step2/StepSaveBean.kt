/*
 * Holds a step count, a sensor offset and a time. Equality and hashing use all three fields, so
 * two beans match only if every value is the same.
 */
package app.step2

class StepSaveBean {
    private var step = 0
    private var currSensorOffset = 0
    private var time: Long = 0

    constructor(step: Int, currSensorOffset: Int, time: Long) {
        this.step = step
        this.currSensorOffset = currSensorOffset
        this.time = time
    }

    override fun hashCode(): Int {
        var result = step
        result = 31 * result + currSensorOffset
        // Combines fields by multiplying by 31. For example, step 1, offset 2 and time 0 give
        // (31*1+2)*31+0 = 1023.
        result = 31 * result + time.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is StepSaveBean &&
                currSensorOffset == other.currSensorOffset &&
                step == other.step &&
                time == other.time
    }

    override fun toString(): String {
        // The printed label is SaveDbBean, not the class name.
        return "SaveDbBean(step=" + step + ", currSensorOffset=" + currSensorOffset + ", time=" + time + ")"
    }
}
