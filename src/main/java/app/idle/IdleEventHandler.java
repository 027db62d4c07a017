/*
 * Sends an IDLE command to the assistant after 15 seconds without a response, using delayed
 * messages on a main-looper Handler. Messages 5 and 6 fire once after scheduleMessage, while 4
 * reschedules itself as a repeating tick. All three end in onIdleEvent, which sends at most once
 * per 15 seconds and only while an activity is live, the network is up and the assistant is
 * active.
 */
package app.idle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvonex.assistant.AssistantHost;
import com.galvonex.assistant.business.AsCommand;
import com.galvonex.assistant.net.model.ButtonClick;

import app.common.MainThreadOperation;

import logging.Logger;

import app.network.ConnectionChecker;

public class IdleEventHandler {
    private static final String TAG = "a";
    /**
     * Time of the last accepted idle event, -1 before the first. It is set before the activity and
     * network checks, so a skipped send still starts a new window. Example: accepted at 0 s,
     * ignored at 10 s, accepted at 15 s.
     */
    private long lastIdleTime = -1;
    private AssistantHost assistant;

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // Drops any queued duplicate before handling.
                    removeMessages(6);
                    onIdleEvent(6);
                    break;
                case 5:
                    removeMessages(5);
                    onIdleEvent(5);
                    break;
                case 4:
                    // 4 is the periodic tick and reschedules itself every 15 seconds
                    removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 15 * 1000L);
                    onIdleEvent(4);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理无响应的IDLE事件
     */
    private void onIdleEvent(int msgAction) {
        long time = System.currentTimeMillis();
        Logger.e(TAG, "处理无响应IDLE事件，类型:" + msgAction + ",时间:" + MainThreadOperation.formatTime(time, "yyyy-MM-dd HH:mm:ss"));
        if (lastIdleTime <0 || (time - lastIdleTime) >= 15 * 1000L) {
            lastIdleTime = time;
            Activity activity = assistant.getActivity();
            if (activity == null || activity.isFinishing() || !ConnectionChecker.isConnected() || !assistant.isActive()) {
                return;
            }
            ButtonClick buttonClick = ButtonClick.getCmdButtonClick(AsCommand.IDLE);
            assistant.sendButtonClick(buttonClick);
            Logger.e(TAG, "执行IDLE事件");
        }
    }

    public IdleEventHandler(AssistantHost assistant) {
        this.assistant = assistant;
    }

    /**
     * Clears only the one-shot 5 and 6; the 4 tick keeps running.
     */
    public void cancelPending() {
        handler.removeMessages(6);
        handler.removeMessages(5);
    }

    /**
     * Restarts the 15-second countdown; passing 4 starts the repeating tick.
     */
    public void scheduleMessage(int msgAction) {
        handler.removeMessages(msgAction);
        handler.sendEmptyMessageDelayed(msgAction, 15 * 1000L);
    }

    public void removeMessage(int msgAction) {
        handler.removeMessages(msgAction);
    }

    public void removeAll() {
        handler.removeCallbacksAndMessages(null);
    }


}
