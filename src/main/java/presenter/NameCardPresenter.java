package presenter;

import android.content.Intent;
import android.view.View;

import contract.NameCardView;

/** Loads the signed-in person's card and its QR code, and shares or saves the card. */
public interface NameCardPresenter {
    void attachView(NameCardView view);

    void start();

    void share(View card);

    void shareToWeChat(View card);

    void showMore(View card);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
