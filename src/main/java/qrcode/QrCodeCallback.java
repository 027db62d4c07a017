package qrcode;

import android.graphics.Bitmap;

/** The outcome of drawing a QR code picture. */
public interface QrCodeCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(Exception error);
}
