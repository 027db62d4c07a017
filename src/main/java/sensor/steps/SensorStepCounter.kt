/*
 * Turns raw step-counter sensor readings into step increments by subtracting an offset kept in
 * SharesHelper. On each TYPE_STEP_COUNTER event, the offset is set on first install or reset after
 * a user switch, and the difference is stored as the current step. Once that difference exceeds
 * 20, the listener receives it and the offset moves up to the raw value. Each report therefore
 * covers only the steps since the previous report. Accuracy and flush callbacks do nothing.
 */
package sensor.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener2
import app.filelog.FileLogger
import com.galvonex.stepcount_yzj.func.SharesHelper

/**
 * description:SensorEventListener: 传感器事件监听接口，通过该接口可以监听当前传感器，用来实现监听和取消监听
 *             该接口有两个回调方法
 *             public void onSensorChanged(SensorEvent event)，当传感器的值改变时，系统就会调用该方法，来通知应用程序
 *             public void onAccuracyChanged(Sensor sensor, int accuracy) 当传感器的精度改变时，轻易呼叫此方法
 */
class SensorStepCounter(
    private var onStepCounterListener: StepCounterListener
) : SensorEventListener2 {
    // 阈值
    private val threshold = 5
    private val tag = "SensorStepCounter"

    // 当前步数（寄存器的值减去偏移量）
    private var lastDelta = 0

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        if (sensor.type == Sensor.TYPE_STEP_COUNTER) {
            // event.vlaues[0] 是步数值
            val sensorValue: Int = event.values[0].toInt()
            FileLogger.logStepCount(tag, "sensorValue = $sensorValue")
            if (SharesHelper.getInstance().getSensorOffset() == -1) {   //第一次安装
                FileLogger.logStepCount("", "第一次安装，设置寄存器偏移量 = $sensorValue")
                SharesHelper.getInstance().setSensorOffset(sensorValue)
            }
            if (SharesHelper.getInstance().isChanged()) { //重新登录，切换用户
                //重置当前传感器的偏移量位当前传感器的值
                FileLogger.logStepCount("", "切换用户，设置偏移量为当前寄存器的值 = $sensorValue")
                SharesHelper.getInstance().setChanged(false)
                SharesHelper.getInstance().setSensorOffset(sensorValue)
            }

            //当前传感器的值 减去 当前传感器的偏移量
            val tmp = sensorValue - SharesHelper.getInstance().getSensorOffset()
            // The difference is kept in a field so notifyListener can pass it on without taking it
            // as a parameter.
            lastDelta = tmp

            // A zero difference means the offset already equals the reading, so nothing is
            // reported.
            if (lastDelta == 0) {   //步数等于0
                FileLogger.logStepCount("", "步数等于0，需要重置当前步数为0 设置寄存器偏移量 = $sensorValue")
                SharesHelper.getInstance().setCurrStep(0)
                //重置偏移量为当前传感器的值
                SharesHelper.getInstance().setSensorOffset(sensorValue)
                return
            } else if (lastDelta < 0) {     //步数小于0
                FileLogger.logStepCount("", "步数小于0，可能是由于重启导致，所以需要重置当前步数 和当前寄存器偏移量 此时，寄存器的值 = $sensorValue")
                // Example: an offset of 5000 with a reading of 30 gives -4970, so the raw 30
                // becomes the delta and the offset drops to 0.
                lastDelta = sensorValue
                SharesHelper.getInstance().setSensorOffset(0)
            }
            SharesHelper.getInstance().setCurrStep(lastDelta)
            // Example: an offset of 100 and a reading of 125 give 25, so the listener gets 25 and
            // the offset becomes 125. A reading of 115 would only store 15.
            if (lastDelta > 20) {  //步行的时候
                //计步
                notifyListener(sensorValue)

                //每超过20，更新一下当前传感器的值
                SharesHelper.getInstance().setCurrStep(0)
                SharesHelper.getInstance().setSensorOffset(sensorValue)
                FileLogger.logStepCount("", "当前寄存器偏移量 = " + SharesHelper.getInstance().getSensorOffset())
            }
        }
    }

    private fun notifyListener(sensorValue: Int) {
        onStepCounterListener.onStepsChanged(lastDelta, sensorValue, true)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onFlushCompleted(sensor: Sensor?) {

    }
}
