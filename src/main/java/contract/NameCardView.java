package contract;

import android.graphics.Bitmap;

import com.dornemex.eas.eclite.model.PersonInfo;

/** The signed-in person's name card as its presenter fills it. */
public interface NameCardView {
    void showLoading();

    void hideLoading();

    /** null when no code could be made. */
    void showQrcode(Bitmap bitmap);

    void setShareEnabled(boolean enabled);

    /** phone: the card's office phone, or null. */
    void showPersonInfo(PersonInfo userPersonInfo, String phone);
}
