package com.galvonex.meeting.common.request;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;

import java.lang.reflect.Type;
import java.util.List;

import json.GsonHolder;

/**
 * 请求并返回List类型的JSON对象
 */
public class ObjectJsonListRequest<T> extends ObjectJsonRequest<List<T>> {

    private Type type;


    public ObjectJsonListRequest(String requestUrl, Response.Callback<List<T>> listCallback
            , Object requestObject, TypeToken token) {
        super(requestUrl, listCallback, requestObject, null);
        type = token.getType();
    }

    @Override
    protected List<T> parse(String data) throws ParseException {
        try {
            List<T> result = GsonHolder.getGson().fromJson(data, type);
            if (result == null) {
                throw new ParseException(new Throwable());
            }
            return handle(result, data);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ParseException(e.getCause());
        }
    }

    public List<T> handle(List<T> item, String data) {
        return item;
    }
}
