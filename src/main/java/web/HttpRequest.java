package web;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request as the web layer reads it: method, headers, entity and the response content.
 */
public interface HttpRequest {
    String getMethod();

    String getHeader(String key);

    void setHeader(String key, String value);

    Object getEntity();

    InputStream getInputStream() throws IOException;

    void setContent(String responseString);

    String getContent();

    String getContentType();
}
