/*
 * Lets the user build a list of skill keywords and publish it as a new entry or as an update to
 * the entry passed in the "bbm_info" extra. Candidate keywords are fetched asynchronously into a
 * second grid, minus any the edited entry already has. Tapping a cell in either grid moves it to
 * the other: a bitmap snapshot slides across a temporary overlay, and the source adapter drops the
 * item only when the animation ends. The isMove flag blocks new taps while a move is pending. On
 * submit, the selected list is deduplicated by name and sent to UploadFileDao. The result is
 * either returned to the caller or opened in BBMDetailActivity.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.dao.UploadFileDao;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.android.module.bbm.utils.SoftInputUtil;
import com.nd.sdp.android.module.bbm.widget.MultiGridView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发布技能界面
 */
public class PublishSkillActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    private Toolbar mToolbar;//toolbar
    private BBMInfo bbm;
    private View activityRootView;
    /**
     * Selected keywords, shown checked in userGridView. When editing, this field is replaced by
     * the entry's own keyword list, so changes go straight into that list object.
     */
    private List<Keyword> userKeywordlist = new ArrayList<Keyword>();
    /**
     * Candidate keywords, shown unchecked in otherGridView. Filled from the server and shrinks as
     * candidates are selected.
     */
    private List<Keyword> otherKeywordlist = new ArrayList<Keyword>();
    /**
     * Untouched copy of every keyword the server returned. Used only to decide whether a
     * deselected keyword may return to the candidates.
     */
    private List<Keyword> serverKeywordlist = new ArrayList<Keyword>();
    private GridView userGridView;
    private GridView otherGridView;
    private MyAdapter userAdapter;
    private MyAdapter otherAdapter;
    /**
     * True from the moment a move is scheduled until its animation ends or fails. Both grids
     * ignore taps while it is set, so only one move runs at a time.
     */
    boolean isMove = false;
    private boolean isIMMShow;//输入法是否显示
    private int screenHeight = 0; //屏幕高度
    /**
     * A drop or rise in the root view's bottom edge larger than this is treated as the soft
     * keyboard opening or closing.
     */
    private int keyHeight = 0; //判定软键盘弹起的高度变化阈值

    public PublishSkillActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        setContentView(com.nd.sdp.android.module.bbm.R.layout.bbm_publish_skill);
        // Null means create mode. Otherwise the activity edits this entry and later returns the
        // updated one.
        bbm = (BBMInfo) getIntent().getSerializableExtra("bbm_info");
        activityRootView = findViewById(R.id.publish_skill_root_layout);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920 px screen gives a threshold of 640 px.
        keyHeight = screenHeight / 3; //阈值为屏幕高度的1/3
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.bbm_publish_skill);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setHomeButtonEnabled(true);
        findViewById(R.id.publish_skill_add).setOnClickListener(this);
        // The candidate request runs through postCommand. Its callback fills otherKeywordlist and
        // serverKeywordlist and then refreshes otherAdapter.
        getKeyword("2", otherKeywordlist);
        userAdapter = new MyAdapter(true);
        otherAdapter = new MyAdapter(false);
        userGridView = (GridView) findViewById(R.id.publish_skill_gv);
        otherGridView = (GridView) findViewById(R.id.publish_skill_all_gv);
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (isMove) {
                    return;
                }
                // A snapshot of the tapped cell is what actually animates. The cell itself stays
                // in the grid until the adapter removes it.
                final ImageView iamgeview = getView(view); //生成动画的view
                if(iamgeview == null) {
                    return;
                }

                CheckBox cb = (CheckBox) view.findViewById(R.id.filter_item_cb);
                final int[] startLocation = new int[2];
                cb.getLocationInWindow(startLocation);

                final Keyword keyword = userKeywordlist.get(position);
                // An id of -1 marks a keyword typed by the user (see onClick). Such keywords are
                // simply removed, never returned to the candidates.
                if (-1 != keyword.keyword_id) {
                    boolean isExit = false;
                    for(int i=0;i < serverKeywordlist.size();i++){
                        if(serverKeywordlist.get(i).name.equals(keyword.name)){
                            isExit = true;
                            break;
                        }
                    }
                    // A server keyword goes back to the candidates only if one with the same name
                    // was in the fetched list. Otherwise it is dropped at once without animation.
                    if(isExit){
                        // The keyword is appended before animating so the target grid has a last
                        // cell to serve as the animation's end point.
                        otherKeywordlist.add(keyword);
                        otherAdapter.notifyDataSetChanged();
                        isMove = true;
                        // The 50 ms delay gives the grid a chance to lay out the appended cell
                        // before its window position is read.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // If no child view is found here, the lookup throws. The catch
                                    // branch then removes the item immediately and clears isMove,
                                    // so the grid is not left locked.
                                    View v=otherGridView.getChildAt(otherGridView.getLastVisiblePosition());
                                    v.getLocationInWindow(endLocation);
                                    MoveAnim(iamgeview, startLocation, endLocation, keyword, userGridView);
                                    // Only marks the position. The item is taken out by remove()
                                    // in MoveAnim's onAnimationEnd.
                                    userAdapter.setRemove(position);
                                } catch (Exception localException) {
                                    userAdapter.setRemove(position);
                                    userAdapter.remove();
                                    isMove = false;
                                }
                            }
                        }, 50L);
                    }else{
                        userAdapter.setRemove(position);
                        userAdapter.remove();
                    }
                } else {
                    userAdapter.setRemove(position);
                    userAdapter.remove();
                }
            }
        });

        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (isMove) {
                    return;
                }
                final ImageView iamgeview = getView(view); //生成动画的view
                if (iamgeview == null) {
                    return;
                }
                CheckBox cb = (CheckBox)view.findViewById(R.id.filter_item_cb);
                final int[] startLocation = new int[2];
                cb.getLocationInWindow(startLocation);

                final Keyword keyword = otherKeywordlist.get(position);
                // This branch mirrors the user-grid listener: append to the target list, animate
                // after 50 ms, and defer the removal from the source list.
                userKeywordlist.add(keyword);
                userAdapter.notifyDataSetChanged();
                isMove = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            View v = userGridView.getChildAt(userGridView.getLastVisiblePosition());
                            v.getLocationInWindow(endLocation);
                            MoveAnim(iamgeview, startLocation, endLocation, keyword, otherGridView);
                            otherAdapter.setRemove(position);
                        } catch (Exception localException) {
                            otherAdapter.setRemove(position);
                            otherAdapter.remove();
                            isMove = false;
                        }
                    }
                }, 50L);
            }
        });

        if (bbm != null) {
            // Swaps the list reference. The adapters read the field on every call, so they pick up
            // the new list after this notify.
            userKeywordlist = bbm.keywords;
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getStatisticPageId(){
        return "social_ndbbmv1_page_review_BBMSaleSkill";
    }

    /**
     * The overlay is built on the decor view so the snapshot can travel across both grids. The
     * animation goes from startLocation to endLocation over 300 ms.
     */
    private void MoveAnim(View paramView, int[] startLocation, int[] endLocation, final Keyword paramKeyword, final GridView paramGridView) {
        int[] mStartLocation = new int[2];
        paramView.getLocationInWindow(mStartLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, paramView, mStartLocation);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        mTranslateAnimation.setDuration(300L);
        AnimationSet mAnimationSet = new AnimationSet(true);
        // With fill-after off, the snapshot is not held at the end position. It is detached in
        // onAnimationEnd anyway.
        mAnimationSet.setFillAfter(false);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mMoveView.startAnimation(mAnimationSet);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation paramAnonymousAnimation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                // Removes the snapshot and the temporary overlay, so no extra view stays on the
                // decor view after a move.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
                // The direction is chosen by the source grid's class. A MultiGridView source
                // refreshes the user grid and completes the pending candidate removal; any other
                // source does the reverse. This depends on which grid the layout declares as a
                // MultiGridView.
                if (paramGridView instanceof MultiGridView) {
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                } else {
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                }
                isMove = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.publish_skill_add) {
            // Whitespace-only input trims to empty and only shows a toast.
            String content = ((EditText) findViewById(R.id.publish_skill_et)).getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(context, R.string.bbm_publishskill_titlenull, Toast.LENGTH_SHORT).show();
            } else {
                Keyword keyword = new Keyword();
                // A new typed keyword gets id -1 and no server id. Duplicate names are allowed
                // here; submit() removes them.
                keyword.keyword_id = -1;
                keyword.name = content;
                userKeywordlist.add(keyword);
                userAdapter.notifyDataSetChanged();
                ((EditText) findViewById(R.id.publish_skill_et)).setText("");
            }
        }
    }

    private ViewGroup getMoveViewGroup() {
        // Adds a full-size LinearLayout (-1 is MATCH_PARENT) over the window content. The caller
        // must remove it again, as onAnimationEnd does.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams moveLayParams = new LinearLayout.LayoutParams(
                -1, -1);
        moveLinearLayout.setLayoutParams(moveLayParams);
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 将选中的item显示成可执行动画的view
     */
    private View getMoveView(ViewGroup mMoveView, View paramView, int[] paramArrayOfInt) {
        // The snapshot is sized to its content (-2 is WRAP_CONTENT) and placed by left and top
        // margins at the given window coordinates.
        int[] moveLocation = paramArrayOfInt;
        int moveX = moveLocation[0];
        int moveY = moveLocation[1];
        mMoveView.addView(paramView);
        LinearLayout.LayoutParams moveParams = new LinearLayout.LayoutParams(
                -2, -2);
        moveParams.leftMargin = moveX;
        moveParams.topMargin = moveY;
        paramView.setLayoutParams(moveParams);
        return paramView;
    }

    /**
     * 生成显示该view截图的ImageView
     */
    private ImageView getView(View v) {
        // The cache is discarded first so the snapshot shows the cell's current look. The cache
        // bitmap is then copied into a new bitmap before caching is turned off.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        ImageView iamgeview = new ImageView(this);
        iamgeview.setImageBitmap(bitmap);
        return iamgeview;
    }

    /**
     * One class serves both grids. A true flag binds it to userKeywordlist, false to
     * otherKeywordlist; it reads the activity fields directly, not a copy.
     */
    private class MyAdapter extends BaseAdapter {

        private boolean flag;

        /**
         * Position waiting to be removed, or -1 when nothing is pending.
         */
        public int remove_position = -1;

        public MyAdapter(boolean flag) {
            this.flag = flag;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            if (flag) {
                return userKeywordlist == null ? 0 : userKeywordlist.size();
            } else {
                // While the keyboard is up, the candidate grid shows at most 8 cells. Example: 20
                // candidates show 8; 5 candidates show 5.
                if (isIMMShow) {
                    return otherKeywordlist == null ? 0 : (otherKeywordlist.size() < 8 ? otherKeywordlist.size() : 8);
                } else {
                    return otherKeywordlist == null ? 0 : otherKeywordlist.size();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            // No item data is exposed. The click listeners index the lists themselves by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bbm_main_filter_popupwindow_item, null);
            }

            CheckBox textview = (CheckBox)convertView.findViewById(R.id.filter_item_cb);
            // The checkbox is display-only, so taps fall through to the grid's item click
            // listener. Its checked state just tells the two grids apart.
            textview.setEnabled(false);
            textview.setClickable(false);
            textview.setFocusable(false);
            if (flag) {
                textview.setChecked(true);
                textview.setText(userKeywordlist.get(position).name);
            } else {
                textview.setText(otherKeywordlist.get(position).name);
                textview.setChecked(false);
            }
            return convertView;
        }

        public void remove() {
            // Does nothing if no removal is pending. After removing, it resets the marker, so a
            // second call removes nothing.
            if (remove_position != -1) {
                if(flag){
                    userKeywordlist.remove(remove_position);
                }else{
                    otherKeywordlist.remove(remove_position);
                }
                remove_position = -1;
                notifyDataSetChanged();
            }
        }

        public void setRemove(int position) {
            remove_position = position;
            // Refreshes the grid while the marked item is still present. The data changes only
            // when remove() runs.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible action with item id 1 and no title; its confirm icon comes from
        // the skin. onOptionsItemSelected reacts to that id.
        MenuItem item = menu.add(0, 1, 200, "");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:
                // An empty selection shows a toast and nothing is sent.
                if (userKeywordlist == null || userKeywordlist.isEmpty()) {
                    Toast.makeText(context, R.string.bbm_publishskill_null, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    submit();
                }
                break;
        }
        return true;
    }

    private void submit() {
        showProgress();
        // Keeps the first keyword of each name and counts the later copies. Example: A, B, A, A
        // gives A, B and a repeat count of 2.
        final List<Keyword> keywords = new ArrayList<Keyword>();
        int i = 0;
        for (Keyword keyword : userKeywordlist) {
            boolean flag = false;
            for (Keyword tempKeyword : keywords) {
                if (keyword.name.equals(tempKeyword.name)) {
                    flag = true;
                    i++;
                    break;
                }
            }
            if (!flag) {
                keywords.add(keyword);
            }
        }
        final int repeatCount = i;

        postCommand(new RequestCommand<Object>() {
            @Override
            public Object execute() throws Exception {
                BBMInfo info = new BBMInfo();
                // An existing entry is updated under its sale_id; otherwise a new one is added.
                // Either way only the deduplicated keywords are sent.
                info.sale_type = 2;
                info.keywords = keywords;
                if (bbm != null) {
                    info.sale_id = bbm.sale_id;
                    return new UploadFileDao().updateSkill(info);
                } else {
                    return new UploadFileDao().addSkill(info);
                }
            }
        }, new CommandCallback<Object>() {
            @Override
            public void onFail(Exception paramAnonymousException) {
                dismissProgress();
                // On failure the progress is hidden and the exception message is shown. The
                // activity stays open so the user can retry.
                Toast.makeText(context, paramAnonymousException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                dismissProgress();
                // Tells the user how many duplicate names were dropped before sending.
                if (repeatCount > 0) {
                    Toast.makeText(context, getString(R.string.bbm_publishskill_repeat, repeatCount), Toast.LENGTH_SHORT).show();
                }
                BBMInfo info = (BBMInfo)paramAnonymousObject;
                // Notifies BBMObservable observers with MainListFragment.TYPE_SELL after marking
                // the observable changed.
                BBMObservable.getInstance().setChanged();
                BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
                if (bbm != null) {
                    // In edit mode the updated entry goes back with result code -1 (RESULT_OK). In
                    // create mode the new entry opens in the detail screen instead.
                    setResult(-1, new Intent().putExtra("bbm_info", info));
                } else {
                    startActivity(new Intent(context, BBMDetailActivity.class).putExtra("TPYE", "TPYE_SKILL").putExtra("bbm_info", info));
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard detection runs through onLayoutChange, registered on the root view whenever the
        // activity resumes.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoftInputUtil.hideSoftInput(context);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom of 0 on either side (no earlier layout yet) is ignored. Example: with a 640 px
        // threshold, bottom going from 1800 to 1000 counts as the keyboard opening. The candidate
        // grid refreshes only when the state actually flips.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) { //窗口高度减少超过阈值，认为输入法弹起
            if(!isIMMShow){
                isIMMShow = true;
                otherAdapter.notifyDataSetChanged();
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) { //窗口高度增加超过阈值，认为输入法关闭
            if(isIMMShow){
                isIMMShow = false;
                otherAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取关键字
     */
    private void getKeyword(final String type, final List<Keyword> list) {
        postCommand(new RequestCommand<Object>() {
            @Override
            public Object execute() throws Exception {
                Map<Object, Object> params = new HashMap<Object, Object>();
                params.put("page", 1);
                params.put("size", 20);
                return new HttpDao().getKeyword(type, params);
            }
        }, new CommandCallback<Object>() {
            @Override
            public void onFail(Exception paramAnonymousException) {
                Toast.makeText(context, paramAnonymousException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object paramAnonymousObject) {
                BaseBean<Keyword> bean = (BaseBean<Keyword>) paramAnonymousObject;
                // A null response or null item list leaves both lists and the grid unchanged.
                if (bean != null && bean.items != null) {
                    list.addAll(bean.items);
                    serverKeywordlist.addAll(bean.items);
                    // When editing, candidates whose names match the entry's keywords are
                    // collected and removed. This keeps already selected keywords out of the
                    // candidate grid.
                    if (bbm != null) {
                        List<Keyword> tempList = new ArrayList<Keyword>();
                        for (Keyword gKeyword : bbm.keywords) {
                            for (Keyword dKeyword : list) {
                                if (dKeyword.name.equals(gKeyword.name)) {
                                    tempList.add(dKeyword);
                                }
                            }
                        }
                        list.removeAll(tempList);
                    }
                    otherAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
