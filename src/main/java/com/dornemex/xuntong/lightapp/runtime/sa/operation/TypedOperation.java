/*
 * Base for operations whose work is done by an object of a fixed type supplied in the constructor
 * args. dispose runs the base handling, then looks up that object using the class from
 * getImplClass, throwing if it is absent. It sets async mode from isLoadingRequired and posts
 * handleImpl to the main thread with the object found, so subclasses never receive a null impl.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import androidx.annotation.MainThread;

import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * function: 在编译期确定实现类型的Operation
 * <pre>
 *     这个Operation可以确保{@code args}中拥有指定类型的对象, 提供{@link #handleImpl(JsRequest, JsResponse, Object)}方法用于具体处理Js的调用
 * </pre>
 * 基于此, 降低了{@link BaseAppOperation}的使用复杂度, 并且将容易出现的{@link NullPointerException}直接处理掉
 */
public abstract class TypedOperation<T> extends BaseAppOperation {
    public TypedOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    /**
     * 处理Js调用
     *
     * @param impl 从构造方法中的{@code args}拿到的direct impl
     */
    @MainThread
    protected abstract void handleImpl(final JsRequest request, final JsResponse response, final T impl);

    /**
     * 获取T的Class类型, 用于从{@code args}中提取T
     */
    protected abstract Class<T> getImplClass();

    /**
     * The returned value is passed straight to response.setAsync in dispose; subclasses override
     * it to return true.
     */
    protected boolean isLoadingRequired() {
        return false;
    }

    /**
     * Declared final so subclasses cannot skip the lookup and the null check, and implement
     * handleImpl instead.
     */
    @Override
    public final void dispose(final JsRequest request, final JsResponse response) throws Exception {
        super.dispose(request, response);
        final T impl = getImplFromArgs(getImplClass());
        // The message names the missing class, which identifies a host that did not supply the
        // required implementation.
        if (impl == null) {
            throw new com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException(ResourceUtils.getStringResFormat(R.string.not_support_use, getImplClass().getName()));
        }
        //懒加载型Operation的loading流程由这里接管
        response.setAsync(isLoadingRequired());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleImpl(request, response, impl);
            }
        });
    }
}
