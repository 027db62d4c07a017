/*
 * Shows the outcome of an attendance check-in in one of three looks, chosen by the type constants:
 * normal, outside or offline. The title and type can be set before or after the views exist. The
 * setters store the value in a field and push it to a view only once `initViews` has bound it, and
 * `initViews` then replays the stored values. Tapping either button dismisses the dialog. Only the
 * open button reaches the listener, which `onClick` routes by type to `onOpen` or `onLookOffline`,
 * passing the activity given to the constructor.
 */
package attendance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.flyco.roundview.RoundTextView;
import com.galvonex.attendance.ui.dialog.SADialogBase;

import resources.DrawableResources;
import resources.IdResources;
import app.res3.ColorResources;
import resources.LayoutResources;
import resources.StringResources;

public class AttendResultDialog extends SADialogBase implements View.OnClickListener {

    /**
     * These values drive both the look in `updateByType` and the callback chosen in `onClick`. Any
     * other value gets the non-offline icon and texts, the fc16 background and no callback.
     */
    public static final int TYPE_ATTEND_SUCCESS = 0;
    public static final int TYPE_ATTEND_OUTSIDE_SUCCESS = 1;
    public static final int TYPE_ATTENT_OFFLINE_SUCCESS = 2;

    private RoundTextView openButton;
    private ImageView iconView;
    private TextView successView;
    private TextView descView;
    private String title;
    private ResultListener listener;
    /**
     * Starts as `TYPE_ATTEND_SUCCESS`, so a dialog shown without `setType` uses the normal look.
     */
    private int type = 0;

    /**
     * Kept as the constructor's `Activity` so listeners receive it rather than the dialog's own
     * context.
     */
    protected Activity activity;

    public AttendResultDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    public interface ResultListener {
        void onOpen(Context context);

        /**
         * 看离线签到
         */
        void onLookOffline(Context context);
    }

    /**
     * Each view is null-checked because `setType` may run before `initViews` binds them;
     * `initViews` calls this again with the stored type. For example, type 1 gives the normal
     * icon, the success tip, the view label and an fc7 background.
     */
    private void updateByType(int type) {
        if (iconView != null) {
            iconView.setImageResource(type == TYPE_ATTENT_OFFLINE_SUCCESS ? DrawableResources.ic_attend_photo_big : DrawableResources.ic_attend_suc_big);
        }
        if (descView != null) {
            descView.setText(type == TYPE_ATTENT_OFFLINE_SUCCESS ? StringResources.sa_dialog_offline_success_tip : StringResources.sa_dialog_success_tip);
        }
        if (openButton != null) {
            openButton.setText(type == TYPE_ATTENT_OFFLINE_SUCCESS ? StringResources.sa_dialog_look_offline : StringResources.sa_dialog_view);
            // The text colour is the same for every type; only the background changes.
            openButton.setTextColor(ResourcesCompat.getColor(this.getContext().getResources(), ColorResources.fc6, null));
            if (openButton.getDelegate() != null) {
                // The background colour is picked by a nested ternary: 0 gives fc18, 1 gives fc7,
                // and anything else gives fc16. The pressed colour follows the same order.
                openButton.getDelegate().setBackgroundColor(ResourcesCompat.getColor(this.getContext().getResources(), type == TYPE_ATTEND_SUCCESS ? ColorResources.fc18 : type == TYPE_ATTEND_OUTSIDE_SUCCESS ? ColorResources.fc7 : ColorResources.fc16, null));
                openButton.getDelegate().setBackgroundPressColor(ResourcesCompat.getColor(this.getContext().getResources(), type == TYPE_ATTEND_SUCCESS ? ColorResources.sa_status_fc18_press : type == TYPE_ATTEND_OUTSIDE_SUCCESS ? ColorResources.sa_status_fc7_press : ColorResources.sa_status_fc16_press, null));
            }
        }
    }

    @Override
    public void initViews() {
        View closeButton = findViewById(IdResources.tvClose);
        openButton = findViewById(IdResources.tvOpen);
        iconView = findViewById(IdResources.ivIcon);
        descView = findViewById(IdResources.tvDesc);
        successView = findViewById(IdResources.tvSuccess);

        // Applies a title stored by a `setTitleText` call made before the views existed.
        successView.setText(title);
        updateByType(type);

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    /**
     * Returns the base type for chaining, so a chained call after it can no longer reach this
     * subclass's setters without a cast.
     */
    public SADialogBase setTitleText(String title) {
        this.title = title;
        if (successView != null) {
            successView.setText(title);
        }
        return this;
    }

    public SADialogBase setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public SADialogBase setType(int stype) {
        this.type = stype;
        // Refreshes the views at once if they are already bound; otherwise `initViews` applies the
        // stored type later.
        updateByType(stype);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener check, so the close button and the open
        // button both close it, even with no listener.
        dismiss();
        if (listener != null) {
            int id = v.getId();
            if (id == IdResources.tvOpen) {
                // The stored type, not the current look, picks the callback; an unknown type leads
                // to no call.
                switch (type) {
                    case TYPE_ATTEND_SUCCESS:
                    case TYPE_ATTEND_OUTSIDE_SUCCESS:
                        listener.onOpen(activity);
                        break;
                    case TYPE_ATTENT_OFFLINE_SUCCESS:
                        listener.onLookOffline(activity);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key cancels the dialog, but a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.layout_attend_success;
    }
}
