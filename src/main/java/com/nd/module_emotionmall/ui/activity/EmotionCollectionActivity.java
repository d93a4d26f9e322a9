/*
 * Shows the user's collected emotions in a four-column grid with pull-to-refresh, and an edit mode
 * for deleting selected ones. onCreate inflates the layout, initViews builds the list, adapter and
 * listeners, and initPresenter creates EmoticonCollectPresenter once and calls initView on it.
 * Results come back through the CollectionView callbacks: onSelectionChanged refills the list, and
 * onEmotionsDeleted removes ids and leaves edit mode. The edit menu item's title doubles as the
 * mode flag ("Edit" versus "Cancel"), and editState and the bottom delete bar are kept in step
 * with it. onRefresh calls initPresenter again to reload.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.adapter.EmotionCollectionAdapter;
import com.nd.module_emotionmall.ui.adapter.GridSpacingItemCollection;
import com.nd.module_emotionmall.ui.contract.EmotionSaveView;
import com.nd.module_emotionmall.ui.presenter.EmoticonCollectPresenter;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EmotionCollectionActivity extends CommonBaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, EmotionSaveView.CollectionView {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter; onSelectionChanged fills it in place with
     * clear and addAll instead of assigning a new list.
     */
    ArrayList<String> emotions = new ArrayList<>();
    EmotionCollectionAdapter adapter;
    private View deleteLayout;
    private TextView deleteHint;
    TextView deleteButton;
    EmotionSaveView presenter;
    private MenuItem editMenuItem;
    private final int modeNormal = 0;
    private final int modeEdit = 1;
    /**
     * Mirrors the edit menu title: modeEdit while the delete bar is shown, modeNormal otherwise.
     */
    int editState = modeNormal;

    public EmotionCollectionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The presenter is created only on the first call, but initView runs on every call, including
     * each pull-to-refresh through onRefresh.
     */
    private void initPresenter() {
        if (presenter == null) {
            //注入具体的实现Presenter
            presenter = new EmoticonCollectPresenter(this);
        }
        //初始化Presenter关联到的View
        presenter.initView(this);
    }


    /**
     * Convenience entry point that starts this screen from any Activity.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, EmotionCollectionActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        //初始化控件
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//显示Home按钮
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.emotionmall_collection_emotion);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        //设置SwipeRefreshLayout下拉刷新距离顶部的偏移参数，true控制动画是否有缩放效果
        refreshLayout.setProgressViewOffset(true, 0, 50);

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Four emotions per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemCollection(this));
        //正在加载
        refreshLayout.setRefreshing(true);
        adapter = new EmotionCollectionAdapter(this, emotions);
        recyclerView.setAdapter(adapter);

        // Each listener is given this activity so it can call back into it.
        adapter.setAddListener(new EmotionCollectionListener(this));
        adapter.setOnItemClickListener(new CollectionItemClickListener(this));

        deleteHint = (TextView) findViewById(R.id.tv_delete_content);
        deleteButton = (TextView) findViewById(R.id.btn_delete_content);
        deleteLayout = findViewById(R.id.ll_delete_content);
        adapter.setSelectionListener(new CollectionSelectionListener(this));
        deleteButton.setOnClickListener(new CollectionDeleteClickListener(this));
    }

    /**
     * The edit item is enabled only when the adapter exists and holds at least one item; after the
     * last emotion is deleted, for example, Edit becomes disabled. The call does nothing until
     * onPrepareOptionsMenu has found the item.
     */
    private void updateEditMenu() {
        if (editMenuItem != null) {
            if (adapter != null && (adapter == null || adapter.getItems().size() != 0)) {
                editMenuItem.setEnabled(true);
            } else {
                editMenuItem.setEnabled(false);
            }
            toolbar.invalidate();
        }
    }

    /**
     * The confirm listener receives the context and the list of emotions to delete; the dialog is
     * shown only if it is not already showing.
     */
    public void showDeleteDialog(Context context, ArrayList list) {
        IOSDialog dialog = new IOSDialog.Builder(context)
                .setTitle(R.string.emotionmall_delete_selected_emotions)
                .setPositiveButton(R.string.emotionmall_delete, new CollectionDeleteConfirmListener(this, context, list))
                .setNegativeButton(R.string.emotionmall_cancel, new CollectionDialogDismissListener(this))
                .create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Stops the refresh spinner in case this callback ends a load, refreshes the menu state and
     * shows the file path in a toast.
     */
    @Override
    public void onEmotionSelected(String filePath) {
        //重置刷新状态
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        //更新菜单
        updateEditMenu();
        Toast.makeText(this, filePath, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectionChanged(List<String> emotions) {
        //重置刷新状态
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            this.emotions.clear();
            if (emotions != null && !emotions.isEmpty()) {
                this.emotions.addAll(emotions);
            }
            adapter.notifyDataSetChanged();
        }
        //更新菜单
        updateEditMenu();
    }

    @Override
    public void onEmotionsDeleted(List<String> emotionIds) {
        //删除表情的回调
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            // removeAll matches by String equality, so adapter items are removed wherever they
            // equal one of the returned ids.
            adapter.getItems().removeAll(emotionIds);
            adapter.notifyDataSetChanged();
        }
        //如果bottomlayout显示,执行取消按钮的事件
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.GONE);
            if (editMenuItem != null) {
                editMenuItem.setTitle(R.string.emotionmall_edit);
                editState = modeNormal;
                deleteLayout.setVisibility(View.GONE);
            }
        }
        //更新菜单
        updateEditMenu();
        Toast.makeText(this, R.string.emotionmall_move_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews can find its views, and initViews must run
        // before initPresenter, because the callbacks use refreshLayout without a null check.
        setContentView(R.layout.emotionmall_activity_collection);
        initViews();
        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_emotion_collections, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放Presenter中相应的资源
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The edit item's current title decides the step: "Edit" enters edit mode and "Cancel"
        // leaves it; a null title does nothing.
        if (id == android.R.id.home) {
            //点击返回键回退Activity (android按钮)
            onBackPressed();
        } else if (id == R.id.action_collection_edit) {
            CharSequence title = item.getTitle();
            if (title != null) {
                if (title.equals(getString(R.string.emotionmall_edit))) {
                    item.setTitle(R.string.emotionmall_cancel);
                    editState = modeEdit;
                    deleteLayout.setVisibility(View.VISIBLE);
                    if (emotions != null && !emotions.isEmpty()) {
                        // The count is formatted into the resource string and rendered as HTML;
                        // with 12 emotions the string gets 12. With no emotions the hint keeps its
                        // previous text.
                        String message = String.format(getString(R.string.emotionmall_collection_count), emotions.size());
                        deleteHint.setText(Html.fromHtml(message));
                    }
                } else if (title.equals(getString(R.string.emotionmall_cancel))) {
                    item.setTitle(R.string.emotionmall_edit);
                    editState = modeNormal;
                    deleteLayout.setVisibility(View.GONE);
                }

                //清空选择列表，仅在存在选择时执行
                if (adapter != null && adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                    adapter.clearSelected();
                }
                updateEditMenu();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The edit item is taken from the toolbar's menu the first time the menu is prepared and
        // then cached; until then editMenuItem is null.
        if (editMenuItem == null) {
            //toolbar上的编辑按钮
            editMenuItem = toolbar.getMenu().findItem(R.id.action_collection_edit);
        }
        updateEditMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh leaves edit mode only when the delete bar is visible, and the selection
        // is cleared only on that path.
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.GONE);
            if (editMenuItem != null) {
                editMenuItem.setTitle(R.string.emotionmall_edit);
                editState = modeNormal;
                deleteLayout.setVisibility(View.GONE);
                //删除所有的选择
                if (adapter != null && adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                    adapter.clearSelected();
                }
            }
        }
        // Reload by running initPresenter again, which calls initView on the existing presenter.
        initPresenter();
    }
}
