package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/**
 * The ticket that a passed picture check gives.
 */
public class TicketResponse extends NetResponse {
    public String ticket;

    public String getTicket() {
        return ticket;
    }

    @Override
    protected void decode(JSONObject answer) throws Exception {
        JSONObject json = answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
        ticket = getString(json, "ticket");
    }
}
