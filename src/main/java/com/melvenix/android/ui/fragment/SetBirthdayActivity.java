/*
 * Lets the user pick a birthday and choose between Gregorian and lunar, then returns both as a
 * result. The "extra_birthday" string ("year-month-day", unpadded) and "extra_islunar" come in
 * through the intent and are parsed into year, month and day fields. The Gregorian row shows those
 * fields directly and the lunar row shows their conversion by ChineseCalendar. The date picker
 * writes the fields back. Save returns both extras with RESULT_OK only when a birthday is set;
 * back finishes with no result.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar.ChineseCalendar;
import com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar.DialogGLC;
import com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar.GregorianLunarCalendarView;

import app.util.ResourceUtils;
import util.StringUtils2;

import java.util.Calendar;

/**
 * 设置生日界面
 */
public class SetBirthdayActivity extends SwipeBackActivity implements View.OnClickListener {
    private CommonListItem birthdayGregorianItem;
    private CommonListItem birthdayLunarItem;
    private ImageView gregorianCheck;
    private ImageView lunarCheck;
    /**
     * Unpadded "year-month-day" text such as "1990-3-7"; blank means no birthday is set.
     */
    private String birthday;
    /**
     * Only selects the check mark and the returned flag. The stored year, month and day are shown
     * as Gregorian, and the lunar text is derived from them.
     */
    private boolean isLunar;
    private int birthYear;
    /**
     * One-based month, unlike Calendar.MONTH.
     */
    private int birthMonth;
    private int birthDay;

    public void updateBirthdayText() {
        // With no birthday, both rows show the same placeholder text.
        if (StringUtils2.isBlank(birthday)) {
            birthdayGregorianItem.getSingleHolder().setContentText(ResourceUtils.getStringRes(R.string.add_sondept_secret_dept_tv_dept_hidepersons_text));
            birthdayLunarItem.getSingleHolder().setContentText(ResourceUtils.getStringRes(R.string.add_sondept_secret_dept_tv_dept_hidepersons_text));
        } else {
            // Example: 1990, 3, 7 gives "1990年3月7日".
            String str = birthYear + "年" + birthMonth + "月" + birthDay + "日";
            birthdayGregorianItem.getSingleHolder().setContentText(str);

            // The month is passed minus one, the same zero-based convention as the Calendar.MONTH
            // read in onDateSet.
            ChineseCalendar chineseCalendar = new ChineseCalendar(birthYear, birthMonth - 1, birthDay);
            String lunarStr = chineseCalendar.getLunarDetailString();
            birthdayLunarItem.getSingleHolder().setContentText(lunarStr);
        }
    }

    public void updateCheckState() {
        if (isLunar) {
            lunarCheck.setImageResource(R.drawable.common_single_select);
            gregorianCheck.setImageResource(R.drawable.common_uncheck);
        } else {
            gregorianCheck.setImageResource(R.drawable.common_single_select);
            lunarCheck.setImageResource(R.drawable.common_uncheck);
        }
    }

    public void showDatePicker(boolean isLunar) {
        // The isLunar parameter only sets the picker's mode; the field of the same name is left
        // unchanged.
        DialogGLC dialogGLC = new DialogGLC(this);
        dialogGLC.setOnDateSetListener(new DialogGLC.OnDateSetListener() {

            @Override
            public boolean onDateSet(boolean isLunar, GregorianLunarCalendarView view) {
                Calendar calendar = view.getCalendarData().getCalendar();
                birthYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added. Example: YEAR 1990, MONTH 2, DATE 7
                // stores "1990-3-7".
                birthMonth = calendar.get(Calendar.MONTH) + 1;
                birthDay = calendar.get(Calendar.DATE);

                birthday = birthYear + "-" + birthMonth + "-" + birthDay;

                updateBirthdayText();

                return true;
            }
        });
        // The picker is preset to the stored date when one exists.
        if (StringUtils2.isBlank(birthday)) {
            dialogGLC.show(isLunar);
        } else {
            dialogGLC.showWithDate(birthYear, birthMonth, birthDay, isLunar);
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setBtnStyleDark(true);

        mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        mTitleBar.setRightBtnText(getString(R.string.extfriend_save_remark));

        mTitleBar.setTopTitle(R.string.contact_tag_set_birthday);

        mTitleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存生日
        mTitleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a blank birthday no result is set, so the caller receives the default
                // RESULT_CANCELED even though Save was tapped.
                if (!StringUtils2.isBlank(birthday)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_birthday", birthday);
                    intent.putExtra("extra_islunar", isLunar);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gregorian_birthday://阳历
                showDatePicker(false);
                break;
            case R.id.layout_lunar_birthday://阴历
                showDatePicker(true);
                break;
            case R.id.ll_gregorian:
                // Flips isLunar only when the choice actually changes, so a repeated tap on the
                // current mode does nothing.
                if (isLunar) {
                    isLunar = !isLunar;
                    updateCheckState();
                }
                break;
            case R.id.ll_lunar:
                if (!isLunar) {
                    isLunar = !isLunar;
                    updateCheckState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_birthday);

        initTitleBar();
        //获取传入的生日信息
        Intent intent = getIntent();
        birthday = intent.getStringExtra("extra_birthday");
        // Defaults to Gregorian when the extra is absent.
        isLunar = intent.getBooleanExtra("extra_islunar", false);

        birthdayGregorianItem = (CommonListItem) findViewById(R.id.layout_gregorian_birthday);
        birthdayLunarItem = (CommonListItem) findViewById(R.id.layout_lunar_birthday);
        gregorianCheck = (ImageView) findViewById(R.id.iv_check_gregorian);
        lunarCheck = (ImageView) findViewById(R.id.iv_check_lunar);

        birthdayGregorianItem.setOnClickListener(this);
        birthdayLunarItem.setOnClickListener(this);

        findViewById(R.id.ll_gregorian).setOnClickListener(this);
        findViewById(R.id.ll_lunar).setOnClickListener(this);

        if (!StringUtils2.isBlank(birthday)) {
            String[] arr = birthday.split("-");
            // Fields are filled only for exactly three "-"-separated parts, the format onDateSet
            // writes.
            if (arr != null && arr.length == 3) {
                birthYear = Integer.parseInt(arr[0]);
                birthMonth = Integer.parseInt(arr[1]);
                birthDay = Integer.parseInt(arr[2]);
            }
        }
        // Both rows and check marks are rendered once here, after all views are found.
        updateBirthdayText();
        updateCheckState();
    }
}
