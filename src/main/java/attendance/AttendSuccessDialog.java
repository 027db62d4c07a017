/*
 * Shows a dialog with a title, a description and an optional icon set by the caller, plus one open
 * button whose label and colours never change. As in the result dialog, each setter stores its
 * value and updates the view only once `initViews` has bound it, and `initViews` replays the
 * stored values from the shared attendance layout. Tapping either button dismisses the dialog.
 * Only the open button calls `OpenListener.onOpen`, with the constructor's activity.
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

public class AttendSuccessDialog extends SADialogBase implements View.OnClickListener {

    private RoundTextView openButton;
    private ImageView iconView;
    /**
     * Boxed so that null means no icon was chosen; `initViews` then falls back to the default
     * success icon.
     */
    private Integer iconRes;
    private TextView successView;
    private TextView descView;
    private String title;
    private String desc;
    private OpenListener listener;

    protected Activity activity;

    public AttendSuccessDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    public interface OpenListener {
        void onOpen(Context context);
    }

    /**
     * Uses a fixed label and the fc18 colours, with no type switch.
     */
    private void updateOpenButton() {
        if (openButton != null) {
            openButton.setText(StringResources.sa_send_approval);
            openButton.setTextColor(ResourcesCompat.getColor(this.getContext().getResources(), ColorResources.fc6, null));
            if (openButton.getDelegate() != null) {
                openButton.getDelegate().setBackgroundColor(ResourcesCompat.getColor(this.getContext().getResources(), ColorResources.fc18, null));
                openButton.getDelegate().setBackgroundPressColor(ResourcesCompat.getColor(this.getContext().getResources(), ColorResources.sa_status_fc18_press, null));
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

        successView.setText(title);
        descView.setText(desc);
        // Unboxes the stored id only when one was set; otherwise it uses the default drawable.
        iconView.setImageResource(iconRes == null ? DrawableResources.ic_attend_suc_big : iconRes);

        updateOpenButton();

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    public SADialogBase setTitleText(String title) {
        this.title = title;
        if (successView != null) {
            successView.setText(title);
        }
        return this;
    }

    public SADialogBase setDescText(String desc) {
        this.desc = desc;
        if (descView != null) {
            descView.setText(desc);
        }
        return this;
    }

    /**
     * Keeps the id for `initViews` when the views are not yet bound, and applies it at once when
     * they are.
     */
    public SADialogBase setIconRes(int id) {
        this.iconRes = id;
        if (iconView != null) {
            iconView.setImageResource(id);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before checking the listener, so both buttons close the dialog and only the
        // open button triggers `onOpen`.
        dismiss();
        if (listener != null) {
            int id = v.getId();
            if (id == IdResources.tvOpen) {
                listener.onOpen(activity);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back cancels, but an outside touch is ignored.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.layout_attend_success;
    }

    /**
     * With no listener set, the open button just dismisses the dialog.
     */
    public SADialogBase setListener(OpenListener listener) {
        this.listener = listener;
        return this;
    }
}
