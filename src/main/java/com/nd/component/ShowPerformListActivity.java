/*
 * Lists the recorded startup runs, one row per stored run key, labelled with the run's time.
 * onCreate stops method tracing, binds the ListView to mMainBeans and calls
 * MainComponentUtils.cleanPreData. onResume rebuilds the list through initialData every time. Runs
 * without a startApp event are deleted from storage instead of shown, and the rest are sorted by
 * time, oldest first. Tapping a row opens ShowPerformActivity for that run's key.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.content.model.EventBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShowPerformListActivity extends Activity {
    private static final String TAG = "ShowPerformListActivity";
    private ListView showListView = null;
    private ArrayAdapter listAdapter = null;
    private List<MainBean> mMainBeans = new ArrayList<MainBean>();
    /**
     * Used by MainBean.toString to turn the run time into the row label.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Skin mSkin;

    public ShowPerformListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        DataCollection.stopAllMethodTracing();
        showListView = (ListView) findViewById(R.id.myListView);
        listAdapter = new ArrayAdapter(this, R.layout.maincomponent_showperform_item,
                android.R.id.text1, mMainBeans);
        showListView.setAdapter(listAdapter);
        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < mMainBeans.size()) {
                    MainBean mainBean = mMainBeans.get(position);
                    // A row opens only when its key is non-empty. The key is passed unchanged as
                    // the run id that ShowPerformActivity reads.
                    if (mainBean != null && !mainBean.getId().isEmpty()) {
                        Intent intent = new Intent(ShowPerformListActivity.this,
                                ShowPerformActivity.class);
                        intent.putExtra("appfactory_per@@", mainBean.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Runs once per creation, before the first onResume loads the list.
        MainComponentUtils.cleanPreData();
    }

    @Override
    protected void onDestroy() {
        mSkin.destory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so runs recorded or cleaned up while this screen was hidden are
        // reflected.
        initialData();
    }

    private void initialData() {
        mMainBeans.clear();
        HashMap<String, String> timeMap = MainComponentUtils.getListPerData("appFactoryPerformance");
        if (timeMap == null) {
            return;
        }
        Set<String> timeSet = timeMap.keySet();
        for (String key : timeSet) {
            //key格式: appfactory_per@@时间戳
            String time = key.replace("appfactory_per@@", "");
            long timeL = 0;
            try {
                timeL = Long.valueOf(time);
            } catch (NumberFormatException ne) {
                Log.w(TAG, "time change long exception " + ne.getMessage());
            }
            boolean isCompleteData = checkData(key);
            if (isCompleteData) {
                MainBean bean = new MainBean(key, timeL);
                mMainBeans.add(bean);
            }else {
                // Incomplete runs are deleted from storage rather than listed.
                MainComponentUtils.cleanInCompleteData(key);
            }
        }
        //进行排序
        Collections.sort(mMainBeans, new Comparator<MainBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(MainBean o1, MainBean o2) {
                // Returns only the sign of the difference, so large gaps between times cannot
                // overflow an int result.
                long shu = o1.getTimeMills() - o2.getTimeMills();
                if (shu > 0) {
                    return 1;
                } else if (shu < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        listAdapter.notifyDataSetChanged();
    }

    /**
     * A run counts as complete when any of its events is named startApp. The loop stops at the
     * first match and returns false when there is none.
     */
    private boolean checkData(String key) {
        List<EventBean> iteratorList = MainComponentUtils.getPerData(key, "appFactoryPerformance");
        boolean isStartApp = false;
        for (EventBean eb:iteratorList) {
            if(eb.getEventName().equals("startApp")){
                isStartApp = true;
                break;
            }
        }
        return  isStartApp;
    }

    class MainBean {
        private String id;
        private long timeMills = 0;

        public MainBean() {
        }

        public MainBean(String id, long time) {
            this.id = id;
            timeMills = time;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public long getTimeMills(){
            return timeMills;
        }

        @Override
        public String toString() {
            long time = getTimeMills();
            // The row label is the formatted run time followed by a fixed suffix.
            String idStr = sdf.format(time) + "----测试记录";
            return idStr;
        }
    }
}
