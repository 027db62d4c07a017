/*
 * Registers a trace event service under the name "TraceEvent". Its one shared final implementation
 * forwards each key and content pair to the TraceEventLogger singleton. newService returns that
 * instance for every context, and applyOptions does nothing.
 */
package com.galvonex.service.provider;

import android.content.Context;

import com.galvonex.android.service.ITraceEventService;
import com.galvonex.android.service.base.IYzjProvider;

import nv.TraceEventLogger;

public class TraceProvider implements IYzjProvider<ITraceEventService> {

    private final ITraceEventService mTraceEventService = new ITraceEventService() {
        @Override
        public void traceEvent(String key, String content) {
            TraceEventLogger.INSTANCE.trace(key, content);
        }
    };

    @Override
    public ITraceEventService newService(Context context) {
        return mTraceEventService;
    }

    @Override
    public void applyOptions(Context context) {

    }

    @Override
    public String getServiceName() {
        return "TraceEvent";
    }
}
