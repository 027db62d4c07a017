/*
 * Holds process-wide face-recognition state: whether the recognition model has loaded, and the
 * most recently fetched face enrollment data. preloadModel runs the model load through
 * BackgroundTaskUtils and records its boolean result. fetchEnrollFaceData asks
 * FaceEnrollRepository for enrollment data when the clock settings require face recognition, then
 * wraps the reply. isEnrolled and isVerifyPassed read the stored wrapper, which setEnrollData and
 * clearEnrollData replace directly.
 */
package app.face.recognize;

import android.text.TextUtils;

import io.reactivex.Emitter;

import com.kanbig.vision4m.V4Edge;
import com.galvonex.attendance.data.SAClockSetting;
import com.galvonex.face.data.FaceEnrollData;
import com.galvonex.face.data.wrapper.FaceEnrollWrapper;
import com.galvonex.utils.BackgroundTaskUtils;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import common.AppContext;

import app.face.enroll.FaceEnrollCallback;
import app.face.enroll.FaceEnrollParams;
import app.face.repository.FaceEnrollRepository;

public class FaceRecognizeProxy {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FaceRecognizeProxy instance;
    /**
     * Atomic because it is written from the task run by BackgroundTaskUtils, while isModelLoaded
     * may read it from another thread.
     */
    private final AtomicBoolean modelLoaded = new AtomicBoolean(false);
    private FaceEnrollWrapper enrollWrapper;

    public static FaceRecognizeProxy getInstance() {
        if (instance == null) {
            synchronized (FaceRecognizeProxy.class) {
                if (instance == null) {
                    instance = new FaceRecognizeProxy();
                }
            }
        }
        return instance;
    }

    private void loadModel(Emitter<Boolean> emitter) throws Exception {
        Logger.log("yzj_face", "开始载入人脸模型....");
        boolean loadSuccess = V4Edge.b(AppContext.get())
                .e("face_feature_128.param", 128);
        // The flag records the load result even when it is false, so a failed load leaves
        // isModelLoaded false.
        modelLoaded.set(loadSuccess);
        emitter.onNext(loadSuccess);
        emitter.onComplete();
    }

    /**
     * 获取人脸录入数据
     *
     * @param clockSetting 考勤设置
     * @param runnable     获取结果后的回调
     */
    public synchronized void fetchEnrollFaceData(SAClockSetting clockSetting, final Runnable runnable) {
        // On this and the next early returns the runnable is never run, so callers cannot rely on
        // it as a completion signal.
        if (clockSetting == null) {
            Logger.log("SAFaceRecognizeProxy", "fetchEnrollFaceData failed by no clockSetting.");
            return;
        }
        if (clockSetting.getInnerSet() == null && clockSetting.getOuterSet() == null) {
            Logger.log("SAFaceRecognizeProxy", "fetchEnrollFaceData failed by just support clockSetting inner or outside.");
            return;
        }

        boolean needFaceRecognizeIn = clockSetting.getInnerSet() != null && clockSetting.getInnerSet().isNeedFaceRecognitionInner();
        boolean needFaceRecognizeOut = clockSetting.getOuterSet() != null && clockSetting.getOuterSet().isNeedFaceRecognitionOut();

        // Data is fetched only if inside or outside clocking needs face recognition; a setting
        // that exists but does not require it counts as not needed.
        if (!(needFaceRecognizeIn || needFaceRecognizeOut)) return;

        //获取录脸数据
        FaceEnrollRepository.fetchEnrollData(new FaceEnrollCallback() {
            @Override
            public void onResult(boolean success, FaceEnrollData enrollData, FaceEnrollParams fetchParams) {
                // The new wrapper replaces any earlier one even on failure, and isEnrolled then
                // reports false.
                enrollWrapper = FaceEnrollWrapper.wrap(success,
                        fetchParams.requestKey,
                        fetchParams.requestType,
                        fetchParams.requestSource, null, enrollData);
                Logger.log("SAFaceRecognizeProxy", "fetchEnrollFaceData: success=" + success + ",enrollData=" + enrollWrapper.toString());
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public synchronized boolean isVerifyPassed() {
        boolean verifyPassed = false;
        // A passed verification and one still waiting both count as passed; a null wrapper or null
        // data gives false.
        if (enrollWrapper != null
                && enrollWrapper.data != null
                && (TextUtils.equals(enrollWrapper.data.getVerifyState(), "PASS")
                || TextUtils.equals(enrollWrapper.data.getVerifyState(), "WAIT_VERIFY"))) {
            verifyPassed = true;
        }
        return verifyPassed;
    }

    public synchronized void preloadModel() {
        FaceRecognizeProxy proxy = this;
        BackgroundTaskUtils.execute(emitter -> proxy.loadModel(emitter),
                loadSuccess -> onModelLoaded(loadSuccess),
                error -> onModelLoadError(error));
    }


    public synchronized void clearEnrollData() {
        enrollWrapper = null;
    }

    public synchronized void setEnrollData(FaceEnrollWrapper wrapper) {
        this.enrollWrapper = wrapper;
    }


    private static void onModelLoaded(Boolean loadSuccess) throws Exception {
        Logger.log("yzj_face", "载入人脸模型成功:" + loadSuccess);
    }

    private static void onModelLoadError(Throwable e) throws Exception {
        Logger.logError("yzj_face", e == null ? "unknown exception" : e.getMessage());
    }


    public synchronized boolean isEnrolled() {
        // Depends only on the success flag of the last fetch, not on whether enrollment data came
        // back.
        return enrollWrapper != null && enrollWrapper.success;
    }

    public synchronized boolean isModelLoaded() {
        return modelLoaded.get();
    }

}
