package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.melvenix.android.util.UrlUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a photo to the server, which reads the QR code in it; the result is the code's text.
 */
public class QRAPIRequest extends Request<String> {

    private String photoPath;

    public QRAPIRequest(Response.Listener<String> listener) {
        super(POST, UrlUtils.buildUrl("openaccess/qrcode/decode"), listener);
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public RequestBody getRequestBody() {
        File file = new File(photoPath);
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")))
                .build();
    }

    @Override
    protected String parse(String data) {
        return data;
    }
}
