package contract;

import android.graphics.Bitmap;

/** The group QR code screen as its presenter fills it. */
public interface QrcodeView {
    void hideInviteTip();

    void showQrcodeView(int type);

    void setSaveButtonText(String text, int mode);

    void showUserInfo(String headerUrl, String userName, String defaultText);

    void showQrcodeBitmap(Bitmap bitmap);

    void setValidTimeInfo(String text, int type);

    void setQrcodeDescription(String descriptionText);

    void setPageType(int groupQrcode);
}
