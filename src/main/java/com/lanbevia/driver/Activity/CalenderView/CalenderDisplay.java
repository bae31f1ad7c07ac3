/*
 * Shows a date picker and returns the chosen span to the screen that started it for a result.
 * onCreate configures the picker for range selection. Tapping submit reads the selected dates,
 * formats the first and last as yyyy-MM-dd strings, and hands them back under StartDate and
 * EndDate with RESULT_OK. Back just finishes without setting a result. ButterKnife.bind must run
 * after setContentView so the annotated views exist.
 */
package com.lanbevia.driver.Activity.CalenderView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalenderDisplay extends AppCompatActivity {

    CalenderDisplay ctx;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.calenderLayout)
    LinearLayout calenderLayout;

    private CalendarPickerView calendar;
    ArrayList<Date> dates = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_calender_display);
        ButterKnife.bind(this);

        Locale locale = new Locale("en", "US");

        headerText.setText(Cm.getStrFrmRes(ctx, R.string.myNetworkText));

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        // Current date plus one day
        Calendar tommorow = Calendar.getInstance();
        tommorow.add(Calendar.DATE, 1);

        // Set date range from last year to next year and select tomorrow
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        // This first setup uses single selection, preselects tomorrow and allows a range from one
        // year back to one year ahead; the init call further down replaces it.
        calendar.init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(tommorow.getTime());
        calendar.setCustomDayView(new DefaultDayViewAdapter());

        Calendar today = Calendar.getInstance();

        dates.add(today.getTime());

        calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        // This later init reconfigures the same picker, so the final state is RANGE mode limited
        // to last year through tomorrow; the decorator list is emptied just before it.
        calendar.init(lastYear.getTime(), tommorow.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
    }

    @OnClick(R.id.submitDate)
    void appCompatButton() {
        String startDate = "", endDate = "";

        Locale locale = new Locale("en");

        List<Date> datesSelected = calendar.getSelectedDates();
        for (int i = 0; i < datesSelected.size(); i++) {
            if (i == 0) {
                SimpleDateFormat futureDateFormate = new SimpleDateFormat("yyyy-MM-dd", locale);
                startDate = futureDateFormate.format(datesSelected.get(i).getTime());
            }

            if (i == datesSelected.size() - 1) {
                SimpleDateFormat futureDateFormate = new SimpleDateFormat("yyyy-MM-dd", locale);
                endDate = futureDateFormate.format(datesSelected.get(i).getTime());
            }
        }

        Intent intent = new Intent();
        intent.putExtra("StartDate", startDate);
        intent.putExtra("EndDate", endDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.back)
    void backClick(View view) {
        finish();
    }
}
