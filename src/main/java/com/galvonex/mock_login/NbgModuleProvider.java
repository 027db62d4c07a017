package com.galvonex.mock_login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonex.module.sdk.data.UserWrapper;
import com.galvonex.module.sdk.factory.IModuleProvider;

import java.util.ArrayList;
import java.util.List;

import module.ModuleDefinition;

import modulefactory.ModuleFactory;

import modulelistener.ModuleStateListener;

import org.json.JSONException;

public class NbgModuleProvider implements IModuleProvider {

    private ModuleDefinition getNbgModule(String name) {
        ModuleDefinition module = new ModuleDefinition(name) {
            @Override
            public void onCreate(@NonNull Application app) {

            }
        };
        module.addStateListener(new ModuleStateListener<UserWrapper>() {
            @Override
            public void onStateChanged(@NonNull String name, @Nullable UserWrapper data) {
                switch (data.getState()) {
                    case 136:
                        if (TextUtils.isEmpty(MockLoginStore.getUsername())) {
                            try {
                                MockLoginStore.setUsername(data.getExtInfo().getString("loginAccount"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 153:
                        MockLoginStore.setUsername("");
                        MockLoginStore.setPassword("");
                        break;
                }
            }
        });
        return module;
    }

    @Override
    public List<ModuleDefinition> manifestOf() {
        List<ModuleDefinition> list = new ArrayList<>();
        list.add(of().createModule("nbgLoginMock"));
        return list;
    }

    public ModuleFactory of() {
        return new ModuleFactory() {
            @Override
            public ModuleDefinition createModule(@NonNull String name) {
                return getNbgModule(name);
            }
        };
    }
}
