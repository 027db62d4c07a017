/*
 * Shows one of four native pickers for a web page and answers with the chosen value as text.
 * dispose reads the options with defaults. Then, on the main thread, it takes the preselected
 * fields from "select" or from the current time and picks the dialog by "type": 0 date and time, 1
 * date, 2 year and month, 3 week. Each pick listener answers with a "dateTime" value and clears
 * the shared responded flag. Each dismiss listener answers success with null only while that flag
 * is still set, so closing without picking still ends the request.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.ui.view.cn.qqtheme.framework.picker.DatePicker;
import com.galvonex.ui.view.cn.qqtheme.framework.picker.DateTimePickerDialog;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTimePickerOperation extends BaseJsOperation {

	/**
	 * True while no value has been picked. Only the pick listeners change it, setting it to false
	 * so that a later dismiss sends no second answer.
	 */
	private boolean responded = true;

	public DateTimePickerOperation(Activity activity, Object... args) {
		super(activity, args);
	}

	/**
	 * Date-and-time dialog. monthSelected arrives as the 0-based Calendar month, unlike the date
	 * and year-month pickers, which get it plus one.
	 */
	private void showDateTimePicker(
			int yearRangeStart,
			int yearRangeEnd,
			int minuteStep,
			int offset,
			String title,
			int yearSelected,
			int monthSelected,
			int daySelected,
			int hourSelected,
			int minuteSelected) {
		//日期选择器处理
		DateTimePickerDialog dialog = new DateTimePickerDialog(mActivity, 1, yearRangeStart, yearRangeEnd);
		dialog.setTextColor(mActivity.getResources().getColor(R.color.fc5));
		dialog.setDividerColor(mActivity.getResources().getColor(R.color.dividing_line));
		dialog.setCancelColor(mActivity.getResources().getColor(R.color.fc5));
		dialog.setTopBackgroundColor(mActivity.getResources().getColor(R.color.date_time_picker_top_bg));
		dialog.setDefaultValues(yearSelected, monthSelected, daySelected, hourSelected, minuteSelected);
		dialog.setMinuteStep(minuteStep);
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
				responded = false;
				JSONObject json = new JSONObject();
				try {
					// The five parts are joined as year-month-day hour:minute exactly as the
					// dialog supplies them, so any zero padding comes from the dialog.
					json.put("dateTime", String.format("%s-%s-%s %s:%s", year, month, day, hour, minute));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mResp.success(json);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// If a pick already answered, the flag is false and nothing more is sent;
				// otherwise the page gets success with null, meaning nothing was chosen.
				if (responded) {
					mResp.success(null);
				}
			}
		});
		dialog.setOffset(offset);
		dialog.setTitle(title);
		dialog.show();
	}

	private void showDatePicker(int offset, String title, int yearRangeStart, int yearRangeEnd,
	                            int yearSelected, int monthSelected, int daySelected) {
		DatePicker picker = new DatePicker(mActivity, 0);
		picker.setYearRange(yearRangeStart, yearRangeEnd);
		picker.setOffset(offset);
		picker.setTitle(title);
		picker.setDefaultValues(yearSelected, monthSelected, daySelected);
		picker.setOnPickListener(new DatePicker.OnDatePickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				responded = false;
				JSONObject json = new JSONObject();
				try {
					json.put("dateTime", String.format("%s-%s-%s", year, month, day));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mResp.success(json);
			}
		});
		picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (responded) {
					mResp.success(null);
				}
			}
		});
		picker.show();
	}

	private void showYearMonthPicker(int offset, String title, int yearRangeStart, int yearRangeEnd,
	                                 int yearSelected, int monthSelected) {
		DatePicker picker = new DatePicker(mActivity, 1);
		picker.setYearRange(yearRangeStart, yearRangeEnd);
		// Receives the 1-based month that dispose computed.
		picker.setDefaultMonth(yearSelected, monthSelected);
		picker.setOffset(offset);
		picker.setTitle(title);
		picker.setOnPickListener(new DatePicker.OnMonthPickListener() {
			@Override
			public void onMonthPicked(String year, String month) {
				responded = false;
				JSONObject json = new JSONObject();
				try {
					json.put("dateTime", String.format("%s-%s", year, month));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mResp.success(json);
			}
		});
		picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (responded) {
					mResp.success(null);
				}
			}
		});
		picker.show();
	}

	private void showWeekPicker(int offset, String title, int yearRangeStart, int yearRangeEnd,
	                            int yearSelected, int weekSelected) {
		DatePicker picker = new DatePicker(mActivity, 3);
		picker.setYearRange(yearRangeStart, yearRangeEnd);
		picker.setTitle(title);
		picker.setOffset(offset);
		picker.setDefaultWeek(yearSelected, weekSelected);
		picker.setOnPickListener(new DatePicker.OnWeekPickListener() {
			@Override
			public void onWeekPicked(String year, String week, int dateWeek) {
				responded = false;
				JSONObject json = new JSONObject();
				try {
					json.put("dateTime", year);
					json.put("weekString", week);
					json.put("weekIndex", dateWeek);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mResp.success(json);
			}
		});
		picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (responded) {
					mResp.success(null);
				}
			}
		});
		picker.show();
	}

	@Override
	public void dispose(final JsRequest req, final JsResponse resp) throws Exception {
		// The answer comes later from a dialog listener, so the callback is kept open past this
		// method.
		resp.setKeepCallback(true);
		// Without params or keys the defaults apply: start is the current year, end is start plus
		// one, offset 1, minute step 5, type 0. For example, sending only yearRangeStart gives a
		// two-year range beginning there.
		final int yearRangeStart = req.getParams() != null ? req.getParams().optInt("yearRangeStart", Calendar.getInstance().get(Calendar.YEAR)) : Calendar.getInstance().get(Calendar.YEAR);
		final int yearRangeEnd = req.getParams() != null ? req.getParams().optInt("yearRangeEnd", yearRangeStart + 1) : yearRangeStart + 1;
		final String select = req.getParams() != null ? req.getParams().optString("select") : "";
		final String title = req.getParams() != null ? req.getParams().optString("title", "") : "";
		final int offset = req.getParams() != null ? req.getParams().optInt("offset", 1) : 1;
		final int minuteStep = req.getParams() != null ? req.getParams().optInt("minuteStep", 5) : 5;
		final int type = req.getParams() != null ? req.getParams().optInt("type", 0) : 0;

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Preselection starts from the current time and is replaced below only when
				// "select" parses.
				int yearSelected = Calendar.getInstance().get(Calendar.YEAR);
				int monthSelected = Calendar.getInstance().get(Calendar.MONTH);
				int daySelected = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				int hourSelected = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				int minuteSelected = Calendar.getInstance().get(Calendar.MINUTE);
				// WEEK_OF_YEAR depends on the default locale's first day of the week, and counts in the
				// week's own year: the last days of December may lie in week 1 of the next year.
				int weekSelected = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
				int weekYearSelected = Calendar.getInstance().getWeekYear();

				if (!TextUtils.isEmpty(select)) {
					// "select" must match yyyy-MM-dd HH:mm. A date-only string fails to parse, the
					// exception is printed, and every preselected value stays at the current time,
					// since the exception comes before any assignment.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
					Calendar calendar = Calendar.getInstance();
					Date originalDate = calendar.getTime();
					try {
						calendar.setTime(dateFormat.parse(select));
						yearSelected = calendar.get(Calendar.YEAR);
						// Calendar.MONTH is 0-based: a month written as 03 yields 2, which the
						// date and year-month branches turn back into 3 by adding one.
						monthSelected = calendar.get(Calendar.MONTH);
						daySelected = calendar.get(Calendar.DAY_OF_MONTH);
						hourSelected = calendar.get(Calendar.HOUR_OF_DAY);
						minuteSelected = calendar.get(Calendar.MINUTE);
						weekSelected = calendar.get(Calendar.WEEK_OF_YEAR);
						// Week and week year come from the same parsed instant, so the pair stays
						// consistent at year boundaries.
						weekYearSelected = calendar.getWeekYear();
					} catch (ParseException e) {
						e.printStackTrace();
					} finally {
						calendar.setTime(originalDate);
					}
				}

				// Any type other than 0 to 3 opens no dialog and sends no answer.
				if (type == 0) {
					showDateTimePicker(yearRangeStart, yearRangeEnd, minuteStep, offset, title
							, yearSelected, monthSelected, daySelected, hourSelected, minuteSelected);
				} else if (type == 1) {
					showDatePicker(offset, title, yearRangeStart, yearRangeEnd, yearSelected, monthSelected + 1, daySelected);
				} else if (type == 2) {
					showYearMonthPicker(offset, title, yearRangeStart, yearRangeEnd, yearSelected, monthSelected + 1);
				} else if (type == 3) {
					showWeekPicker(offset, title, yearRangeStart, yearRangeEnd, weekYearSelected, weekSelected);
				}
			}
		});

	}

}
