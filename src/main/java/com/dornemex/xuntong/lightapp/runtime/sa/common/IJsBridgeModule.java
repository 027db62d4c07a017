package com.dornemex.xuntong.lightapp.runtime.sa.common;

import android.content.Context;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;

import java.util.Map;

/**
 * A module that adds bridge calls of its own: each name maps to the operation class that serves
 * it.
 */
public interface IJsBridgeModule {
    void applyOptions(Context context);

    void registerBaseJsOperation(Map<String, Class<? extends BaseJsOperation>> map);

    void registerBaseOperation(Map<String, Class<? extends BaseOperation>> map);
}
