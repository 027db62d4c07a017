package app.record

/**
 * One step reading waiting in StepManager's queue: the steps counted, the sensor offset at that
 * moment and when it was taken.
 */
data class StepRecord(val step: Int, val currSensorOffset: Int, val time: Long)
