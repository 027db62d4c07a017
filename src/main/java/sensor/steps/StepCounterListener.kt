/*
 * Callback contract SensorStepCounter uses to report step increments along with the raw reading.
 */
package sensor.steps

/**
 * description: 计步器监听接口，当检测到步数变化时回调
 */
interface StepCounterListener {
    fun onStepsChanged(newSteps: Int, sensorValue: Int, needUpdate: Boolean)
}
