package com.galvonex.account.login.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.dornemex.eas.eclite.message.openserver.CaptchaImageRequest;
import com.dornemex.eas.eclite.message.openserver.CaptchaImageResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;

import app.util.ResourceUtils;
import callback.NetCallback;
import image.ImageLoader;

/**
 * Asks for the code shown in a picture from the server before a code is sent by SMS; OK hands
 * the typed code and the picture's id to the listener, which dismisses or refreshes the dialog.
 * A picture that could not be fetched is told, and OK asks for it again.
 */
public class VerifyByPictureCodeDialog extends DialogFragment {

    public static final String TAG = "VerifyByPictureCodeDialog";

    public interface OnVerifyListener {
        void onVerify(VerifyByPictureCodeDialog dialog, String code, String pictureId);
    }

    private OnVerifyListener listener;
    private ImageView picture;
    private EditText codeInput;
    private String pictureId;

    public static VerifyByPictureCodeDialog newInstance() {
        return new VerifyByPictureCodeDialog();
    }

    public VerifyByPictureCodeDialog setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // made again with its screen (a rotation) it has lost the caller's listener, and OK would do
        // nothing: it closes, and the screen's 获取验证码 asks for a new picture
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        picture = new ImageView(requireContext());
        picture.setOnClickListener(v -> refreshCode());
        codeInput = new EditText(requireContext());
        content.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        content.addView(codeInput);
        refreshCode();
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setView(content)
                .setPositiveButton(com.nbg.melvenix.client.R.string.btn_dialog_ok, null)
                .setNegativeButton(com.nbg.melvenix.client.R.string.btn_dialog_cancel, null).create();
        // OK leaves the dialog open: the listener closes it when the code is right
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null && pictureId != null) {
                listener.onVerify(this, codeInput.getText().toString().trim(), pictureId);
            } else if (pictureId == null) {
                refreshCode(); // no picture came (no network then): OK asks for one again
            }
        }));
        return dialog;
    }

    /** Fetches a new picture; the typed code is cleared. */
    public void refreshCode() {
        if (codeInput != null) {
            codeInput.setText("");
        }
        NetClient.sendWithoutContext(new CaptchaImageRequest(), new CaptchaImageResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                if (!response.isOk() && getActivity() != null) {
                    ResourceUtils.showToast(response.getError());
                }
                if (!response.isOk() || getActivity() == null) {
                    return;
                }
                pictureId = ((CaptchaImageResponse) response).captchaId;
                ImageLoader.load(requireActivity(), NetworkClient.getBaseUrl()
                        + "openaccess/user/captchaImage?captchaId=" + pictureId, picture);
            }
        });
    }
}
