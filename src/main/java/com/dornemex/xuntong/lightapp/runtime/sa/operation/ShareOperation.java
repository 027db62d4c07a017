/*
 * Shows a share dialog for a page and reports back the channel the user picked. On the main
 * thread, dispose parses shareContent and fills a MediaMessage according to shareType: 1 for text,
 * 2 for an image, 3 for a web page. It tags the message with a transaction built from tag, shares
 * it, and registers this object as a broadcast listener. The reply comes from the dialog's
 * selection listener at once for "sms", or from onReceive when an invite-join-group broadcast
 * carries a transaction with the same tag. shareWay, selectedShareWay and shareDialog are shared
 * between these callbacks, and the dialog is reused across calls.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.domain.MediaMessage;
import com.melvenix.android.util.SharedUtil;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.Base64Utils;

import org.json.JSONObject;

import bridge.BroadcastListener;
import codec.Base64Codec;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * 分享
 */
public class ShareOperation extends BaseJsOperation implements BroadcastListener {

    /**
     * Created on first use and kept, so each later call replaces its selection listener and share
     * way.
     */
    private ShareOtherDialog shareDialog;

    /**
     * Built into each message's transaction and compared in onReceive to tell this operation's
     * share results from other broadcasts.
     */
    private String tag = "SocialShareOperationTAG";
    /**
     * The channel the page asked for. When it is empty, onReceive consumes a matching broadcast
     * without replying.
     */
    private String shareWay = null;
    /**
     * The channel the user tapped in the dialog; it is reported back on success.
     */
    private String selectedShareWay = null;

    public ShareOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent != null && "com.galvonex.share.invitejoingroup".equals(intent.getAction())) {
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            String transaction = intent.getStringExtra("extra_transaction");
            String typeFlag = SharedUtil.getTagFromTransaction(transaction);
            // Broadcasts for other transactions leave the listener registered. A matching
            // broadcast unregisters it whether or not a reply was sent.
            if (tag.equals(typeFlag)) {
                if (!TextUtils.isEmpty(shareWay)) {
                    try {
                        if (isSuccess) {
                            JSONObject result = new JSONObject();
                            result.put("shareWay", selectedShareWay);
                            mResp.setData(result);
                            mResp.send();
                        } else {
                            mResp.setFailure(ResourceUtils.getStringRes(R.string.js_bridge_1));
                            mResp.send();
                        }
                    } catch (Exception e) {
                        mResp.setFailure(e.getMessage());
                        mResp.send();
                    }
                }
                getJsBroadcastModel().unregister(this);
            }

        }
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        if (request == null) {
            return;
        }
        // 获取传递给App的数据
        final JSONObject params = request.getParams();
        // Without params the error is only set on the response, before the reply is marked async.
        if (params == null) {
            response.setSuccess(false);
            response.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        response.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // optString gives an empty string when shareWay is absent.
                shareWay = params.optString("shareWay");

                // optInt gives 0 when shareType is absent, which falls to the default case and
                // sets no content.
                int shareType = params.optInt("shareType");
                String shareContent = params.optString("shareContent");
                //添加分享dialog
                if (shareDialog == null) {
                    shareDialog = new ShareOtherDialog(mActivity);
                }

                shareDialog.setOnShareWaySelectListener(new ShareOtherDialog.ShareSelectionListener() {
                    @Override
                    public void onSelected(String selectedShareWay) {//点击的哪个分享项目
                        ShareOperation.this.selectedShareWay = selectedShareWay;
                        // Only "sms" is answered straight from the dialog; every other channel
                        // waits for the broadcast in onReceive.
                        if (!TextUtils.isEmpty(selectedShareWay) && "sms".equals(selectedShareWay)) {
                            try {
                                JSONObject result = new JSONObject();
                                result.put("shareWay", ShareOperation.this.selectedShareWay);
                                response.setData(result);
                                response.send();
                            } catch (Exception e) {
                                response.setFailure(e.getMessage());
                                response.send();
                            }
                        }
                    }
                });

                shareDialog.setShareWay(shareWay);
                MediaMessage mediaMessage = new MediaMessage();
                try {
                    JSONObject shareResult = new JSONObject(shareContent);
                    String text = shareResult.optString("text");//分享的内容
                    String imageData = shareResult.optString("imageData");//图片

                    //判断是否是base64图片数据
                    if (imageData.startsWith("data:")) {
                        //base64图片数据
                        String[] split = imageData.split("base64,");
                        if (null != split && split.length > 1) {
                            imageData = split[1];
                        }
                    }
                    // The image bytes are decoded for every share type, even though only case 2
                    // uses them.
                    byte[] bytes = Base64Codec.decode(imageData);

                    String title = shareResult.optString("title");
                    String description = shareResult.optString("description");
                    String thumbData = shareResult.optString("thumbData");
                    mediaMessage.thumbDataBase64 = thumbData;
                    byte[] thumDataBytes = Base64Utils.decode(thumbData);
                    // Decoded thumbnails over 32768 bytes abort with error code 413 before
                    // anything is shared or registered.
                    if (thumDataBytes != null && thumDataBytes.length > 32768) {
                        response.setSuccess(false);
                        response.setErrorCode(413);
                        response.setErrorMessage(ResourceUtils.getStringRes(R.string.check_send_thumbnail_more_32k));
                        response.send();
                        return;
                    }
                    String webpageUrl = shareResult.optString("webpageUrl");
                    mediaMessage.shareType = shareType;

                    switch (shareType) {
                        case 1://纯文本分享
                            mediaMessage.shareContent = text;
                            shareDialog.setTextShare(true);
                            break;
                        case 2://纯图片分享
                            String sharePhotoUrl = shareResult.optString("sharePhotoUrl");
                            mediaMessage.sharePhotoUrl = sharePhotoUrl;
                            mediaMessage.thumbData = bytes;
                            // Case 2 turns the imageData bytes into a bitmap for the message.
                            // BitmapFactory returns null for bytes it cannot decode.
                            if (null == mediaMessage.bitmap) {
                                Bitmap bitOfLocal = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                mediaMessage.bitmap = bitOfLocal;

                            }
                            break;
                        case 3://web分享

                            mediaMessage.shareTitle = title;
                            mediaMessage.shareContent = description;
                            mediaMessage.thumbData = thumDataBytes;
                            mediaMessage.shareUrl = webpageUrl;
                            // The icon URL is added only for the qq channel, and the check uses
                            // the requested shareWay, not the selected one.
                            if ("qq".equals(shareWay)) {
                                mediaMessage.shareIconUrl = shareResult.optString("shareIconUrl");
                            }
                            break;
                        default:
                            break;
                    }
                    // The transaction embeds tag so onReceive can recognise this share's result.
                    mediaMessage.transaction = SharedUtil.buildTransaction(tag);
                    shareDialog.share(mediaMessage);
                    // Registered only after share() returns. An exception anywhere above is
                    // reported as a failure, and the listener is not registered.
                    getJsBroadcastModel().register(ShareOperation.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setFailure(e.getMessage());
                    response.send();
                }
            }
        });


    }
}
