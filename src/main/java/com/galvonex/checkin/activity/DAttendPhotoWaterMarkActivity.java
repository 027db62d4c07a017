/*
 * Stamps a watermark onto an attendance photo and returns the photo to the caller. start passes
 * the watermark source code, the suggestion text and the ImageUrl as extras. onCreate reads them
 * into fields, and loadWatermarkPhoto shows the plain photo while drawWatermark runs as a
 * background task behind a loading dialog. drawWatermark paints a bottom band holding the user's
 * name, a short bar, the server time with the weekday, and wrapped address text; it then
 * overwrites the thumbnail file and updates the ImageUrl's size and rotation. The completion
 * callback swaps in the stamped bitmap and returnResult sends the same ImageUrl back with
 * RESULT_OK.
 */
package com.galvonex.checkin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.BackgroundTaskUtils;

import commonutils.DateUtils;

import com.galvonex.utils.PathUtils;

import io.reactivex.functions.Consumer;

import logging.Logger;

import java.io.File;
import java.util.Date;

import servertime.ServerTimeUtils;

import app.util.DensityUtils;
import app.util.FileUtils2;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

public class DAttendPhotoWaterMarkActivity extends MelveNixFragmentActivity {

    private ImageView photoView;

    /**
     * Serves as both input and output: its thumbnail path is read, overwritten with the stamped
     * image, and the object is returned with an updated size and rotation.
     */
    private ImageUrl photoUrl;

    /**
     * Selects the text rule in buildWatermarkText (100, 200, 300 or 400). It is 0 when the extra
     * is absent.
     */
    private int watermarkFrom;

    private String suggestText;

    private void loadWatermarkPhoto() {
        photoView = findViewById(R.id.imgPicFilter);
        findViewById(R.id.ly_control).setVisibility(View.GONE);

        // When there is no usable thumbnail file, the method returns RESULT_OK at once with the
        // ImageUrl untouched, and no watermark is drawn.
        if (photoUrl == null || TextUtils.isEmpty(photoUrl.getThumbUrl())
                || !PathUtils.exists(photoUrl.getThumbUrl())) {
            returnResult();
            return;
        }

        // Shows an unstamped decode first, so the user sees the photo while the watermark is
        // drawn.
        final Bitmap bitmap = decodeBitmap(photoUrl);
        photoView.setImageBitmap(bitmap);
        LoadingDialogHelper.getInstance().show(this, ResourceUtils.getStringRes(R.string.ext_148), false, false);
        // When drawWatermark returns null, a plain Object is emitted instead, so the consumer
        // still runs, closes the dialog and returns. The instanceof check tells the two cases
        // apart.
        BackgroundTaskUtils.runInBackground(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                Bitmap retBitmap = drawWatermark(suggestText, watermarkFrom);
                if (retBitmap != null) {
                    emitter.onNext(retBitmap);
                } else {
                    emitter.onNext(new Object());
                }
                emitter.onComplete();
            }
        }, new Consumer<Object>() {
            @Override
            public void accept(Object retBitmap) throws Exception {
                if (retBitmap instanceof Bitmap) {
                    final Bitmap retBit = (Bitmap) retBitmap;
                    photoView.setImageBitmap(retBit);
                }
                LoadingDialogHelper.getInstance().dismiss();
                // Runs whether or not a stamped bitmap came back. Either way the caller gets
                // photoUrl, which at this point points to the overwritten file.
                returnResult();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.e("SignPhotoWaterMark", "drawWatermark failed: " + throwable);
                LoadingDialogHelper.getInstance().dismiss();
                returnResult();
            }
        });
    }

    /**
     * Uses the same extra keys that start uses for input, so the caller reads the results back
     * under those keys. finish closes the screen right after.
     */
    private void returnResult() {
        final Intent intent = new Intent();
        intent.putExtra("extra_sign_watermark_photo_source", photoUrl);
        intent.putExtra("extra_sign_watermark_from", watermarkFrom);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Saves with quality 70 on API 23 and above and 60 below that, writing over the file at the
     * thumbnail path.
     */
    private void saveThumbnail(final Bitmap retBitmap) {
        final int jpgQuality;
        if (Build.VERSION.SDK_INT >= 23) {
            jpgQuality = 70;
        } else {
            jpgQuality = 60;
        }
        FileUtils2.saveBitmap(retBitmap, photoUrl.getThumbUrl(), jpgQuality);
    }

    /**
     * Detaches the drawable before recycling its bitmap, so the view is not left holding a
     * recycled bitmap. The cast assumes the view holds a BitmapDrawable.
     */
    private void releaseImage(final ImageView imageView) {
        if (imageView != null && imageView.getDrawable() != null) {
            final BitmapDrawable skinImgFilterShapeBD = (BitmapDrawable) (imageView.getDrawable());
            imageView.setImageDrawable(null);
            if (skinImgFilterShapeBD != null) {
                final Bitmap skinImgFilterShape = skinImgFilterShapeBD.getBitmap();
                if (skinImgFilterShape != null && !skinImgFilterShape.isRecycled()) {
                    skinImgFilterShape.recycle();
                }
            }
        }
    }


    /**
     * The caller receives the stamped ImageUrl in its activity result under reqCode.
     */
    public static void start(final Activity activity, final int watermarkFromKey, final String suggestText,
                             final ImageUrl photoUrl,
                             final int reqCode) {
        //显示加水印photo文件
        final Intent intent = new Intent(activity, DAttendPhotoWaterMarkActivity.class);

        intent.putExtra("extra_sign_watermark_from", watermarkFromKey);
        intent.putExtra("extra_sign_watermark_suggest", suggestText);
        intent.putExtra("extra_sign_watermark_photo_source", photoUrl);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_filter);
        readIntentExtras();
        loadWatermarkPhoto();
    }

    @Override
    protected void onDestroy() {
        // Frees the displayed bitmap and closes any loading dialog that is still open before the
        // base class tears down.
        releaseImage(photoView);
        LoadingDialogHelper.getInstance().dismiss();
        super.onDestroy();
    }

    /**
     * Returns a null or recycled decode unchanged, without drawing. All sizes below are dp or sp
     * values multiplied by densityZip, so the watermark scales with the photo's resolution.
     */
    private synchronized Bitmap drawWatermark(String sugesstText, int sugestType) throws Exception {
        /*获取一个副本*/
        Bitmap retBitmap = decodeBitmap(photoUrl);
        if (retBitmap == null || retBitmap.isRecycled()) {
            return retBitmap;
        }
        Context context = MelvenixApplication.getContext();
        Canvas canvas = new Canvas(retBitmap);
        Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        photoPaint.setDither(true);

        int contentColor = ResourcesCompat.getColor(context.getResources(), R.color.photo_watermark, null);
        photoPaint.setColor(contentColor);
        int w = retBitmap.getWidth();
        int h = retBitmap.getHeight();
        // 缩放因子：按图片短边相对屏幕尺寸计算
        final float densityZip = w > h
                ? Math.max(h * 1.0f / DensityUtils.getScreenWidth(context), 1.0f)
                : Math.max(w * 1.0f / DensityUtils.getScreenWidth(context), 1.0f);

        final float nameTextSize = DensityUtils.spToPx(context, 18f) * densityZip;
        final float timeTextSize = DensityUtils.spToPx(context, 12f) * densityZip;
        final float timeRectHeight = DensityUtils.dpToPx(context, 100f) * densityZip;
        final int marginTopBottomLeftRight = Math.round(DensityUtils.dpToPx(context, 24f) * densityZip);

        // sumHeight is a running top-y cursor. Each element is drawn at the cursor, and the cursor
        // then moves down past it.
        float imgHeight = h;
        float sumHeight = imgHeight - timeRectHeight;
        // Fills the band from h minus the scaled 100dp up to the bottom edge, using the watermark
        // color. Text colors are set afterwards on the same paint.
        canvas.drawRect(0f, sumHeight, w, imgHeight, photoPaint);

        // The first text line starts 16dp (scaled) below the top of the band.
        sumHeight = sumHeight + DensityUtils.dpToPx(context, 16f) * densityZip;
        // 人名
        int textColor = ResourcesCompat.getColor(context.getResources(), R.color.fc6, null);
        photoPaint.setColor(textColor);
        photoPaint.setTextSize(nameTextSize);
        // Turns the cursor, which is a top edge, into the baseline that drawText expects.
        float baselineY = getBaselineY(photoPaint, sumHeight);
        canvas.drawText(Me.get().name, marginTopBottomLeftRight, baselineY, photoPaint);

        // Moves past the name line and adds a 4dp gap.
        sumHeight = sumHeight + getTextLineHeight(photoPaint) + DensityUtils.dpToPx(context, 4f) * densityZip;

        // 分隔符
        final float lineWidth = DensityUtils.dpToPx(context, 24f) * densityZip;
        final float lineBottom = sumHeight + DensityUtils.dpToPx(context, 2f) * densityZip;
        // Draws a 24dp by 2dp bar at the left margin, in the same color as the name text.
        canvas.drawRect(marginTopBottomLeftRight, sumHeight,
                marginTopBottomLeftRight + lineWidth, lineBottom, photoPaint);

        sumHeight = lineBottom + DensityUtils.dpToPx(context, 4f) * densityZip;

        //时间
        photoPaint.setTextSize(timeTextSize);
        // The time comes from ServerTimeUtils instead of the device clock. The weekday is appended in
        // full-width parentheses.
        String timeTxt = DateUtils.format(new Date(ServerTimeUtils.getInstance().getServerTime()), DateUtils.WATERMARK_PATTERN);
        timeTxt += "（" + DateUtils.getWeekDay() + "）";
        canvas.drawText(timeTxt, marginTopBottomLeftRight, getBaselineY(photoPaint, sumHeight), photoPaint);

        sumHeight = sumHeight + getTextLineHeight(photoPaint) + DensityUtils.dpToPx(context, 2f) * densityZip;

        String addressString = buildWatermarkText(sugesstText, sugestType);

        TextPaint detailPaint = new TextPaint();
        detailPaint.setColor(Color.WHITE);
        detailPaint.setAntiAlias(true);
        detailPaint.setDither(true);
        detailPaint.setTextSize(timeTextSize);

        // Wraps the address text to the photo width minus both margins, with a line spacing
        // multiplier of 1 plus 1 extra pixel.
        StaticLayout details = new StaticLayout(addressString, detailPaint, w - marginTopBottomLeftRight * 2, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        // Moves the canvas origin to the left margin and the cursor, because a StaticLayout always
        // draws from (0,0).
        canvas.translate(marginTopBottomLeftRight, sumHeight);
        details.draw(canvas);
        canvas.save();
        canvas.restore();

        // 保存水印图
        saveThumbnail(retBitmap);
        final String fileName = photoUrl.getThumbUrl();
        // The rotation is read back from the saved file and stored with the new file length, so
        // the caller sees values that match the file.
        final int rotateDegree = FileUtils2.readRotateDegree(fileName);

        File photoFile = new File(fileName);
        photoUrl.setSize(photoFile.length());
        photoUrl.setRotateDegree(rotateDegree);
        return retBitmap;
    }

    /**
     * Decodes the thumbnail, then rotates it unless the stored angle is a multiple of 360 (so 90
     * rotates, while 0 or 360 do not). An immutable result is copied to a mutable ARGB_8888 bitmap
     * because Canvas can only draw into a mutable one.
     */
    private Bitmap decodeBitmap(ImageUrl photoUrl) {
        final Context context = getApplicationContext();
        /*decode图片*/
        Bitmap photoBitmap = FileUtils2.decodeFile(context, photoUrl.getThumbUrl());
        /*1、图片旋转*/
        final int rotateDegree = photoUrl.getRotateDegree();
        if (rotateDegree % 360 != 0) {
            photoBitmap = FileUtils2.rotate(rotateDegree, photoBitmap);
        }
        if (photoBitmap != null && !photoBitmap.isMutable()) {
            photoBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return photoBitmap;
    }

    /**
     * fontMetrics.top is negative, measured from the baseline upward, so subtracting it puts the
     * glyph tops at topY. Example: top -20 and topY 100 give a baseline of 120.
     */
    private static float getBaselineY(Paint paint, float topY) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return topY - fontMetrics.top;
    }

    /**
     * Gives the full line height from the top metric to the bottom metric. Example: top -20 and
     * bottom 5 give 25.
     */
    private static float getTextLineHeight(Paint pen) {
        Paint.FontMetrics fontMetrics = pen.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Codes 100, 200 and 300 put a resource prefix in front of the suggestion. Code 400 treats the
     * suggestion as a status keyword, matched without regard to case, and replaces it with that
     * keyword's resource; an unknown keyword gets the generic text. Any other code returns the
     * suggestion unchanged.
     */
    private String buildWatermarkText(String suggestText, int from) {
        String addressString = suggestText;
        if (100 == from) {
            addressString = ResourceUtils.getStringRes(R.string.water_mark_inner_text) + addressString;
        } else if (200 == from) {
            addressString = ResourceUtils.getStringRes(R.string.water_mark_outter_text) + addressString;
        } else if (300 == from) {
            addressString = ResourceUtils.getStringRes(R.string.water_mark_notnetwork_text) + addressString;
        } else if (400 == from) {
            if ("LATE".equalsIgnoreCase(addressString)) {
                addressString = ResourceUtils.getStringRes(R.string.water_mark_late_text);
            } else if ("EARLYLEAVE".equalsIgnoreCase(addressString)) {
                addressString = ResourceUtils.getStringRes(R.string.water_mark_earlyleave_text);
            } else if ("NOTCLOCKIN_MORNING".equalsIgnoreCase(addressString)) {
                addressString = ResourceUtils.getStringRes(R.string.water_mark_notclockin_morning_text);
            } else if ("NOTCLOCKIN_AFTERNOON".equalsIgnoreCase(addressString)) {
                addressString = ResourceUtils.getStringRes(R.string.water_mark_notclockin_afternoon_text);
            } else if ("ABSENCE".equalsIgnoreCase(addressString)) {
                addressString = ResourceUtils.getStringRes(R.string.water_mark_absence_text);
            } else {
                addressString = ResourceUtils.getStringRes(R.string.water_mark_else_text);
            }
        }
        return addressString;
    }

    /**
     * Missing extras leave the fields at their defaults. photoUrl stays null and is then handled
     * by the guard in loadWatermarkPhoto.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            watermarkFrom = intent.getIntExtra("extra_sign_watermark_from", 0);
            suggestText = intent.getStringExtra("extra_sign_watermark_suggest");
            photoUrl = (ImageUrl) ResourceUtils.cast(intent.getSerializableExtra("extra_sign_watermark_photo_source"));
            Logger.e("SignPhotoWaterMark", "获取到当前处理的拍照文件:" + (photoUrl != null ? photoUrl.toString() : "null"));
        }
    }
}
