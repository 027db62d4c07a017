package com.didi.drouter.loader.host;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;
import com.galvonex.meeting.common.widget.MeetingBannerView;

import java.util.Map;

/**
 * The app's DRouter page table, which DRouter's build plug-in writes from the @Router classes. The
 * app opens its activities by class or by their manifest addresses; the table holds the routed
 * views, each with the proxy that creates it.
 */
public class RouterLoader extends MetaLoader {
    @Override
    @SuppressWarnings("unchecked")
    public void load(Map data) {
        data.put("@@$$/meeting/view/banner", RouterMeta.build(RouterMeta.VIEW).assembleRouter("", "",
                "/meeting/view/banner", MeetingBannerView.class, new IRouterProxy() {
                    @Override
                    public Object newInstance(Context context) {
                        return new MeetingBannerView(context);
                    }

                    @Override
                    public Object callMethod(Object instance, String methodName, Object[] args) {
                        return null;
                    }
                }, null, null, 0, 0, false));
    }
}
