/*
 * Settings screen for the daily course reminder. The on/off state, the picked time and its label
 * are stored in the "sdp_syllabus" preferences as dayRemind, dayRemindValue ("day#hour#minute"
 * indexes) and dayRemindText ("HH:mm"). onCreate restores these into the views before attaching
 * listeners, then builds the picker from the restored value. Toggling the switch and picking a
 * time write the preferences, then start both reminder services.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.util.StatisticHelper;
import com.nd.sdp.android.syllabus.view.service.RemindService;
import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.sdp.android.syllabus.view.widget.pick.TimePicker;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SyllabusSetActivity extends SocialBaseCompatActivity {

    private SwitchButton everydaySwitch;
    private RelativeLayout remindTimeLayout;
    private TextView timeText;
    private LinearLayout dayLayout;
    private Toolbar toolbar;

    SharedPreferencesUtil prefs;
    TimePicker picker;
    /**
     * Index triple into dayOptions, hourOptions and minuteOptions; the default "0#19#0" means the
     * first day option, hour index 19 and minute index 0, which is 19:00.
     */
    String remindTimeValue;

    private String defaultRemindTime = "";
    private ArrayList<String> dayOptions = new ArrayList<String>();
    private ArrayList<String> hourOptions = new ArrayList<String>();
    private ArrayList<String> minuteOptions = new ArrayList<String>();

    public SyllabusSetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_set);

        // Label matching the default index triple "0#19#0".
        defaultRemindTime = "19:00";
        initViews();
        // Must follow initViews, which creates prefs, and precede initPicker, which parses
        // remindTimeValue.
        restoreState();
        // Listeners are attached after restoreState, so setting the switch during restore writes
        // no preferences and starts no services.
        setListeners();
        initPicker();
    }

    public void finishActivity() {
        finish();
    }

    /**
     * Called after every change to the reminder preferences, whether switched on, switched off or
     * retimed.
     */
    public void startReminderServices() {
        Intent intent = new Intent(this, RemindService.class);
        startService(intent);
        intent = new Intent(this, StartAlarmService.class);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void initViews() {
        everydaySwitch = (SwitchButton) findViewById(R.id.syllabus_set_everyday_sbtn);
        remindTimeLayout = (RelativeLayout) findViewById(R.id.syllabus_setDay_remindTime_rlyt);
        timeText = (TextView) findViewById(R.id.syllabus_set_daytime_tv);
        dayLayout = (LinearLayout) findViewById(R.id.syllabus_set_day_llyt);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.syllabus_set);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Same preference file that RequestAlarmReceiver reads its "remindDay:" entries from.
        prefs = new SharedPreferencesUtil(this, "sdp_syllabus");
    }

    private void restoreState() {
        boolean dayRemind = prefs.getBoolean("dayRemind", false);

        if (dayRemind) {
            everydaySwitch.setCheckedImmediately(true);
            remindTimeLayout.setVisibility(View.VISIBLE);

            //上次保存的值
            remindTimeValue = prefs.getString("dayRemindValue", "0#19#0");
            String remindedTimeText = prefs.getString("dayRemindText", defaultRemindTime);
            timeText.setText(remindedTimeText);
        } else {
            everydaySwitch.setCheckedImmediately(false);
            remindTimeLayout.setVisibility(View.GONE);

            //默认的值
            remindTimeValue = "0#19#0";
        }
    }

    private void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        everydaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, Object> params = new HashMap<String, Object>();
                if (isChecked) {
                    params.put("on_off", "on");
                    remindTimeLayout.setVisibility(View.VISIBLE);
                    // Only the label is reset here; the stored value and text were reset to
                    // defaults when last switched off, or are absent and fall back to defaults, so
                    // they agree with this label.
                    timeText.setText(defaultRemindTime);
                    prefs.putBoolean("dayRemind", true);
                    startReminderServices();
                } else {
                    params.put("on_off", "off");
                    remindTimeLayout.setVisibility(View.GONE);
                    prefs.putBoolean("dayRemind", false);
                    // Resets the stored time so the next switch-on starts from 19:00.
                    prefs.putString("dayRemindValue", "0#19#0");
                    prefs.putString("dayRemindText", defaultRemindTime);
                    startReminderServices();
                }
                // Reports each toggle with an on_off parameter of "on" or "off".
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_nd_kcb_setting_time_setting", params);
            }
        });

        dayLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // picker is built in initPicker at the end of onCreate, before any click can
                // arrive.
                picker.show();
            }
        });
    }

    private void initPicker() {
        //每天条件配置
        dayOptions.add(getResources().getString(R.string.syllabus_set_the_day_before));
        dayOptions.add(getResources().getString(R.string.syllabus_set_the_same_day));

        //时间配置
        for (int j = 0; j < 24; j++) {
            if (j < 10) {
                hourOptions.add("0" + j);
            } else {
                hourOptions.add("" + j);
            }
        }

        // Minute labels step by five: index j shows j*5, and only "00" and "05" need padding; e.g.
        // index 3 shows "15" and index 11 shows "55".
        for (int j = 0; j < 12; j++) {
            if (j < 2) {
                minuteOptions.add("0" + j * 5);
            } else {
                minuteOptions.add(j * 5 + "");
            }
        }

        picker = new TimePicker(this);
        picker.setPicker(dayOptions, hourOptions, minuteOptions);
        picker.setTitle(getResources().getString(R.string.syllabus_set_everyday));
        if (TextUtils.isEmpty(remindTimeValue)) {
            remindTimeValue = "0#19#0";
        }
        // The stored value must have three integer parts; anything else throws here, since no
        // fallback covers a malformed but non-empty string.
        int to = Integer.valueOf(remindTimeValue.split("#")[0]);
        int ho = Integer.valueOf(remindTimeValue.split("#")[1]);
        int mo = Integer.valueOf(remindTimeValue.split("#")[2]);
        picker.setSelectOptions(to, ho, mo);
        // The day column does not wrap; the hour and minute columns do.
        picker.setCyclic(false, true, true);

        picker.setOnTimeSelectListener(new TimePicker.OnTimeSelectListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override public void onTimeSelect(int to, int ho, int mo) {
                // Indexes, not clock values, are saved; e.g. to=1, ho=7, mo=6 stores "1#7#6" and
                // the label "07:30".
                String timeValue = to + "#" + ho + "#" + mo;
                prefs.putString("dayRemindValue", timeValue);

                String text = hourOptions.get(ho) + ":" + minuteOptions.get(mo);
                timeText.setText(text);
                prefs.putString("dayRemindText", text);

                startReminderServices();
            }
        });
    }

}
