/*
 * Wraps every subclass layout in a shared header layout. setContentView inflates the head layout
 * and sets up the Toolbar with a centered title TextView, back navigation and an optional menu. It
 * then inflates the subclass layout into the InterceptableCoordinatorLayout container. Title
 * clicks go to expandDropMenu, back clicks to onHeadBackClick and menu clicks to menuItemClick.
 * setInterceptTouchEvent toggles that container for BaseActivity's guide overlay. The title
 * helpers need setContentView to have run, since the title view is created there.
 */
package com.nd.photomeet.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;
import com.nd.photomeet.ui.customview.InterceptableCoordinatorLayout;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class HeadActivity extends BaseActivity{

    public Toolbar mToolbar;
    private TextView mToolbarTitle;
    private Menu mMenu;

    public HeadActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The requested layout is not used here; it is inflated into the container further down.
        super.setContentView(R.layout.photomeet_activity_head);

        InterceptableCoordinatorLayout mInterceptableLayout = (InterceptableCoordinatorLayout)findViewById(R.id.ll_head_cotainer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // The title view is created even when the layout has no toolbar.
        initTitleView();

        if (mToolbar != null) {
            mToolbar.setTitle("");
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mToolbar.addView(mToolbarTitle, layoutParams);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onHeadBackClick();
                }
            });

            // A return of 0 means no menu. onMenuCreated runs after mMenu is set, so getMenuItem
            // already works inside it.
            if (getMenuLayout() != 0) {
                mToolbar.inflateMenu(getMenuLayout());
                mMenu = mToolbar.getMenu();
                onMenuCreated();
                mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return menuItemClick(item);
                    }
                });
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with the container only for layout params, then attached only if the container
        // exists.
        View v = layoutInflater.inflate(layoutResID, mInterceptableLayout, false);
        if (mInterceptableLayout != null) {
            mInterceptableLayout.addView(v);
        }
    }

    private void initTitleView() {
        mToolbarTitle = new TextView(this);
        mToolbarTitle.setSingleLine(true);
        mToolbarTitle.setGravity(Gravity.CENTER);
        // The dimension, read in pixels, is converted with EntUiUtil.px2dip and passed to
        // setTextSize, which reads it as sp.
        mToolbarTitle.setTextSize(EntUiUtil.px2dip(this, getResources().getDimension(R.dimen.fontsize1)));

        int skinColor = 0;
        if (AppFactory.instance().isInited()) {
            skinColor = CommonSkinUtils.getColor(R.color.navigation_title_main_color);
        }

        // A skin color of 0, including the case where AppFactory is not initialized, falls back to
        // the resource color.
        if (skinColor == 0) {
            mToolbarTitle.setTextColor(getResources().getColor(R.color.navigation_title_main_color));
        }
        else {
            mToolbarTitle.setTextColor(skinColor);
        }

        mToolbarTitle.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                expandDropMenu();
            }
        });
    }

    protected abstract void expandDropMenu();

    /**
     * 设置title 最大长度16
     */
    protected void requireHeadTitleMaxLength() {
        // Titles longer than 16 characters are cut by the filter.
        mToolbarTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    protected void requireHeadTitleEllipsize() {
        mToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    protected void setHeadTitleRightDrawable(int drawableResId) {
        Drawable drawable = UiUtil.getDrawableAndSetupBoundsCompat(this, drawableResId);
        mToolbarTitle.setCompoundDrawables(null, null, drawable, null);
        // On API 17 and up the drawable is also set as the relative end drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mToolbarTitle.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    protected void setHeadTitle(@StringRes int resId) {
        setHeadTitle(getString(resId));
    }

    protected void setHeadTitle(String title) {
        // A null title is shown as empty text.
        if (title == null) {
            mToolbarTitle.setText("");
        }
        else {
            mToolbarTitle.setText(title);
        }
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    protected void setHeadBackground(@DrawableRes int drawableResId){
        setHeadBackground(UiUtil.getDrawableCompat(this, drawableResId));
    }

    protected void setHeadBackground(Drawable drawable) {
        UiUtil.setBackgroundCompat(mToolbar, drawable);
    }

    protected void setHeadBackIcon(@DrawableRes int drawableResId){
        setHeadBackIcon(UiUtil.getDrawableCompat(this, drawableResId));
    }

    protected void setHeadBackIcon(Drawable drawable) {
        mToolbar.setNavigationIcon(drawable);
    }

    //region: MenuItem

    protected int getMenuLayout(){
        return 0;
    }

    public MenuItem getMenuItem(int menuId) {
        // Menu.getItem takes a position, so the argument is an index into the menu. It returns
        // null when no menu was inflated.
        return mMenu == null ? null : mMenu.getItem(menuId);
    }

    protected boolean menuItemClick(MenuItem item){
        return false;
    }

    protected abstract void onMenuCreated();

    /**
     * isGuideViewShow is the subclass's setting, not whether an overlay is currently attached.
     */
    protected void onHeadBackClick(){

        //引导页显示时不关闭页面
        if(isGuideViewShow()) {
        }else {
            finish();
        }
    }

    /**
     * 获取ToolBar 高度
     */
    protected int getToolBarHeight(){
        //创建时不能马上获得ToolBar,要等到ToolBar已经在屏幕上才可以
        return mToolbar.getHeight();
    }

    @Override
    protected void setInterceptTouchEvent(boolean isNeedToIntercept) {

        // Looked up on each call, so this does nothing before setContentView has built the
        // container.
        InterceptableCoordinatorLayout mInterceptableLayout = (InterceptableCoordinatorLayout) findViewById(R.id.ll_head_cotainer);
        if (mInterceptableLayout != null) {
            mInterceptableLayout.setIsInterceptable(isNeedToIntercept);
        }
    }
}
