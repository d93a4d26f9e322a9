/*
 * Lays out an optional avatar view on the left, rows of user-info particles to its right (at most
 * three rows), and an optional insert view below those rows. ready() adds the new particle views
 * as children and hides the unused ones. setUserInfoList() then groups the particles into numbered
 * rows and requests a layout. onMeasure runs countHeight/countLineHeight, which simulate the
 * wrapping to get the height and the vertical offsets, and cap particle widths with setMaxWidth.
 * onLayout runs branchLayout with the same wrapping rules. Attaching and detaching register and
 * unregister the view with the injected GroupViewManager.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class UserInfoGroupView extends ViewGroup implements IUserInfoGroupView {
    private static final String TAG = "UserInfoGroupView";
    /**
     * Caps how many info rows are built by listToLine and followed by the wrapping in
     * countLineHeight and branchLayout.
     */
    private static final int MAX_LINE = 3;   // 最大行数
    /**
     * Row keys in mUserViewMap start at 1, and listToLine increments them by one, so the loops
     * that run from START_LINE_NUM to size+START_LINE_NUM-1 visit every row in order.
     */
    private static final int START_LINE_NUM = 1;    // 从第几行开始排列

    /**
     * Horizontal gap between the avatar and the info rows; onLayout and countHeight both add it to
     * the avatar width.
     */
    private final int mMarginLeft;
    /**
     * Vertical gap added after each row; countHeight removes the trailing one from the total.
     */
    private final int mMarginTop;

    /**
     * When nonzero, onMeasure uses it as the measured width instead of the width from the spec.
     */
    private int mSettedWidth;   // set的宽度

    /**
     * Key is the row number, value is that row's particles in display order; listToLine fills it.
     */
    private final Map<Integer, List<IParticle>> mUserViewMap = new HashMap<>();   // 用户信息分行放置
    private View mViewAvatar;   // avatar行放置的view

    @Inject
    GroupViewManager mGroupViewManager;

    @Inject
    ILog mILog;
    private View mInsertView;   // 需要放置的小部件

    private GroupViewManager.MyRequest mMyRequest;   // 关联的请求

    /**
     * Counted again in every measure pass; countLineHeight reads it to decide whether wrapping may
     * open another row.
     */
    private int mLineCount;  // 当前视图的行数
    /**
     * mUserInfoY and mAvatarY are computed in countHeight and read by onLayout, so they reflect
     * the last measure pass.
     */
    private int mUserInfoY; // 用户信息顶部位置
    private int mAvatarY;   // avatar顶部位置

    public UserInfoGroupView(Context context, View insertView, int settedWidth) {
        super(context);
        setId(ViewIdGenerator.generateViewId());
        // Injection must run before mILog is used below and before onAttachedToWindow uses
        // mGroupViewManager.
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        mMarginLeft = getResources().getDimensionPixelSize(R.dimen.user_info_view_group_margin_left);
        mMarginTop = getResources().getDimensionPixelSize(R.dimen.user_info_view_group_margin_top);

        mSettedWidth = settedWidth;
        setWillNotDraw(false);
        // mInsertView is still null here, so a non-null insertView is added as a child right away.
        setInsertView(insertView);
        mILog.d(TAG, "constructor viewId=" + getId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public GroupViewManager.MyRequest getMyRequest() {
        return mMyRequest;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mGroupViewManager.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the rows and vertical offsets before unregistering; mViewAvatar is kept until
        // listToLine runs again.
        clearViews();
        mGroupViewManager.remove(this);
        super.onDetachedFromWindow();
    }

    /**
     * 清除所有
     */
    private void clearViews() {
        mUserViewMap.clear();
        mUserInfoY = 0;
        mAvatarY = 0;
    }

    /**
     * 从第几行开始布局
     *
     * @param list              布局用view
     * @param startIndex        第一个view开始的位置
     * @param startLeft         开始位置
     * @param startTop          顶部位置
     * @param lineNumber        开始行数
     * @param lineRightPosition 行尾位置
     * @param isFirst           是否是第一个
     * @return 布局后的顶部位置
     */
    private int branchLayout(List<IParticle> list, int startIndex, int startLeft, int startTop, int lineNumber,
                              int lineRightPosition, boolean isFirst) {
        int size;
        if (list == null || list.isEmpty()) {
            return startTop;
        }
        int left = startLeft;   // 布局水平方向的位置
        int index = startIndex;   // 类别序号
        int rightMargin = lineRightPosition; // 右边距
        int topMax = 0;  // 这行view的最大高度

        // Width still free on this line; the loop keeps placing particles while the next one's
        // measured width fits.
        float freeSpace = rightMargin - left;   // 剩余的空间
        float nextView;
        size = list.size();
        if (index < size) {   // 是否为最后一个类别
            nextView = list.get(index).getView().getMeasuredWidth();   // 当前宽度
            topMax = list.get(index).getView().getMeasuredHeight();   // 当前最大高度
        } else {
            nextView = 0;
        }

        while (freeSpace >= nextView && index < size) {   // 当前view可放置要放置进来
            // 布局view
            final IParticle currentView = list.get(index);

            if (!isFirst) {
                // The gap between two neighbouring particles comes from ViewUtil and depends on
                // both of them; the first particle of a line gets no leading gap.
                left += ViewUtil.getUserInfoMargin(getContext(), list.get(index - 1), currentView);  // 左边距
            }
            isFirst = false;
            layoutIParticle(currentView, left, startTop, currentView.getView().getMeasuredWidth(),
                    currentView.getView().getMeasuredHeight());
            if (index < size - 1) {
                nextView = index + 1 >= size ? 0 : list.get(index + 1).getView().getMeasuredWidth();
            }
            left += currentView.getView().getMeasuredWidth();
            freeSpace = rightMargin - left;   // 剩余的空间
            // The gap to the following particle is taken off the free space in advance, so the
            // next loop check counts width plus gap.
            if (index + 1 < size) {
                freeSpace -= ViewUtil.getUserInfoMargin(getContext(), currentView, list.get(index + 1));
            }
            if (currentView.getView().getMeasuredHeight() > topMax) {   // 调整最大高度
                topMax = currentView.getView().getMeasuredHeight();
            }
            index++;
            // A particle whose width was capped in countLineHeight takes the rest of the line, so
            // nothing else is placed after it.
            if (currentView.hasSetMaxWidth()) { // 设置了最大宽度
                freeSpace = 0;
                break;
            }
        }
        // Reached only when the first particle of the list did not fit at all; it is still placed,
        // using its measured width, and the line is treated as full.
        if (index == 0) {
            final IParticle currentView = list.get(0);
            final View view = currentView.getView();
            layoutIParticle(currentView, left, startTop, view.getMeasuredWidth(), view.getMeasuredHeight());
            topMax = topMax < view.getMeasuredHeight() ? view.getMeasuredHeight() : topMax;
            freeSpace = 0;
            index++;
        }

        // Particles are left over. The first auto particle from here on decides whether wrapping
        // continues; non-auto particles before it are skipped and stay unplaced.
        if (index < size) {
            // 判断是否需要换行
            final IParticle currentView = list.get(index);
            boolean hasNext = false;    // 后续行是否有自动出现的view
            View besideView = currentView.getView(); // 换行标识view
            int autoIndex = 0;  // 自动出现的view的序号
            for (int i = index; i < size; i++) {
                final IParticle view = list.get(i);
                if (view.isAuto()) {
                    hasNext = true;
                    besideView = view.getView();
                    autoIndex = i;
                    break;
                }
            }
            if (hasNext) {
                if (lineNumber < MAX_LINE) { // 行数小于最大行数
                    lineNumber = lineNumber + 1;
                    int lineHeight = besideView.getMeasuredHeight() > topMax ? besideView.getMeasuredHeight() : topMax;
                    // Recurses to lay out the next line from the auto particle. The line height is
                    // the larger of this line's tallest particle and the auto particle, plus
                    // mMarginTop, and the recursive call returns the final top.
                    startTop = branchLayout(list, autoIndex, startLeft, startTop + lineHeight + mMarginTop, lineNumber,
                            rightMargin, true);
                } else if (lineNumber == MAX_LINE && freeSpace > 0) { // 已达最大行数
                    int leftOffset = left;
                    if (index - 1 >= 0) {
                        leftOffset += ViewUtil.getUserInfoMargin(getContext(), list.get(index - 1), currentView);  // 左边距
                    }
                    layoutIParticle(currentView, leftOffset, startTop, currentView.getView().getMeasuredWidth(),
                            currentView.getView().getMeasuredHeight());
                    startTop += topMax;
                    startTop += mMarginTop;
                }
            } else if (freeSpace > 0) {
                int leftOffset = left;
                if (index - 1 >= 0) {
                    leftOffset += ViewUtil.getUserInfoMargin(getContext(), list.get(index - 1), currentView);  // 左边距
                }
                layoutIParticle(currentView, leftOffset, startTop, currentView.getView().getMeasuredWidth(),
                        currentView.getView().getMeasuredHeight());
                startTop += topMax;
                startTop += mMarginTop;
            } else {
                startTop += topMax;
                startTop += mMarginTop;
            }
        } else {
            startTop += topMax;
            startTop += mMarginTop;
        }

        // 隐藏未显示的view
        for (IParticle iParticle : list) {
            if (!iParticle.isVisibility()) {
                iParticle.getView().setVisibility(GONE);
            }
        }
        return startTop;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mViewAvatar != null) {
            // The avatar always sits at x=0; mAvatarY centres it vertically when the info rows are
            // taller.
            layoutView(mViewAvatar, 0, mAvatarY, mViewAvatar.getMeasuredWidth(), mViewAvatar.getMeasuredHeight());
        }
        int startTop = mUserInfoY;    // 布局view的顶部位置
        int startLeft = 0;  // 布局view的左边位置
        if (mViewAvatar != null) {
            // Info rows start right of the avatar. For example, a 48px avatar with a 10px margin
            // gives startLeft 58.
            startLeft += mViewAvatar.getMeasuredWidth();    // 初始化left的值
            startLeft += mMarginLeft;
        }
        if (mUserViewMap != null) {
            for (int i = START_LINE_NUM; i < mUserViewMap.size()+START_LINE_NUM; i++) {
                int lineRightPosition = getMeasuredWidth();

                // 把view分配到个区间
                List<IParticle> list = mUserViewMap.get(i);
                // Each row starts at the top returned for the previous row, so the rows stack;
                // every row gets the full measured width as its right edge.
                startTop = branchLayout(list, 0, startLeft, startTop, i, lineRightPosition, true);
            }
        }
        if (mInsertView != null) {
            // The insert view goes below the last row and is aligned with the info column, not
            // under the avatar.
            layoutView(mInsertView, startLeft, startTop, mInsertView.getMeasuredWidth(), mInsertView.getMeasuredHeight());
        }
    }

    private void layoutIParticle(IParticle iParticle, int left, int top, int width, int height) {
        iParticle.setVisibility(true);
        layoutView(iParticle.getView(), left, top, width, height);
    }

    private void layoutView(View view, int left, int top, int width, int height) {
        view.layout(left, top, left + width, top + height);
    }

    /**
     * Receives a pixel width from onMeasure, used as the right edge of every row, and returns the
     * view's height in pixels.
     */
    private int countHeight(int widthMeasureSpec) {
        mLineCount = 0;
        // This default height remains only when there are no info rows but an avatar or insert
        // view exists; the insert view height is added to it.
        int resultHeight = getResources().getDimensionPixelSize(R.dimen.user_info_view_group_default_avatar_size);
        if (mUserViewMap.isEmpty() && mViewAvatar == null && mInsertView == null) {
            return 0;
        }
        if (!mUserViewMap.isEmpty()) {
            resultHeight = 0;
            for (int i = START_LINE_NUM; i < mUserViewMap.size()+START_LINE_NUM; i++) {
                int left = 0;   // 初始化left
                // Each row starts where the previous row ended, because countLineHeight returns
                // the running bottom, margin included.
                int top = resultHeight;    // 初始化top
                int lineRightPosition = widthMeasureSpec;   // 右侧位置

                if (mViewAvatar != null) { // 是否第一行
                    left += mViewAvatar.getMeasuredWidth();    // 初始化left的值
                    left += mMarginLeft;
                }
                mLineCount++;
                resultHeight = countLineHeight(mUserViewMap.get(i), 0, left, top, lineRightPosition, true);
            }
            // Drops the mMarginTop that countLineHeight added after the last row.
            resultHeight = resultHeight > 0 ? resultHeight - mMarginTop : resultHeight;
        }

        if (mInsertView != null) {
            resultHeight += mInsertView.getMeasuredHeight() + mMarginTop;
            mLineCount++;
        }

        int avatarHeight = mViewAvatar != null ? mViewAvatar.getMeasuredHeight() : 0;

        // With three or more lines both columns are top-aligned. Otherwise the shorter column is
        // centred: a 100px avatar beside 60px of rows gives mUserInfoY=(100-60)/2=20.
        if (mLineCount >= 3) {
            mAvatarY = 0;
            mUserInfoY = 0;
        } else if (avatarHeight > resultHeight) {
            mAvatarY = 0;
            mUserInfoY = (avatarHeight - resultHeight) / 2;
        } else {
            mUserInfoY = 0;
            mAvatarY = (resultHeight - avatarHeight) / 2;
        }

        if (avatarHeight > resultHeight) {
            resultHeight = avatarHeight;
        }

        return resultHeight;
    }

    /**
     * 当前行有几个view，当前行高度是多少
     * @param manyViews view的集合
     * @param index view集合的下表
     * @param left 左边起始位置
     * @param top 顶部起始位置
     * @param lineRightNumber 右边尾部位置
     * @param isAdd 是否是第一次插入
     * @return 累计高度
     */
    private int countLineHeight(List<IParticle> manyViews, int index, int left, int top, int lineRightNumber, boolean isAdd) {
        // Mirrors the wrapping in branchLayout but only sums heights and caps widths. The results
        // of setMaxWidth and of the recursive mLineCount increments are what layout then follows.
        int resultHeight;
        int topMax; // 当前行高
        float freeSpace = lineRightNumber - left;   // 剩余空间
        int size;

        if (manyViews == null || manyViews.size() == 0) {
            return 0;
        }

        float nextView ;
        if (index < manyViews.size()) {   // 是否为最后一个类别
            nextView = manyViews.get(index).getView().getMeasuredWidth();   // 当前宽度
            topMax = manyViews.get(index).getView().getMeasuredHeight();   // 当前最大高度
        } else {
            nextView = 0;
            topMax = 0;
        }

        size = manyViews.size();
        resultHeight = top;
        // Every particle in the row is reset before it is evaluated, so caps from an earlier pass
        // are not carried into this one.
        for (IParticle manyView : manyViews) {
            manyView.reset();
        }
        int position = left;    // 当前排列到的水平位置
        // position adds each particle's width plus the gap to its successor, so freeSpace already
        // allows for the next particle's leading gap.
        while (freeSpace >= nextView && index < manyViews.size()) {   // 剩下的空间能放的下当前view
            final IParticle currentView = manyViews.get(index);
            if(index < manyViews.size()-1) {
                nextView = index + 1 >= manyViews.size() ? 0 : manyViews.get(index + 1).getView().getMeasuredWidth();
            }
            position += currentView.getView().getMeasuredWidth();
            if (index + 1 < manyViews.size()) {
                position += ViewUtil.getUserInfoMargin(getContext(), currentView, manyViews.get(index + 1));  // 左边距
            }
            freeSpace = lineRightNumber - position;
            topMax = currentView.getView().getMeasuredHeight() > topMax ? currentView.getView().getMeasuredHeight() : topMax;
            index++;
        }
        // The first particle alone is wider than the line, so it is capped to the free width and
        // the line counts as full.
        if (index == 0 && index < manyViews.size()) {
            final IParticle currentView = manyViews.get(0);
            currentView.setMaxWidth(freeSpace);
            freeSpace = 0;
            topMax = currentView.getView().getMeasuredHeight() > topMax ? currentView.getView().getMeasuredHeight() : topMax;
            index++;
        }


        if (index < manyViews.size()) {
            // 判断是否换行
            final IParticle currentView = manyViews.get(index);
            boolean isAuto = false;    // 后续行是否有自动出现的view
            IParticle besideView = currentView; // 换行标识view
            int autoIndex = 0;  // 自动出现的view的序号
            for (int i = index; i < size; i++) {
                final IParticle view = manyViews.get(i);
                if (view.isAuto()) {
                    isAuto = true;
                    besideView = view;
                    autoIndex = i;
                    break;
                }
            }
            // Row height includes the auto particle that starts the next line, matching the
            // lineHeight that branchLayout uses.
            topMax = besideView.getView().getMeasuredHeight() > topMax ? besideView.getView().getMeasuredHeight() : topMax;
            resultHeight += topMax;
            resultHeight += mMarginTop;
            if (isAuto) {
                top = resultHeight;    // 初始化top
                int rightPosition = lineRightNumber;   // 右侧位置

                // Another line is allowed: mLineCount grows and the count continues from the auto
                // particle on a new line starting at the same left.
                if (mLineCount < MAX_LINE) { // 行数小于最大行数
                    mLineCount++;
                    return countLineHeight(manyViews, autoIndex, left, top, rightPosition, true);
                }
                // On the last line, the particle that did not fit is capped to the remaining width
                // so it can be shown truncated.
                if (mLineCount == MAX_LINE) {
                    // 行数达到最大 向前压缩文字个数
                    currentView.setMaxWidth(freeSpace);
                }
                return resultHeight;
            } else {
                // With no auto particle ahead, the next particle is capped to the leftover width;
                // branchLayout places it only if freeSpace is positive.
                currentView.setMaxWidth(freeSpace);
                return resultHeight;
            }
        } else {
            resultHeight += topMax;
            resultHeight += mMarginTop;
            return resultHeight;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because countHeight and countLineHeight read their measured
        // sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mSettedWidth != 0) {
            widthSpecSize = mSettedWidth;
        }
        int height;
        // The given height is used as is when the mode read from heightMeasureSpec is EXACTLY;
        // otherwise the height comes from the wrapping count.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = countHeight(widthSpecSize);   // 计算高度
        }
        setMeasuredDimension(widthSpecSize, height);
    }

    /**
     * Logs the request key and particle view ids, attaches the new particle views, hides the
     * unused ones, then rebuilds the rows from newList.
     */
    public void ready(IViewManagerG.IRequest request, @NonNull List<IParticle> newList, @NonNull Collection<IParticle> unused) {
        mILog.d(TAG, "ready viewId=" + getId() + ", cmp=" + request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid()
                + ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams()) + ", newList=" + Util.getViewIdString(newList)
                + ", unused=" + Util.getViewIdString(unused));
        for (IParticle iParticle : newList) {
            final View view = iParticle.getView();
            view.setVisibility(VISIBLE);
            // Views that already have a parent are not added again, so repeated ready calls on the
            // same particles do not add duplicates.
            safeAddView(view);
        }
        for (IParticle iParticle : unused) {
            iParticle.getView().setVisibility(GONE);
        }

        setUserInfoList(newList);
    }

    @Override
    public void setInsertView(View iInsertView) {
        // Only a different view triggers the swap: the old one is removed, the new one is attached
        // if it has no parent, and a redraw is posted.
        if (mInsertView != iInsertView) {
            removeView(mInsertView);
            mInsertView = iInsertView;
            safeAddView(mInsertView);
            postInvalidate();
        }
    }

    public void setMyRequest(GroupViewManager.MyRequest myRequest) {
        mMyRequest = myRequest;
    }

    /**
     * Padding is ignored, and the layout code always starts at coordinates 0 without reading
     * padding.
     */
    @Override
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        // no need
    }

    /**
     * Skips null and views that already have a parent, since addView would not accept a view that
     * is already attached to a parent.
     */
    private void safeAddView(View view) {
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }

    /**
     * This group does not scroll, so children show their pressed state without delay.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * 初始化view排列
     *
     * @param particles 要显示的view
     */
    public void setUserInfoList(List<IParticle> particles) {
        // Clears the old rows and offsets, rebuilds the rows, and requests a layout so that
        // measuring and positioning run again with the new rows.
        clearViews();
        listToLine(particles);
        requestLayout();
    }


    @Override
    public void setWidth(int mWidth) {
        // Requests a layout, so the new width is used at the next measure.
        if (mSettedWidth != mWidth) {
            this.mSettedWidth = mWidth;
            requestLayout();
        }
    }

    /**
     * Splits particles into rows. Type 1 becomes the avatar, a mono particle gets a row of its
     * own, and others share a row. For [avatar, A, B, M(mono), C]: row1=[A,B], row2=[M], row3=[C].
     */
    private void listToLine(List<IParticle> particles) {
        mUserViewMap.clear();
        mViewAvatar = null;
        if (particles == null || particles.size() <= 0) {
            return;
        }
        int i = START_LINE_NUM; // 从第几行开始显示
        for (IParticle u : particles) {
            final View view = u.getView();
            view.setVisibility(VISIBLE);
            // Each particle starts out unplaced; layoutIParticle sets it visible only if
            // branchLayout places it.
            u.setVisibility(false);
            List<IParticle> views = mUserViewMap.get(i);
            if (views == null) {
                views = new ArrayList<>();
            }
            if (u.getType() == 1) {    // 头像类型
                mViewAvatar = view;
            } else {
                if (u.isMono()) {
                    // A mono particle that would need a row past the third stops the loop, so it
                    // and every later particle are dropped.
                    if (i == MAX_LINE) {    // 第三行要放置独占一行的将会被丢弃
                        return;
                    }
                    // A mono particle stays on row 1 only if nothing has been placed yet;
                    // otherwise it opens the next row.
                    if (mUserViewMap.size() != 0) {
                        i++;
                    }
                    List<IParticle> listMono = new ArrayList<>();
                    listMono.add(u);
                    mUserViewMap.put(i, listMono);
                } else {
                    // A normal particle that follows a mono row opens a new row, or ends the loop
                    // when the mono row is already the third.
                    if (!views.isEmpty() && views.get(0).isMono()) {
                        if (i == MAX_LINE) {
                            return;
                        }
                        i++;
                        views = new ArrayList<>();
                    }
                    views.add(u);
                    mUserViewMap.put(i, views);
                }
            }
        }
    }

}
