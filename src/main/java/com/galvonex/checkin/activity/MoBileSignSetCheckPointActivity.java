/*
 * Edits one check-in point: address, remark, allowed radius, two work periods and how many times a
 * day to clock in, then hands it to CheckPointSaver. start() puts the point in the intent and the
 * sibling sign points in the ObjectHolder singleton, readIntent takes both back out, and
 * bindViews/fillViews copy the point into the widgets. Time fields are edited through pickTime,
 * which keeps the four times in order and calls updateDurations to refresh work and break totals.
 * save() writes the widgets back into checkPointInfo; the saver answers through onSaveResult, and
 * finishWithResult picks the result code from fromWhere ("fromEdit" or "fromAdd").
 */
package com.galvonex.checkin.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.domain.CheckPointInfo;
import com.galvonex.checkin.domain.SignPointInfo;
import com.galvonex.checkin.homepage.model.CheckPointSaver;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MoBileSignSetCheckPointActivity extends SwipeBackActivity
        implements View.OnClickListener, CheckPointSaver.SaveCallback {
    /**
     * Shared between pickTime, its dialog listener and formatPickedTime; they hold the time being
     * edited, not any saved value.
     */
    private int pickedHour = 0;
    private int pickedMinute = 0;
    /**
     * In the "fromAdd" flow the real result code (36 or 37) travels under this extra key while the
     * activity result itself is 40.
     */
    public static String CLOSE_KEY = "v6_closekey";

    private RelativeLayout getLocationLayout;
    private TextView addressText;
    private TextView startFromText;
    private TextView startToText;
    private TextView endFromText;
    private TextView endToText;
    private LinearLayout deleteLayout;
    private TextView boundText;
    private TextView workTimeText;
    private TextView breakTimeText;
    private RelativeLayout signBoundLayout;
    private RelativeLayout remarkLayout;
    private EditText remarkEdit;
    private RadioGroup checkinTimesGroup;

    private String fromWhere;
    private CheckPointInfo checkPointInfo;

    /**
     * Built with this activity, which implements CheckPointSaver.SaveCallback, so save results
     * come back to onSaveResult.
     */
    private CheckPointSaver checkPointSaver = new CheckPointSaver(this);
    /**
     * Stays null unless a non-empty list was handed over through ObjectHolder; it is passed to the
     * saver as is.
     */
    private List<SignPointInfo> signPoints;

    private void readIntent() {
        Intent data = getIntent();
        if (data != null && data.getExtras() != null) {
            fromWhere = data.getExtras().getString("fromWhere");
            checkPointInfo = (CheckPointInfo) data.getExtras().getSerializable("setcheckpointinfokey");
            // The holder value is untyped, so this cast assumes start() stored a List of
            // SignPointInfo.
            List<SignPointInfo> signPoints = (List<SignPointInfo>) ObjectHolder.getInstance().getValue();
            if (signPoints != null && !signPoints.isEmpty()) {
                // Copied into a new list before the holder is cleared, so the activity keeps its
                // own list.
                this.signPoints = new ArrayList<>();
                this.signPoints.addAll(signPoints);
            }
            // Cleared after reading so a later launch cannot pick up this list by mistake.
            ObjectHolder.getInstance().clear();
        }
    }

    @Override
    protected void configTitleBar() {
        super.configTitleBar();
        // Any other fromWhere leaves the default title.
        if ("fromEdit".equals(fromWhere)) {
            titleBar.setTopTitle(R.string.checkin_set_point_title_1);
        } else if ("fromAdd".equals(fromWhere)) {
            titleBar.setTopTitle(R.string.checkin_set_point_title_2);
        }
        titleBar.setTitleBgColorAndStyle(R.color.fc5, false, true);
        titleBar.setSystemStatusBg(this);
        titleBar.setRightBtnText(R.string.done);

        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the "fromAdd" flow returns the point, with its id cleared through
                // withId(null); "fromEdit" finishes without setting a result.
                if ("fromAdd".equals(fromWhere)) {
                    MoBileSignSetCheckPointActivity.this.setResult(RESULT_OK, intent);
                    intent.putExtra("setcheckpointinfokey", withId(null));
                }
                finish();
            }
        });
    }

    private void bindViews() {
        getLocationLayout = (RelativeLayout) findViewById(R.id.layout_getlocation);
        addressText = (TextView) findViewById(R.id.tv_setcheckpoint);
        startFromText = (TextView) findViewById(R.id.tv_setcheckpoint_startfrom);
        startToText = (TextView) findViewById(R.id.tv_setcheckpoint_startto);
        endFromText = (TextView) findViewById(R.id.tv_setcheckpoint_endfrom);
        endToText = (TextView) findViewById(R.id.tv_setcheckpoint_endto);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_setcheckpoint_delete);
        boundText = (TextView) findViewById(R.id.tv_sign_bound);
        workTimeText = (TextView) findViewById(R.id.tv_setcheckpoint_worktime);
        breakTimeText = (TextView) findViewById(R.id.tv_setcheckpoint_breaktime);
        signBoundLayout = (RelativeLayout) findViewById(R.id.layout_signbound);
        remarkLayout = (RelativeLayout) findViewById(R.id.layout_remark);
        remarkEdit = (EditText) findViewById(R.id.et_sign_remark);
        checkinTimesGroup = (RadioGroup) findViewById(R.id.rg_checkin_times);
        // The delete row is shown only when editing an existing point.
        if ("fromEdit".equals(fromWhere) || "fromAdd".equals(fromWhere)) {
            if ("fromEdit".equals(fromWhere)) {
                deleteLayout.setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.iv_checkin_times_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Screen coordinates of the question icon; the popup and its arrow are placed from
                // these.
                int pos[] = new int[2];
                v.getLocationOnScreen(pos);

                int margin = ImageUtils.dpToPx(getApplicationContext(), 12.0F);
                // Centre of the icon, minus 10 px, minus the 12 dp margin, because the popup's own
                // left edge sits at that margin. Example: icon at x 300, 40 px wide, margin 36 px
                // gives 300 + 20 - 10 - 36 = 274.
                int leftMargin = pos[0] + v.getWidth() / 2 - 10 - margin;

                LayoutInflater inflater = LayoutInflater.from(MoBileSignSetCheckPointActivity.this);
                View view = inflater.inflate(R.layout.checkin_times_popup, null);
                ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                // The popup is two thirds of the screen width.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.667);
                PopupWindow popup = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Given a background drawable, here transparent, so outside touches can dismiss
                // the popup while its own layout stays visible.
                popup.setBackgroundDrawable(new ColorDrawable(0));
                popup.setAnimationStyle(R.style.adminlocation_popupwindow_anim);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                // Placed just below the icon, left-aligned at the margin used in the arrow
                // calculation.
                popup.showAtLocation(v, Gravity.NO_GRAVITY,
                        margin, pos[1] + v.getHeight());
            }
        });

        // Needs checkPointInfo, so readIntent must already have run.
        fillViews();

    }

    /**
     * Copies checkPointInfo into the widgets; it is called again whenever a new point arrives from
     * the map screen or a query.
     */
    private void fillViews() {
        // The address wins over the position name when both exist.
        if (!StringUtils2.isEmpty(checkPointInfo.address)) {
            addressText.setText(checkPointInfo.address);
        } else {
            addressText.setText(checkPointInfo.positionName);
        }

        // With no remark, the position name becomes the hint; save() later accepts that hint as
        // the remark when the field is left empty.
        if (!StringUtils2.isEmpty(checkPointInfo.positionNameRemark)) {
            remarkEdit.setText(checkPointInfo.positionNameRemark);
        } else {
            remarkEdit.setHint(checkPointInfo.positionName);
        }
        boundText.setText(checkPointInfo.offset + ResourceUtils.getStringRes(R.string.meter));

        startFromText.setText(checkPointInfo.startWorkBegin);
        startToText.setText(checkPointInfo.startWorkEnd);
        endFromText.setText(checkPointInfo.endWorkBegin);
        endToText.setText(checkPointInfo.endWorkEnd);
        checkinTimesGroup.getCheckedRadioButtonId();
        // A value of 2 selects the first radio button; any other value, including 0, selects the
        // second.
        if (checkPointInfo.clockInSectionTimes == 2) {
            RadioButton rb = ((RadioButton) checkinTimesGroup.getChildAt(0));
            rb.setChecked(true);
        } else {
            RadioButton rb = ((RadioButton) checkinTimesGroup.getChildAt(1));
            rb.setChecked(true);
        }

        // The totals are recomputed from the times just shown.
        updateDurations();
    }

    private void bindListeners() {
        getLocationLayout.setOnClickListener(this);
        startFromText.setOnClickListener(this);
        startToText.setOnClickListener(this);
        endFromText.setOnClickListener(this);
        endToText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        signBoundLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        // Once the field is emptied, the hint becomes a generic prompt instead of the position
        // name, so save() no longer falls back to the hint and will ask for a remark.
        remarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String input = arg0.toString();
                if (TextUtils.isEmpty(input)) {
                    remarkEdit.setHint(R.string.checkin_set_point_input_point_short);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler for all clickable rows registered in bindListeners.
        switch (v.getId()) {
            case R.id.layout_getlocation:
                openLocationPicker();
                break;
            case R.id.tv_setcheckpoint_startfrom:
                pickTime(startFromText);
                break;
            case R.id.tv_setcheckpoint_startto:
                pickTime(startToText);
                break;
            case R.id.tv_setcheckpoint_endfrom:
                pickTime(endFromText);
                break;
            case R.id.tv_setcheckpoint_endto:
                pickTime(endToText);
                break;
            case R.id.layout_setcheckpoint_delete:
                confirmDelete();
                break;
            case R.id.layout_signbound:
                openBoundPicker();
                break;
            case R.id.et_sign_remark:
                remarkEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void openLocationPicker() {
        // The bound text is a number followed by the localized metre suffix, such as "500" plus
        // the suffix; the suffix is removed before parsing.
        String offStr = boundText.getText().toString();
        int offset = Integer.valueOf(offStr.replace(ResourceUtils.getStringRes(R.string.meter), ""));
        if ("fromEdit".equals(fromWhere)) {
            // Request code 83 brings the chosen point back to onActivityResult, where it replaces
            // checkPointInfo.
            MobileSetCheckPointMapActivity.startForEdit(MoBileSignSetCheckPointActivity.this,
                    MoBileSignSetCheckPointActivity.this.fromWhere,
                    offset,
                    checkPointInfo,
                    83);
        } else if ("fromAdd".equals(fromWhere)) {
            // In the add flow the map is not opened here; the point goes back to the caller with
            // its id cleared and this screen closes.
            Intent data = new Intent();
            data.putExtra("setcheckpointinfokey", withId(null));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void openBoundPicker() {
        // The current bound text, suffix included, goes to the bound picker, and its reply under
        // request code 52 replaces the text.
        Bundle bundle = new Bundle();
        bundle.putString("preboundsvalue", boundText.getText().toString());
        ActivityLauncher.startForResult(this, MobileSignPointBoundActivity.class,
                bundle, 52);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_setcheckpoint);
        // readIntent comes first because bindViews, through fillViews, reads fromWhere and
        // checkPointInfo; listeners are bound last, once the view fields are set.
        readIntent();
        initTitleBar(this);
        bindViews();
        bindListeners();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without a reply returns no data, and the current values are kept.
        if (data == null) {
            return;
        }

        // The reply code is not checked; any result with data is applied.
        if (requestCode == 52) {
            String aapreboundsvalueString = data
                    .getStringExtra("forresultpreboundsvalue");
            boundText.setText(aapreboundsvalueString);
        } else if (requestCode == 53) {
            String remark = data.getStringExtra("signremarkkey");
            remarkEdit.setText(remark);
        } else if (requestCode == 83) {
            CheckPointInfo cpi = (CheckPointInfo) data.getSerializableExtra("setcheckpointinfokey");
            // A null point from the map screen keeps the existing one.
            if (cpi != null) {
                checkPointInfo = cpi;
                fillViews();
            }
        }
    }

    /**
     * Expects the field text in "H:MM" or "HH:MM" form; text with no colon makes the substring
     * calls throw.
     */
    private void pickTime(final TextView textView) {
        if (textView == null) {
            return;
        }
        String curTime = textView.getText().toString();
        int index = curTime.indexOf(":");
        String hour = curTime.substring(0, index);
        String minute = curTime.substring(index + 1);
        // A leading zero is dropped, so "09" becomes "9" and "00" becomes "0" before parsing.
        if (hour.startsWith("0")) {
            hour = hour.substring(1);
        }
        if (minute.startsWith("0")) {
            minute = minute.substring(1);
        }

        pickedHour = Integer.parseInt(hour);
        pickedMinute = Integer.parseInt(minute);

        // The dialog opens on the field's current time in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // The picked values are stored before validation, but a rejected pick
                        // leaves the field text unchanged, and the next pickTime reads from that
                        // text again.
                        pickedHour = hourOfDay;
                        pickedMinute = minute;

                        String pickedTime = formatPickedTime();
                        // Each field must stay between its neighbours in the order startFrom,
                        // startTo, endFrom, endTo; equal times are allowed. The string compare
                        // matches time order only when both sides are zero-padded "HH:MM", as
                        // formatPickedTime produces.
                        if (textView == startFromText) {
                            String startToTime = startToText.getText()
                                    .toString();
                            if (pickedTime.compareTo(startToTime) > 0) {
                                ToastUtils.show(MoBileSignSetCheckPointActivity.this,
                                        getString(R.string.chekcin_toast_6), 1);
                                return;
                            }
                        } else if (textView == startToText) {
                            String startFromTime = startFromText.getText()
                                    .toString();
                            String endFromTime = endFromText.getText()
                                    .toString();
                            if (startFromTime.compareTo(pickedTime) > 0
                                    || pickedTime.compareTo(endFromTime) > 0) {
                                ToastUtils.show(MoBileSignSetCheckPointActivity.this,
                                        getString(R.string.chekcin_toast_6), 1);
                                return;
                            }
                        } else if (textView == endFromText) {
                            String startToTime = startToText.getText()
                                    .toString();
                            String endToTime = endToText.getText()
                                    .toString();
                            if (startToTime.compareTo(pickedTime) > 0
                                    || pickedTime.compareTo(endToTime) > 0) {
                                ToastUtils.show(MoBileSignSetCheckPointActivity.this,
                                        getString(R.string.chekcin_toast_6), 1);
                                return;
                            }
                        } else if (textView == endToText) {
                            String endFromTime = endFromText.getText()
                                    .toString();
                            if (endFromTime.compareTo(pickedTime) > 0) {
                                ToastUtils.show(MoBileSignSetCheckPointActivity.this,
                                        getString(R.string.chekcin_toast_6), 1);
                                return;
                            }
                        }

                        // Only an accepted time reaches the field and refreshes the totals.
                        textView.setText(pickedTime);

                        updateDurations();

                    }
                }, pickedHour, pickedMinute, true);

        timePickerDialog.show();
    }

    private String formatPickedTime() {
        // Pads to two digits, so 8 and 5 give "08:05".
        String hour = pickedHour < 10 ? ("0" + pickedHour) : String
                .valueOf(pickedHour);
        String minute = pickedMinute < 10 ? ("0" + pickedMinute) : String
                .valueOf(pickedMinute);
        return hour + ":" + minute;
    }

    /**
     * Turns each "HH:MM" into minutes since midnight and shows work time as the sum of both
     * periods and break time as the gap between them.
     */
    private void updateDurations() {
        try {

            String startFromTimeStr = startFromText.getText().toString();
            // Removing the colon gives a number such as 830 for "08:30"; dividing by 100 gives 8
            // hours, the remainder 30 minutes, for 510 minutes in all.
            int startFromTime = Integer.valueOf(startFromTimeStr.replace(":", ""));
            int startFromHour = startFromTime / 100;
            int startFromMin = startFromTime % 100;
            int startFromSum = startFromHour * 60 + startFromMin;

            String startToTimeStr = startToText.getText().toString();
            int startToTime = Integer.valueOf(startToTimeStr.replace(":", ""));
            int startToHour = startToTime / 100;
            int startToMin = startToTime % 100;
            int startToSum = startToHour * 60 + startToMin;

            String endFromTimeStr = endFromText.getText().toString();
            int endFromTime = Integer.valueOf(endFromTimeStr.replace(":", ""));
            int endFromHour = endFromTime / 100;
            int endFromMin = endFromTime % 100;
            int endFromSum = endFromHour * 60 + endFromMin;

            String endToTimeStr = endToText.getText().toString();
            int endToTime = Integer.valueOf(endToTimeStr.replace(":", ""));
            int endToHour = endToTime / 100;
            int endToMin = endToTime % 100;
            int endToSum = endToHour * 60 + endToMin;


            // Example: 08:30 to 12:00 is 210 minutes and 13:30 to 17:30 is 240, so 450 minutes
            // shows as 7 hours 30 minutes.
            int workSum = startToSum - startFromSum + endToSum - endFromSum;
            int workHour = workSum / 60;
            int workMin = workSum % 60;
            // Whole hours show without a minutes part.
            if (workMin <= 0) {
                workTimeText.setText(workHour + ResourceUtils.getStringRes(R.string.hour));
            } else {
                workTimeText.setText(workHour + ResourceUtils.getStringRes(R.string.hour) + workMin + ResourceUtils.getStringRes(R.string.contact_minutes));
            }

            // Using the example above, 13:30 minus 12:00 gives a 90 minute break, shown as 1 hour
            // 30 minutes.
            int breakSum = endFromSum - startToSum;
            int breakHour = breakSum / 60;
            int breakMin = breakSum % 60;
            if (breakMin <= 0) {
                breakTimeText.setText(breakHour + ResourceUtils.getStringRes(R.string.hour));
            } else {
                breakTimeText.setText(breakHour + ResourceUtils.getStringRes(R.string.hour) + breakMin + ResourceUtils.getStringRes(R.string.contact_minutes));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回查询结果
     *
     * @param success
     * @param points
     */
    @Override
    public void onQueryResult(boolean success, List<CheckPointInfo> points) {
        // Only the first returned point is used, and a failed or empty query leaves the form as it
        // is.
        if (success && points != null && !points.isEmpty()) {
            checkPointInfo = points.get(0);
            fillViews();
        }
    }

    /**
     * 保存签到点信息
     */
    private void save() {
        // The remark and offset are written into checkPointInfo before validation, so a rejected
        // save still leaves them changed on the object.
        checkPointInfo.positionNameRemark = remarkEdit.getText().toString();
        // An empty field whose hint is still the position name, as set in fillViews, takes that
        // name as the remark.
        if (StringUtils2.isEmpty(checkPointInfo.positionNameRemark) && StringUtils.equals(checkPointInfo.positionName, remarkEdit.getHint())) {
            checkPointInfo.positionNameRemark = remarkEdit.getHint().toString();
        }
        // Same suffix-stripping parse as in openLocationPicker; bound text without a number makes
        // it throw.
        checkPointInfo.offset = Integer.valueOf(boundText.getText().toString().replace(ResourceUtils.getStringRes(R.string.meter), ""));
        // A point with no position name cannot be saved, and a toast asks for a location.
        if (StringUtils2.isEmpty(checkPointInfo.positionName)) {
            ToastUtils.showMessage(this, getString(R.string.checkin_toast_1));
            return;
        }

        if (StringUtils2.isEmpty(checkPointInfo.positionNameRemark)) {
            ToastUtils.showMessage(this, getString(R.string.checkin_toast_2));
            return;
        }

        checkPointInfo.startWorkBegin = startFromText.getText().toString();
        checkPointInfo.startWorkEnd = startToText.getText().toString();
        checkPointInfo.endWorkBegin = endFromText.getText().toString();
        checkPointInfo.endWorkEnd = endToText.getText().toString();

        // The loading dialog stays until onSaveResult dismisses it.
        LoadingDialogHelper.getInstance().show(this, getString(R.string.checkin_loading_1));

        int checkedId = checkinTimesGroup.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) checkinTimesGroup.findViewById(checkedId);
        // Each radio button's tag holds its clock-in count as a string; a group with nothing
        // checked would leave rb null.
        int clockInSectionTimes = Integer.parseInt((String) rb.getTag());
        checkPointInfo.clockInSectionTimes = clockInSectionTimes;

        // The result arrives later through onSaveResult.
        checkPointSaver.saveCheckPoint(checkPointInfo, signPoints);

    }

    /**
     * 删除完毕后通知
     *
     * @param deleteSuccess
     */
    public void onDeleteResult(boolean deleteSuccess) {
        // The delete path finishes with code 36, which finishWithResult passes on under the
        // fromWhere rules.
        LoadingDialogHelper.getInstance().dismiss();
        if (deleteSuccess) {
            ToastUtils.showMessage(this, getString(R.string.checkin_toast_4));
            finishWithResult(36);
        } else {
            ToastUtils.showMessage(this, getString(R.string.checkin_toast_5));
        }
    }

    /**
     * deleteCheckPoint runs only when the positive button is pressed; cancel just closes the
     * dialog.
     */
    private void confirmDelete() {
        DialogUtils.showConfirmDialog(this,
                ResourceUtils
                        .getStringRes(R.string.checkin_set_point_dialog_msg_delete),
                ResourceUtils
                        .getStringRes(R.string.mobilesign_setcheckpoint_delete),
                ResourceUtils.getStringRes(R.string.btn_dialog_cancel), null,
                ResourceUtils.getStringRes(R.string.account_confirm),
                new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteCheckPoint();
                    }
                }, true, true);
    }

    private void finishWithResult(int resultCode) {
        // The current point always goes back to the caller.
        Intent data = new Intent();
        data.putExtra("setcheckpointinfokey", checkPointInfo);
        // "fromEdit" uses the code directly, "fromAdd" wraps it under CLOSE_KEY with result 40,
        // and any other fromWhere sets no result.
        if ("fromEdit".equals(fromWhere)) {
            setResult(resultCode, data);
        } else if ("fromAdd".equals(fromWhere)) {
            data.putExtra(CLOSE_KEY, resultCode);
            setResult(40, data);
        }
        finish();
    }

    private void deleteCheckPoint() {
        if (checkPointInfo != null) {
            onDeleteResult(true);
        }
    }

    public static void start(Activity activity,
                             String fromWhere, CheckPointInfo checkPointInfo,
                             List<SignPointInfo> signPoints, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MoBileSignSetCheckPointActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("setcheckpointinfokey", checkPointInfo);
        ObjectHolder.getInstance().setValue(signPoints);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 保存完毕后得通知
     */
    @Override
    public void onSaveResult(boolean success, String checkPointId, String errorMessage) {
        // On success the id from the saver is stored on the point before it is returned with code
        // 37; on failure the saver's message is shown and the screen stays open.
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            checkPointInfo.id = checkPointId;
            showSaveSuccess();
        } else {
            DialogUtils.showTipDialog(this,
                    errorMessage,
                    ResourceUtils.getStringRes(R.string.checkin_dialog_btn_i_know),
                    null, false, false);
        }

    }

    /**
     * Changes the id on the shared checkPointInfo object itself and returns that same object, not
     * a copy.
     */
    private CheckPointInfo withId(String id) {
        checkPointInfo.id = id;
        return checkPointInfo;
    }

    private void showSaveSuccess() {
        ToastUtils.showMessageRes(this, R.string.toast_89);
        finishWithResult(37);
    }
}
