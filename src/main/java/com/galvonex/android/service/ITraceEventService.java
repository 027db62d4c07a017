package com.galvonex.android.service;

import com.galvonex.android.service.base.IYzjService;

/**
 * Records a usage event (a key and its content), handed out under the name "TraceEvent".
 */
public interface ITraceEventService extends IYzjService {
    void traceEvent(String key, String content);
}
