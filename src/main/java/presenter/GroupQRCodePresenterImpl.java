package presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.galvonex.utils.PathUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.AppConfigManager;
import contract.QrcodeView;
import flags.FeatureFlags;
import util.ToastUtils;

/**
 * The group QR code: the server hands out the group's join link (valid seven days, or for ever),
 * which is drawn as a QR code; the card can be saved as a picture or the link shared.
 */
public class GroupQRCodePresenterImpl implements GroupQRCodePresenter {
    private static final Pattern DATE = Pattern.compile("\\d+月\\d+日");

    private final Activity activity;
    private QrcodeView view;
    private String groupId;
    private String link;
    /** Opened from the invite page's face-to-face row: the code is the company's invite link. */
    private boolean fromInvite;
    /** The validity of the code shown (0 seven days, 1 permanent): the view shows it again after a save. */
    private int shownType;

    public GroupQRCodePresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(QrcodeView view) {
        this.view = view;
    }

    @Override
    public void setIntent(Intent intent) {
        groupId = intent.getStringExtra("intent_groupId");
        fromInvite = intent.getBooleanExtra("intent_is_from_invite_qrcode", false);
    }

    @Override
    public void start() {
        view.setPageType(1);
        view.setSaveButtonText(activity.getString(R.string.group_qrcode_save), 3);
        Group group = TextUtils.isEmpty(groupId) ? null : Cache.getGroup(groupId);
        view.showUserInfo(group == null ? null : group.headerUrl,
                group == null ? groupId : group.groupName, null);
        changeValidTime(groupId, 0);
    }

    @Override
    public void changeValidTime(String groupId, final int type) {
        shownType = type;
        if (fromInvite) {
            inviteCode(type);
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            view.showQrcodeBitmap(null);
            ToastUtils.show(activity, R.string.group_qrcode_no_group);
            return;
        }
        NetManager.getInstance().sendRequest(new QrcodeRequest(groupId, type, new Response.Listener<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                link = data.optString("url");
                long expire = data.optLong("expireTime");
                view.showQrcodeBitmap(encode(link, 480));
                // the limited code's radio tells until when it lasts; the permanent one has its own
                if (expire > 0) {
                    String text = activity.getString(R.string.group_qrcode_valid_until,
                            new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(expire)));
                    view.setValidTimeInfo(text, 1);
                    view.setQrcodeDescription(text);
                }
                view.showQrcodeView(type);
            }

            @Override
            protected void onFail(NetworkException exception) {
                link = null; // the placeholder shown has no link: the other validity's isn't shared
                view.showQrcodeView(type);
                view.showQrcodeBitmap(null);
                ToastUtils.show(activity, exception.getMessage());
            }
        }));
    }

    private void inviteCode(final int type) {
        FeatureFlags.getInstance().getInviteLink(AppConfigManager.getInstance().getInviteApprove(), "qrcode",
                new FeatureFlags.InviteCallback() {
                    @Override
                    public void onSuccess(InviteLinkInfo info) {
                        link = info.url;
                        view.showQrcodeBitmap(encode(link, 480));
                        view.showQrcodeView(type);
                    }

                    @Override
                    public void onError(String error) {
                        view.showQrcodeView(type);
                        ToastUtils.show(activity, error);
                    }
                });
    }

    /** The dates in the description ("3月5日"), to be highlighted; null when it has none. */
    @Override
    public String[] matchKeywords(String description) {
        if (description == null) {
            return null;
        }
        List<String> found = new ArrayList<>();
        Matcher m = DATE.matcher(description);
        while (m.find()) {
            found.add(m.group());
        }
        return found.isEmpty() ? null : found.toArray(new String[0]);
    }

    @Override
    public void shareQrcode(View layout, int type) {
        view.showQrcodeView(type);
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.group_qrcode_share)));
    }

    @Override
    public void saveQrcode(View layout, int mode) {
        saveQrcodeDefault(layout, mode);
    }

    /** Draws the card into a PNG in the app's picture folder. */
    @Override
    public void saveQrcodeDefault(View layout, int mode) {
        int w = Math.max(layout.getWidth(), 1);
        int h = Math.max(layout.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        view.showQrcodeView(shownType);
        File file = new File(PathUtils.getImageDir(), "group_qrcode_" + groupId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.show(activity, activity.getString(R.string.group_qrcode_saved, file.getAbsolutePath()));
        } catch (IOException e) {
            ToastUtils.show(activity, e.getMessage());
        }
    }

    public static Bitmap encode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Asks the server for the group's join link; type 0 lasts seven days, 1 for ever. */
    static final class QrcodeRequest extends Request<JSONObject> {
        private final String groupId;
        private final int type;

        QrcodeRequest(String groupId, int type, Response.Listener<JSONObject> listener) {
            super(POST, UrlUtils.buildUrl("xuntong/ecLite/group/qrcode"), listener);
            this.groupId = groupId;
            this.type = type;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("groupId", groupId);
            params.put("type", String.valueOf(type));
            return params;
        }

        @Override
        protected JSONObject parse(String data) throws ParseException {
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }
}
