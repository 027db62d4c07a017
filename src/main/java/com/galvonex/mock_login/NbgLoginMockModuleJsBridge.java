package com.galvonex.mock_login;

import android.content.Context;

import com.dornemex.xuntong.lightapp.runtime.sa.common.IJsBridgeModule;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;

import java.util.Map;

public class NbgLoginMockModuleJsBridge implements IJsBridgeModule {
    @Override
    public void applyOptions(Context context) {

    }

    @Override
    public void registerBaseJsOperation(Map<String, Class<? extends BaseJsOperation>> map) {
        map.put("nbg.mockLogin", MockLoginOperation.class);
    }

    @Override
    public void registerBaseOperation(Map<String, Class<? extends BaseOperation>> map) {

    }
}
