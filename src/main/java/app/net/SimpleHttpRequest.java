/*
 * Minimal GET request that holds one string as both entity and content. setContent replaces the
 * value passed to the constructor, so getEntity and getContent return the response after that.
 * Headers are not stored, and getHeader, getInputStream and getContentType return null.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;

import web.HttpRequest;

public class SimpleHttpRequest implements HttpRequest {

    private String value;

    public SimpleHttpRequest(String value) {
        this.value = value;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getHeader(String key) {
        return null;
    }

    @Override
    public void setHeader(String key, String value) {

    }

    @Override
    public Object getEntity() {
        return value;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return null;
    }

    @Override
    public void setContent(String responseString) {
        this.value = responseString;
    }

    @Override
    public String getContent() {
        return value;
    }

    @Override
    public String getContentType() {
        return null;
    }
}
