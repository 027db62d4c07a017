package agendajson;

import com.galvonex.agenda.model.AccountListBean;
import com.galvonex.agenda.model.AgendaUploadBean;

import org.json.JSONException;
import org.json.JSONObject;

import json.GsonHolder;

/** The calendar beans as the page reads them. */
public final class AgendaJsonConverter {
    private AgendaJsonConverter() {
    }

    public static JSONObject toJson(AgendaUploadBean bean) throws JSONException {
        return new JSONObject(GsonHolder.getInstance().toJson(bean == null ? new AgendaUploadBean() : bean));
    }

    public static JSONObject toJson(AccountListBean bean) throws JSONException {
        return new JSONObject(GsonHolder.getInstance().toJson(bean == null ? new AccountListBean() : bean));
    }
}
