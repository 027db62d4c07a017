package presenter;

import android.content.Intent;
import android.view.View;

import contract.QrcodeView;

/** Gets a group's join link from the server, shows it as a QR code, and saves or shares it. */
public interface GroupQRCodePresenter {
    void attachView(QrcodeView view);

    void setIntent(Intent intent);

    void start();

    /** type 0: the code expires after seven days; 1: it never expires. */
    void changeValidTime(String groupId, int type);

    String[] matchKeywords(String description);

    void shareQrcode(View layout, int type);

    void saveQrcode(View layout, int mode);

    void saveQrcodeDefault(View layout, int mode);
}
