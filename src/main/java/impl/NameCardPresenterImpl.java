package impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.account.login.LoginContact;
import com.galvonex.contact.EditMyNameCardActivity;
import com.galvonex.contact.request.GetCustomCardinfoRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetPersonInfoRequest;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import com.galvonex.utils.PathUtils;
import contract.NameCardView;
import presenter.GroupQRCodePresenterImpl;
import presenter.NameCardPresenter;
import util.ToastUtils;

/**
 * Asks the server for the signed-in person's card (as the edit screen saved it), shows it with a QR code of the card's address
 * (the server's person page of this id), and shares the address; its "more" menu edits the card or
 * saves it as a picture.
 */
public class NameCardPresenterImpl implements NameCardPresenter {
    private static final int REQ_EDIT_CARD = 1;
    private final Activity activity;
    private NameCardView view;
    private String link;

    public NameCardPresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(NameCardView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.showLoading();
        link = NetworkClient.getBaseUrl() + "openaccess/user/card?personId=" + Uri.encode(Me.get().id);
        Bitmap code = GroupQRCodePresenterImpl.encode(link, 480);
        view.showQrcode(code);
        view.setShareEnabled(code != null);
        GetPersonInfoRequest request = new GetPersonInfoRequest(new Response.Listener<List<PersonInfo>>() {
            @Override
            protected void onSuccess(List<PersonInfo> result) {
                view.hideLoading();
                if (result != null && !result.isEmpty()) {
                    final PersonInfo info = result.get(0);
                    // the card shows what the edit screen saved (the custom card); the office phone is the profile's
                    NetManager.getInstance().sendRequest(new GetCustomCardinfoRequest(new Response.ResponseCallback<PersonInfo>() {
                        @Override
                        protected void onSuccess(PersonInfo card) {
                            view.showPersonInfo(card != null ? card : info, officePhone(info));
                        }

                        @Override
                        protected void onError(NetworkException error) {
                            view.showPersonInfo(info, officePhone(info));
                        }
                    }));
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                view.hideLoading();
                ToastUtils.show(activity, exception.getErrorMessage());
            }
        });
        request.setParams(UserPrefs.getToken(), new JSONArray(Collections.singletonList(Me.get().id)).toString());
        NetManager.getInstance().sendRequest(request);
    }

    /** The card's first phone row other than the mobile number. */
    private static String officePhone(PersonInfo info) {
        if (info.mLoginContacts == null) {
            return null;
        }
        for (LoginContact contact : info.mLoginContacts) {
            if ("P".equals(contact.type) && contact.value != null && !contact.value.isEmpty()
                    && !contact.value.equals(info.defaultPhone)) {
                return contact.value;
            }
        }
        return null;
    }

    @Override
    public void share(View card) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.mynamecard_share)));
    }

    /** No chat app of that kind on the device here: the card goes out through the system's share list. */
    @Override
    public void shareToWeChat(View card) {
        share(card);
    }

    /** The "more" menu: edit the card (EditMyNameCardActivity) or save it as a picture. */
    @Override
    public void showMore(final View card) {
        String[] items = {activity.getString(R.string.mynamecard_edit), activity.getString(R.string.mynamecard_save_picture)};
        new android.app.AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            if (which == 0) {
                activity.startActivityForResult(new Intent(activity, EditMyNameCardActivity.class), REQ_EDIT_CARD);
            } else {
                savePicture(card);
            }
        }).show();
    }

    /** Saves the card as a picture in the app's picture folder. */
    private void savePicture(View card) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(card.getWidth(), 1), Math.max(card.getHeight(), 1), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        File file = new File(PathUtils.getImageDir(), "namecard_" + Me.get().id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.show(activity, activity.getString(R.string.mynamecard_saved, file.getAbsolutePath()));
        } catch (IOException e) {
            ToastUtils.show(activity, e.getMessage());
        }
    }

    /** A card saved by the edit screen is read again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_EDIT_CARD && resultCode == Activity.RESULT_OK) {
            start();
        }
    }
}
