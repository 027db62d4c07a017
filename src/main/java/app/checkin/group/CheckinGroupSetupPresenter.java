/*
 * Runs the check-in group settings form. It loads a SignGroupSetupInfo through CheckinGroupModel,
 * shows it in switches and text fields, lets the user change values through pickers, and writes
 * the form back into the same object when the title bar's save is tapped. A new option picker is
 * built for each field tap, and pendingViewId records which field opened it so the shared
 * pickerResultListener knows where to put the pick. The elasticity switch and type decide which
 * rows are visible: type position 0 shows the two off-duty rows and position 1 the two on-duty
 * rows. initViews binds views and listeners, hides the rows and requests the setup; onSetupLoaded
 * then fills the form, and onSaved closes the screen on success.
 */
package app.checkin.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import app.base.BaseDelegate;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.activity.CheckinGroupSetupActivity;
import com.galvonex.checkin.domain.SignGroupSetupInfo;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.ui.view.cn.qqtheme.framework.picker.TimePicker;

import app.picker.OptionPickerDialog;
import app.picker.PickerDialogHelper;

import app.checkin.model.CheckinGroupModel;

public class CheckinGroupSetupPresenter extends BaseDelegate implements
        CheckinGroupModel.SetupCallback {

    private CheckinGroupSetupActivity activity;
    private CheckinGroupModel model;
    private OptionPickerDialog pickerDialog;
    /**
     * The current settings. It starts as a new default object and is replaced by the loaded one.
     * saveSetup fills this same object and sends it, and fillElasticityValues reads its values
     * rather than the form's.
     */
    private SignGroupSetupInfo setupInfo;
    private RelativeLayout elasticityTypeRow;
    private RelativeLayout onDutyRow1;
    private RelativeLayout onDutyRow2;
    private RelativeLayout offDutyRow1;
    private RelativeLayout offDutyRow2;
    private CommonListItem photoInnerItem;
    private CommonListItem photoOuterItem;
    private CommonListItem elasticityItem;
    private TextView searchRangeView;
    private TextView searchRangeTipView;
    private TextView earlySignTimeView;
    private TextView elasticityTypeView;
    private ImageView elasticityBtn;
    private TextView offDutyView1;
    private TextView offDutyView2;
    private TextView onDutyView1;
    private TextView onDutyView2;
    /**
     * Whole-day work hours, split into hour and minute strings. They are set by
     * fillElasticityValues and the time picker and read by showTimePicker and saveSetup.
     */
    private String hourText;
    private String minuteText;
    /**
     * Position matters. Position 0 means flexible attendance is enabled and selects the off-duty
     * rows; position 1 selects the on-duty rows. The picker's position, the index used by
     * updateElasticity and fillElasticityValues, and the label comparison in saveSetup all follow
     * this order.
     */
    private String[] elasticityTypes = new String[]{
            ResourceUtils.getStringRes(R.string.sign_elasticity_rule_type_1),
            ResourceUtils.getStringRes(R.string.sign_elasticity_rule_type_0),
    };

    /**
     * Search range choices, shown with the meter unit.
     */
    private int[] searchRanges = new int[]{0, 200, 300, 500};

    /**
     * Id of the view whose tap opened the latest picker. It is 0 before any tap, and the result
     * switch ignores that value.
     */
    private int pendingViewId = 0;

    /**
     * The model callback is set before initViews asks for the setup. The default setupInfo gives
     * fillElasticityValues an object to read even if loading fails.
     */
    public CheckinGroupSetupPresenter(CheckinGroupSetupActivity activity) {
        this.activity = activity;
        model = new CheckinGroupModel();
        model.setSetupCallback(this);
        setupInfo = new SignGroupSetupInfo();
    }

    /**
     * Hides the type row as well as both value pairs, so no elasticity row is left when elasticity
     * is off.
     */
    private void hideAllRows() {
        elasticityTypeRow.setVisibility(View.GONE);
        offDutyRow1.setVisibility(View.GONE);
        offDutyRow2.setVisibility(View.GONE);
        onDutyRow1.setVisibility(View.GONE);
        onDutyRow2.setVisibility(View.GONE);
    }

    /**
     * Called by each show method, so every field tap gets a new dialog with the same colours, size
     * 16 text, bottom style and shared result listener.
     */
    private void createPicker() {
        pickerDialog = new OptionPickerDialog(activity);
        pickerDialog.setTextColors(
                activity.getResources().getColor(R.color.fc5),
                activity.getResources().getColor(R.color.fc2));
        pickerDialog.setTopLineVisible(false);
        pickerDialog.setCancelTextColor(activity.getResources().getColor(R.color.fc2));
        pickerDialog.setCancelTextSize(16);
        pickerDialog.setConfirmTextColor(activity.getResources().getColor(R.color.fc5));
        pickerDialog.setConfirmTextSize(16);
        pickerDialog.setTextSize(16);
        pickerDialog.setOnPickedListener(pickerResultListener);
        pickerDialog.setDialogStyle(R.style.dialog_bottom);
    }

    /**
     * Copies a loaded setup into the form. The search range goes both to its field and, through
     * the tips format string, to the tip line.
     */
    private void fillForm(SignGroupSetupInfo info) {
        photoInnerItem.getSingleHolder().setChecked(info.isPhotoInner());
        photoOuterItem.getSingleHolder().setChecked(info.isOpenExtraPicture());

        //搜索范围
        {
            String value = info.getExtraRange() + "";
            searchRangeView.setText(value);
            //tips
            {
                String format = ResourceUtils.getStringRes(R.string.sign_group_setup_checkout_search_range_tips);
                String value2 = String.valueOf(info.getExtraRange());
                searchRangeTipView.setText(String.format(format, value2));
            }
        }
        //早签时间
        {
            String value = info.getEarlySignTime()+"";
            earlySignTimeView.setText(value);
        }

        elasticityItem.getSingleHolder().setChecked(info.isOpenExend());
        int index = info.isFlexibleAttEnable() ? 0 : 1;
        // Both sets of rows are filled so saving keeps the stored values of the hidden set.
        fillElasticityValues(1 - index);
        fillElasticityValues(index);
        // updateElasticity then sets row visibility for the switch state and type.
        updateElasticity(index, info.isOpenExend());
    }

    /**
     * Reads the form back into setupInfo and hands it to the model; the result arrives in onSaved.
     * Fields of the hidden pair are still saved, using the values that fillForm or an earlier pick
     * put in them.
     */
    private void saveSetup() {
        setupInfo.setNetworkId(UserPrefs.getNetworkId());
        setupInfo.setPhotoInner(photoInnerItem.getSingleHolder().isChecked());
        setupInfo.setOpenExtraPicture(photoOuterItem.getSingleHolder().isChecked());
        setupInfo.setOpenExend(elasticityItem.getSingleHolder().isChecked());
        setupInfo.setExtraRange(StringUtils2.parseInt(searchRangeView.getText().toString()));
        setupInfo.setEarlySignTime(StringUtils2.parseInt(earlySignTimeView.getText().toString()));
        // Flexible attendance is saved as on only when the label equals position 0 of
        // elasticityTypes. Any other text, including an empty label, saves false.
        setupInfo.setFlexibleAttEnable(TextUtils.equals(elasticityTypeView.getText().toString(), elasticityTypes[0]));

        {
            // Minute fields show the number followed by the minute unit, and the unit is removed
            // before parsing. onDutyView1 feeds the late time, onDutyView2 the early leave time
            // and offDutyView1 the flexible late time.
            String value = onDutyView1.getText().toString().replace(ResourceUtils.getStringRes(R.string.minute), "");
            setupInfo.setLateTime(StringUtils2.parseInt(value));
        }
        {
            String value = onDutyView2.getText().toString().replace(ResourceUtils.getStringRes(R.string.minute), "");
            setupInfo.setEarlyLeaveTime(StringUtils2.parseInt(value));
        }
        {
            String value = offDutyView1.getText().toString().replace(ResourceUtils.getStringRes(R.string.minute), "");
            setupInfo.setFlexibleLateTime(StringUtils2.parseInt(value));
        }
        {
            // Work hours come from hourText and minuteText, not from the label. For example, 8 and
            // 30 give 8 + 30/60 = 8.5.
            double value = StringUtils2.parseDouble(hourText);
            value += StringUtils2.parseDouble(minuteText) / 60d;
            setupInfo.setFlexibleWorkHours(value);
        }

        model.saveSetup(setupInfo);
    }

    /**
     * Offers values from start to end in steps of interval, shown with the unit, and passes
     * selected as the preselected item.
     */
    private void showNumberPicker(int start, int end, int interval, String unit, String selected) {
        createPicker();
        pickerDialog.setRange(start, end, interval, unit);
        pickerDialog.setSelectedItem(selected);
        pickerDialog.show();
    }

    private void showIntPicker(int[] ints, String unit, String selected) {
        createPicker();
        pickerDialog.setIntItems(ints, unit);
        pickerDialog.setSelectedItem(selected);
        pickerDialog.show();
    }

    private void showStringPicker(String[] list, String selected) {
        createPicker();
        pickerDialog.setStringItems(list);
        pickerDialog.setSelectedItem(selected);
        pickerDialog.show();
    }

    /**
     * With elasticity off, every row including the type row is hidden and no values are touched.
     * With it on, the type row is shown and index 0 or 1 picks which pair is visible; any other
     * index leaves the pairs as they were. The visible pair is then refilled from setupInfo, so
     * picking a type shows the last loaded values for that pair, not unsaved edits.
     */
    private void updateElasticity(int index, boolean elasticityOn) {
        if (!elasticityOn) {
            hideAllRows();
            return;
        }

        elasticityTypeRow.setVisibility(View.VISIBLE);

        if (index == 0) {
            //每⽇日满勤⼯工时
            offDutyRow1.setVisibility(View.VISIBLE);
            offDutyRow2.setVisibility(View.VISIBLE);
            //当天需上班/下班
            onDutyRow1.setVisibility(View.GONE);
            onDutyRow2.setVisibility(View.GONE);
        } else if (index == 1) {
            //当天需上班/下班
            onDutyRow1.setVisibility(View.VISIBLE);
            onDutyRow2.setVisibility(View.VISIBLE);
            //每⽇日满勤⼯工时
            offDutyRow1.setVisibility(View.GONE);
            offDutyRow2.setVisibility(View.GONE);
        }

        fillElasticityValues(index);
    }

    /**
     * Builds a new hour-and-minute picker with the hour and minute unit labels. The current
     * hourText and minuteText are parsed, rounded to whole numbers and passed as the preselected
     * time, and timePickedListener receives the pick.
     */
    private void showTimePicker() {
        TimePicker picker = new TimePicker(activity);
        picker.I(0, 0);
        picker.F(ResourceUtils.getStringRes(R.string.hour), ResourceUtils.getStringRes(R.string.minute));
        picker.H(23, 59);
        int selectedHour = (int) Math.round(StringUtils2.parseDouble(hourText));
        int selectedMinute = (int) Math.round(StringUtils2.parseDouble(minuteText));
        picker.J(selectedHour, selectedMinute);
        picker.G(timePickedListener);
        picker.i();
    }

    /**
     * Stores the picked hour and minute strings for saveSetup and shows them as a label with a
     * space between the hour and minute parts.
     */
    private TimePicker.c_2 timePickedListener = new TimePicker.c_2() {

        @Override
        public void a(String hour, String minute) {
            hourText = hour;
            minuteText = minute;
            String format = hour + ResourceUtils.getStringRes(R.string.hour)
                    + " " + minute + ResourceUtils.getStringRes(R.string.minute);
            offDutyView2.setText(format);
        }
    };

    /**
     * Index 0 fills the off-duty pair: the flexible late time in minutes, and the work hours split
     * into whole hours and rounded minutes. For example, 8.5 becomes hour 8 and minute round(0.5 *
     * 60) = 30, stored in hourText and minuteText. Any other index fills the on-duty pair with the
     * late and early leave minutes.
     */
    private void fillElasticityValues(int index) {
        elasticityTypeView.setText(index == 0 ? elasticityTypes[0] : elasticityTypes[1]);

        if (index == 0) {
            String value = setupInfo.getFlexibleLateTime() + ResourceUtils.getStringRes(R.string.minute);
            offDutyView1.setText(value);
            double time = setupInfo.getFlexibleWorkHours();
            int hour = (int) time;
            int minute = (int) Math.round((time - hour) * 60);
            hourText = String.valueOf(hour);
            minuteText = String.valueOf(minute);
            String format = hour + ResourceUtils.getStringRes(R.string.hour)
                    + minute + ResourceUtils.getStringRes(R.string.minute);
            offDutyView2.setText(format);
        } else {
            {
                String value = setupInfo.getLateTime() + ResourceUtils.getStringRes(R.string.minute);
                onDutyView1.setText(value);
            }
            {
                String value = setupInfo.getEarlyLeaveTime() + ResourceUtils.getStringRes(R.string.minute);
                onDutyView2.setText(value);
            }
        }
    }

    /**
     * The loading dialog helper is dismissed on both outcomes. Success closes the screen; failure
     * keeps the form open so the user can save again.
     */
    @Override
    public void onSaved(boolean success, String msg) {
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            ToastUtils.showToast(MelvenixApplication.getAppContext(), R.string.save_success);
            activity.finish();
        } else {
            ToastUtils.showToast(MelvenixApplication.getAppContext(), R.string.save_failed);
        }
    }

    /**
     * A failed load or a null info keeps the default setupInfo and leaves the form as initViews
     * set it, with the elasticity rows hidden.
     */
    @Override
    public void onSetupLoaded(boolean success, SignGroupSetupInfo info) {
        if (success && info != null) {
            setupInfo = info;
            fillForm(info);
        }
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            saveSetup();
        }
    };

    private CompoundButton.OnCheckedChangeListener elasticitySwitchListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onElasticitySwitched(isChecked);
        }
    };

    /**
     * Each field listener records its view's id before opening a picker, so the shared result
     * listener can route the pick.
     */
    private View.OnClickListener searchRangeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            showIntPicker(searchRanges,
                    ResourceUtils.getStringRes(R.string.meter),
                    searchRangeView.getText().toString());
        }
    };

    private View.OnClickListener earlySignClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            // Early sign time runs from 30 to 600 minutes in steps of 10: 30, 40 and so on up to
            // 600.
            showNumberPicker(30, 10 * 60, 10,
                    activity.getResources().getString(R.string.minute),
                    earlySignTimeView.getText().toString());
        }
    };

    private View.OnClickListener elasticityClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            showStringPicker(elasticityTypes, elasticityTypeView.getText().toString());
        }
    };

    private View.OnClickListener offDuty1ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            // Minute fields offer 0 to 120 in steps of 1.
            showNumberPicker(0, 2 * 60, 1,
                    activity.getResources().getString(R.string.minute),
                    offDutyView1.getText().toString());
        }
    };

    private View.OnClickListener offDuty2ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            // The work-hours field uses the time picker, whose own listener writes hourText and
            // minuteText; pendingViewId is still recorded.
            showTimePicker();
        }
    };

    private View.OnClickListener onDuty1ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            showNumberPicker(0, 2 * 60, 1,
                    activity.getResources().getString(R.string.minute),
                    onDutyView1.getText().toString());
        }
    };

    private View.OnClickListener onDuty2ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingViewId = v.getId();
            showNumberPicker(0, 2 * 60, 1,
                    activity.getResources().getString(R.string.minute),
                    onDutyView2.getText().toString());
        }
    };

    private void loadSetup() {
        model.loadSetup();
    }

    private PickerDialogHelper.OnPickedListener pickerResultListener = new PickerDialogHelper.OnPickedListener() {

        // The picked text carries the unit. Early sign time and search range strip it because
        // their fields show the bare number; the minute fields keep it and saveSetup strips it
        // later. For the type, posi is the position in elasticityTypes and chooses the rows.
        @Override
        public void onPicked(int posi, String text) {
            switch (pendingViewId) {
                case R.id.tv_sign_start_time: {
                    String value = text.replace(ResourceUtils.getStringRes(R.string.minute), "");
                    earlySignTimeView.setText(value);
                }
                    break;
                case R.id.tv_checkout_search_range: {
                    String value = text.replace(ResourceUtils.getStringRes(R.string.meter), "");
                    searchRangeView.setText(value);
                    //tips
                    {
                        String format = ResourceUtils.getStringRes(R.string.sign_group_setup_checkout_search_range_tips);
                        String value2 = text.replace(ResourceUtils.getStringRes(R.string.meter), "");
                        // The tip line gets the same bare range, for example 300 from a pick of
                        // 300 followed by the meter unit.
                        searchRangeTipView.setText(String.format(format, value2));
                    }
                }
                    break;
                case R.id.iv_checkin_elasticity_btn:
                case R.id.tv_sign_elasticity_rule_type:
                    elasticityTypeView.setText(text);
                    updateElasticity(posi, true);
                    break;
                case R.id.tv_sign_elasticity_rule_off_duty_1:
                    offDutyView1.setText(text);
                    break;
                case R.id.tv_sign_elasticity_rule_off_duty_2:
                    offDutyView2.setText(text);
                    break;
                case R.id.tv_sign_elasticity_rule_on_duty_1:
                    onDutyView1.setText(text);
                    break;
                case R.id.tv_sign_elasticity_rule_on_duty_2:
                    onDutyView2.setText(text);
                    break;
            }
        }
    };

    /**
     * Views are bound and listeners set before the rows are hidden and the setup is requested, so
     * fillForm finds every view bound. The type button and the type label share one listener, and
     * both ids are handled in the result switch.
     */
    @Override
    public void initViews() {
        photoInnerItem = (CommonListItem) activity.findViewById(R.id.layout_checkin_need_take_photo);
        photoOuterItem = (CommonListItem) activity.findViewById(R.id.layout_checkout_need_take_photo);
        elasticityItem = (CommonListItem) activity.findViewById(R.id.layout_sign_elasticity);
        searchRangeView = (TextView) activity.findViewById(R.id.tv_checkout_search_range);
        searchRangeTipView = (TextView) activity.findViewById(R.id.tv_checkout_search_range_tip);
        earlySignTimeView = (TextView) activity.findViewById(R.id.tv_sign_start_time);
        elasticityTypeView = (TextView) activity.findViewById(R.id.tv_sign_elasticity_rule_type);
        elasticityBtn = (ImageView) activity.findViewById(R.id.iv_checkin_elasticity_btn);
        offDutyView1 = (TextView) activity.findViewById(R.id.tv_sign_elasticity_rule_off_duty_1);
        offDutyView2 = (TextView) activity.findViewById(R.id.tv_sign_elasticity_rule_off_duty_2);
        onDutyView1 = (TextView) activity.findViewById(R.id.tv_sign_elasticity_rule_on_duty_1);
        onDutyView2 = (TextView) activity.findViewById(R.id.tv_sign_elasticity_rule_on_duty_2);
        {
            elasticityTypeRow = (RelativeLayout) activity.findViewById(R.id.rl_sign_elasticity_rule_type);
            onDutyRow1 = (RelativeLayout) activity.findViewById(R.id.rl_sign_elasticity_rule_on_duty_1);
            onDutyRow2 = (RelativeLayout) activity.findViewById(R.id.rl_sign_elasticity_rule_on_duty_2);
            offDutyRow1 = (RelativeLayout) activity.findViewById(R.id.rl_sign_elasticity_rule_off_duty_1);
            offDutyRow2 = (RelativeLayout) activity.findViewById(R.id.rl_sign_elasticity_rule_off_duty_2);
        }

        elasticityItem.getSingleHolder().setOnCheckedChangeListener(elasticitySwitchListener);

        searchRangeView.setOnClickListener(searchRangeClickListener);
        earlySignTimeView.setOnClickListener(earlySignClickListener);
        elasticityBtn.setOnClickListener(elasticityClickListener);
        elasticityTypeView.setOnClickListener(elasticityClickListener);
        offDutyView1.setOnClickListener(offDuty1ClickListener);
        offDutyView2.setOnClickListener(offDuty2ClickListener);
        onDutyView1.setOnClickListener(onDuty1ClickListener);
        onDutyView2.setOnClickListener(onDuty2ClickListener);

        // Save is wired to the title bar's top-right action.
        activity.getTitleBar().setTopRightClickListener(saveClickListener);

        hideAllRows();

        loadSetup();
    }

    /**
     * The index comes from the current label. Only the position 1 text gives 1; anything else,
     * such as an empty label before loading, gives 0.
     */
    private void onElasticitySwitched(boolean elasticityOn) {
        String typeName = elasticityTypeView.getText().toString();
        int index = TextUtils.equals(typeName, elasticityTypes[1]) ? 1 : 0;
        updateElasticity(index, elasticityOn);
    }
}
