/*
 * Turns localized Adaptive Card JSON into Android views and pages through the server's list of
 * changed card IDs. createCardView first ensures the custom image loader and the TextBlock, Image
 * and ChoiceSet renderers are registered. It then picks the body for the current language, parses
 * it, and renders it with a themed context and a per-message action handler. requestCardIds
 * fetches one page, stores and broadcasts the changes on a background executor, and calls itself
 * for the next page until the server reports no more, recording the sync time only at the end.
 */
package card.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.melvenix.android.config.MelvenixApplication;
import com.dornemex.eas.eclite.cache.CardMsgStore;
import com.nbg.melvenix.client.R;
import com.galvonex.im.cardkit.CustomChoiceSetInputRenderer;
import com.galvonex.im.chat.adapter.viewholder.InteractiveCardMsgHolder;
import com.galvonex.language.LanguageManager;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;

import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.AdaptiveCardObjectModel;
import io.adaptivecards.objectmodel.CardElementType;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.objectmodel.ParseResult;
import io.adaptivecards.renderer.AdaptiveCardRenderer;
import io.adaptivecards.renderer.GenericImageLoaderAsync;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.http.HttpRequestResult;
import io.adaptivecards.renderer.registration.CardRendererRegistration;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.CardUpdateStore;
import common.TaskExecutors;

public class InteractiveCardRenderer {
    /**
     * Set only after registerRenderers finishes; volatile, so the unlocked check in createCardView
     * sees a write made on another thread.
     */
    private static volatile boolean registered;

    /**
     * 创建卡片
     *
     * @param activity          上下文
     * @param fromMessageId     消息id
     * @param groupId           群ID
     * @param cardbody          卡片原始的json内容
     * @param hostConfig        主题颜色模板
     * @param longClickListener 长按监听
     * @return 卡片视图
     */
    public static View createCardView(Activity activity, String fromMessageId, String groupId, String cardbody, HostConfig hostConfig, View.OnLongClickListener longClickListener) {
        // This unlocked test skips the synchronized call once registration is done.
        if (!registered) {
            registerRenderers(activity.getApplicationContext());
        }

        ParseResult parseResult = null;
        try {
            String language = LanguageManager.getCurrentLanguage();
            try {
                // Keeps only the part before the first dash, e.g. "zh-CN" gives "zh"; any failure
                // here, such as a null language, falls back to "zh".
                String[] split = language.split("-");
                language = split[0];
            } catch (Exception e) {
                language = "zh";
            }
            String localCardJson = "";
            // cardbody must be a JSON object mapping language codes to card JSON strings, with
            // "default" used when the current language has no entry; the chosen value is parsed
            // again as its own object.
            JSONObject cardJsonObject = new JSONObject(cardbody);
            if (!cardJsonObject.has(language)) {
                localCardJson = cardJsonObject.optString("default");
            } else {
                localCardJson = cardJsonObject.optString(language);
            }
            JSONObject localCardJsonObj = new JSONObject(localCardJson);
            // The chosen language is written into the card as "lang" before deserializing with
            // version "1.5".
            localCardJsonObj.put("lang", language);
            parseResult = AdaptiveCard.DeserializeFromString(localCardJsonObj.toString(), "1.5");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, including malformed JSON or a missing entry whose empty string
            // cannot be parsed, leads to a one-TextBlock card whose text becomes the error prefix
            // plus the first 700 characters of the stack trace.
            String errorTemplate = "{\"type\":\"AdaptiveCard\",\"style\":\"default\",\"$schema\":\"http://adaptivecards.io/schemas/adaptive-card.json\",\"version\":\"1.3\",\"body\":[{\"type\":\"TextBlock\",\"text\":\"123456\",\"wrap\":true}]}";
            String trace = Log.getStackTraceString(e);
            String text = "卡片JSON代码存在异常：\n" +
                    trace.substring(0, Math.min(700, trace.length()));
            errorTemplate = errorTemplate.replace("\"123456\"", JSONObject.quote(text));
            try {
                parseResult = AdaptiveCard.DeserializeFromString(errorTemplate, "1.5");
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        // Null is returned when even the fallback card cannot be parsed or has no card, or when
        // rendering yields nothing.
        if (parseResult == null) {
            return null;
        }
        AdaptiveCard adaptiveCard = parseResult.GetAdaptiveCard();
        if (adaptiveCard == null) {
            return null;
        }
        // Requires an AppCompatActivity; any other activity throws ClassCastException here.
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        // The handler is built with this group and message id, which ties each card's actions to
        // its own message.
        InteractiveCardMsgHolder.CardActionHandler cardActionHandler = new InteractiveCardMsgHolder.CardActionHandler(activity, groupId, fromMessageId);
        // Rendering uses a wrapper that applies the InteractiveCardButtonThemeOverride style over
        // the activity's theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.InteractiveCardButtonThemeOverride);
        RenderedAdaptiveCard renderedAdaptiveCard = AdaptiveCardRenderer.getInstance().render(wrapper, fragmentManager,
                adaptiveCard, cardActionHandler, hostConfig);
        if (renderedAdaptiveCard == null) {
            return null;
        }

        View view = renderedAdaptiveCard.getView();
        // The long-click listener is attached only when the rendered root view is already
        // clickable.
        if (view.isClickable()) {
            view.setOnLongClickListener(longClickListener);
        }
        return view;
    }

    /**
     * 分页请求一批更新的卡片ID及其更新时间
     *
     * @param groupId        群ID
     * @param lastUpdateTime 上次更新时间
     * @param syncTime       同步时间
     * @param pageIndex      页码
     */
    public static void requestCardIds(String groupId, long lastUpdateTime, long syncTime, int pageIndex) {
        // The request body carries groupId only when non-empty, the lastUpdateTime lower bound,
        // the page index and a fixed page size of 50.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(groupId))
                params.put("groupId", groupId);
            params.put("lastUpdateTime", lastUpdateTime);
            params.put("pageIndex", pageIndex);
            params.put("count", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONRequest request = new JSONRequest("gateway/groupassist/cardmsg/getCardIdList", params.toString(),
                new Response.ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // Parsing and storage run on the TaskExecutors executor rather than inside
                        // the response callback.
                        TaskExecutors.getExecutor().execute(() -> parseCardIdList(response, syncTime, groupId, pageIndex, lastUpdateTime));
                    }

                    @Override
                    protected void onFail(NetworkException e) {
                    }

                    private static void parseCardIdList(String obj, long syncTime, String groupId, int pageIndex, long lastUpdateTime) {
                        JSONObject result = null;
                        try {
                            // An unparsable response leaves result null, which skips both storage
                            // and further paging.
                            result = new JSONObject(obj);
                        } catch (Exception e) {
                        }
                        if (result != null) {
                            JSONArray arr = result.optJSONArray("list");
                            boolean isMore = result.optBoolean("more");
                            if (arr != null) {
                                List<Pair<String, Long>> idUpdates = new ArrayList<>();
                                // Entries without a cardId are skipped; a missing updateTime reads
                                // as 0.
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject idObj = arr.optJSONObject(i);
                                    if (idObj != null) {
                                        String cardId = idObj.optString("cardId");
                                        if (!TextUtils.isEmpty(cardId)) {
                                            long updateTime = idObj.optLong("updateTime");
                                            idUpdates.add(new Pair<>(cardId, updateTime));
                                        }
                                    }
                                }
                                // Sync time is saved only on the page where more is false, so a
                                // sequence that stops early records none; an empty last page saves
                                // it the same way as a non-empty one.
                                if (idUpdates.size() == 0) {
                                    // 没有更多数据时记录同步时间
                                    if (!isMore) {
                                        if (TextUtils.isEmpty(groupId)) {
                                            CardUpdateStore.saveSyncTime(syncTime);
                                        } else {
                                            CardUpdateStore.saveGroupSyncTime(MelvenixApplication.getContext(),
                                                    groupId, syncTime);
                                        }
                                    }
                                } else {
                                    // Each non-empty page is stored and then posted as a
                                    // CardIdUpdateEvent, before the next page is requested.
                                    CardMsgStore.updateChangedCardIds(idUpdates);
                                    if (!isMore) {
                                        // 无群ID时记录全局同步时间，否则记录该群的同步时间
                                        if (TextUtils.isEmpty(groupId)) {
                                            CardUpdateStore.saveSyncTime(syncTime);
                                        } else {
                                            CardUpdateStore.saveGroupSyncTime(MelvenixApplication.getContext(),
                                                    groupId, syncTime);
                                        }
                                    }
                                    EventBusHelper.getDefault().post(new CardIdUpdateEvent(idUpdates));
                                }
                            }

                            // The next page reuses the same lastUpdateTime and syncTime. If the
                            // server returns 50, 50 and 20 entries with more true, true, false,
                            // three events are posted and the sync time is saved after the third.
                            if (isMore) {
                                requestCardIds(groupId, lastUpdateTime, syncTime, pageIndex + 1);
                            }
                        }
                    }
                });

        NetManager.getInstance().sendRequest(true, request);
    }

    /**
     * Synchronized, with a recheck of the flag, so concurrent callers register the loaders only
     * once.
     */
    public synchronized static void registerRenderers(Context context) {
        if (registered) {
            return;
        }
        //图片加载器
        CardRendererRegistration.getInstance().registerOnlineImageLoader((url, imageLoaderAsync) -> loadImage(context, url, imageLoaderAsync));
        //TextBlock加载器
        CardRendererRegistration.getInstance().registerRenderer(AdaptiveCardObjectModel.CardElementTypeToString(CardElementType.TextBlock),
                SpannableTextBlockRenderer.getInstance());
        //Image 加载器
        CardRendererRegistration.getInstance().registerRenderer(AdaptiveCardObjectModel.CardElementTypeToString(CardElementType.Image),
                MainThreadOperation.getInstance());
        //ChoiceSetInput 加载器
        CardRendererRegistration.getInstance()
                .registerRenderer(AdaptiveCardObjectModel.CardElementTypeToString(CardElementType.ChoiceSetInput),
                        CustomChoiceSetInputRenderer.getInstance());
        // The flag is set last, so a caller that sees it true finds all four registrations done.
        registered = true;
    }


    /**
     * Loads a card image's bitmap synchronously with the application context captured at
     * registration; any failure is returned as a result carrying an exception instead of being
     * thrown.
     */
    private static HttpRequestResult loadImage(Context context, String url, GenericImageLoaderAsync imageLoaderAsync) throws IOException, URISyntaxException {
        Bitmap bmp = null;
        try {
            bmp = (Bitmap) com.bumptech.glide.i_2.y(context).y(url).X().n(400, 400).get();
            return new HttpRequestResult<>(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HttpRequestResult<>(new Exception(""));
    }
}
