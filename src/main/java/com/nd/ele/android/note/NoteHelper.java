/*
 * Maps component page URIs of the note module to activities and opens them. getPage checks the
 * protocol and page name and picks the target activity; for the add and edit pages it also writes
 * a type entry into the URI's parameter map. goPage runs getPage first to reject unknown pages,
 * then reads the parameters, checks the ones each screen needs and launches that screen. Both
 * methods change the caller's PageUri, starting by filling in a parameter map when it has none.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.ele.android.note.constant.NoteBundleKey;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.test.NoteTestActivity;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;

/**
 * 笔记帮助类 <br/>
 * 映射页面与componnet页面，
 */
public class NoteHelper {

    /**
     * 日志TAG
     */
    public static final String TAG = "Note";

    /**
     * uri斜线之前的部分
     */
    public static final String URI_START = "cmp://com.nd.sdp.component.ele-note/";

    /**
     * Page name of the user center login page; CMP_PAGE_LOGIN appends it together with a query
     * that turns guest mode off.
     */
    public static final String PAGE_NAME_LOGIN = "login";

    public static final String CMP_PAGE_LOGIN = "cmp://com.nd.sdp.uc_component/"
            + PAGE_NAME_LOGIN
            + "?open_guest_mode=false";
    /******* 笔记 begin */
    /**********************************
     * 页面类型
     *********************************/
    /**
     * 添加笔记 & 编辑笔记
     */
    public static final String TYPE = "type";

    /**
     * Values that getPage writes under TYPE. goPage compares against TYPE_ADD to decide between
     * building a new note from the target parameters and loading an existing note by id.
     */
    public static final String TYPE_ADD = "add";

    /**
     * 添加笔记
     */
    public static final String PAGE_NAME_ADD_NOTE = "add_note";

    public static final String TYPE_EDIT = "edit";

    /**
     * 编辑笔记
     */
    public static final String PAGE_NAME_EDIT_NOTE = "edit_note";

    /**********************************
     * 笔记相关页面
     *********************************/

    /**
     * 我的笔记本
     */
    public static final String CMP_PAGE_MY_NOTE = "cmp://com.nd.sdp.component.ele-note/my_note";

    public static final String PAGE_NAME_MY_NOTE = "my_note";

    /**
     * 笔记本相关
     */
    public static final String PAGE_NAME_MY_NOTE_BOOK = "my_note_book";

    /**
     * 笔记测试页面
     */
    public static final String PAGE_NAME_TEST = "test";

    /******* 笔记 end */

    public NoteHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gives a PageUri without parameters a one-entry map, so the later getParam().get and put
     * calls in getPage and goPage do not hit a null map. An existing map, even an empty one, is
     * kept as it is.
     */
    private static void makeParamMapNotNull(PageUri pageUri) {
        if (pageUri != null
                && pageUri.getParam() == null) {//参数为空时补一个非空的map
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("notnull", "notnull");
            pageUri.setParam(paramMap);
        }
    }

    /**
     * 通过pageUri获取page
     *
     * @param context
     * @param pageUri
     * @param componentBase
     * @return
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        PageWrapper pageWrapper = null;
        if (pageUri == null
                || context == null
                || componentBase == null) {
            return pageWrapper;
        }

        // Filled in before the page-name checks because the add and edit branches write into the
        // map.
        makeParamMapNotNull(pageUri);
        // Only the cmp protocol is handled. Any other protocol, or a page name that matches none
        // of the branches below, leaves the result null.
        if (!"cmp".equals(pageUri.getProtocol())) {
            return pageWrapper;
        }

        if (PAGE_NAME_MY_NOTE.equals(pageUri.getPageName())) {//笔记首页
            pageWrapper = new PageWrapper(MyAndAllNoteActivity.class.getName(), pageUri);
        } else if (PAGE_NAME_ADD_NOTE.equals(pageUri.getPageName())) {//添加笔记
            //由于是传递1个NoteVo对象，所以 用type类型区分
            pageUri.getParam().put(TYPE, TYPE_ADD);
            // The type entry above has now overwritten any type the caller sent, so goPage always
            // sees add for add_note and edit for edit_note.
            pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
        } else if (PAGE_NAME_EDIT_NOTE.equals(pageUri.getPageName())) {//编辑笔记

            //由于是传递 1个NoteVo对象，所以 用type类型区分
            pageUri.getParam().put(TYPE, TYPE_EDIT);
            pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
        } else if (PAGE_NAME_MY_NOTE_BOOK.equals(pageUri.getPageName())) {//笔记本
            // Example: unit_id "u1" opens BookListActivity, while a missing or empty unit_id opens
            // NoteListActivity. The required note_book_id is only checked later, in goPage.
            if (pageUri.getParam() == null
                    || TextUtils.isEmpty(pageUri.getParam().get(NoteBundleKey.UNIT_ID))) {
                // 没有单元ID时进入笔记列表
                pageWrapper = new PageWrapper(NoteListActivity.class.getName(), pageUri);
            } else {
                // 有单元ID时进入该单元下的笔记本列表
                pageWrapper = new PageWrapper(BookListActivity.class.getName(), pageUri);
            }
        } else if (PAGE_NAME_TEST.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(NoteTestActivity.class.getName(), pageUri);
        }
        return pageWrapper;
    }

    /**
     * 跳转到pageUri对应的页面
     * @param context
     * @param pageUri
     * @param componentBase
     * @return 是否成功跳转
     */
    public static boolean goPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        // Returns false when nothing was launched. That happens for a null context or URI, for no
        // matching page (a null component also makes getPage return null), or for missing required
        // parameters.
        boolean isSuccess = false;
        if (context == null
                || pageUri == null
                || getPage(context, pageUri, componentBase) == null) {//无匹配page返回false
            return isSuccess;
        }

        makeParamMapNotNull(pageUri);
        // The second getPage call yields the same wrapper as the first, since it only rewrites the
        // same type entry into the map.
        PageWrapper pageWrapper = getPage(context, pageUri, componentBase);
        // Each value is null when its key is absent; not every screen uses all of them.
        final String targetId = pageUri.getParam().get(NoteBundleKey.TARGET_ID);
        final String bizUrl = pageUri.getParam().get(NoteBundleKey.BIZ_URL);
        final String targetName = pageUri.getParam().get(NoteBundleKey.TARGET_NAME);
        final String bizData = pageUri.getParam().get(NoteBundleKey.BIZ_DATA);
        final String otherData = pageUri.getParam().get(NoteBundleKey.OTHER_DATA);
        final String bizView = pageUri.getParam().get(NoteBundleKey.BIZ_VIEW);
        final String contextId = pageUri.getParam().get(NoteBundleKey.CONTEXT_ID);
        String noteBookId = pageUri.getParam().get(NoteBundleKey.NOTE_BOOK_ID);
        String noteBookName = pageUri.getParam().get(NoteBundleKey.NOTE_BOOK_NAME);
        String triggerEventNamePrefix = pageUri.getParam().get(NoteBundleKey.TRIGGER_EVENT_NAME_PREFIX);
        String unitId = pageUri.getParam().get(NoteBundleKey.UNIT_ID);

        // getPage picked the detail activity for both add_note and edit_note, so the type entry it
        // wrote tells the two apart here.
        if (NoteDetailActivity.class.getName().equals(pageWrapper.getClassName())) {//进入笔记明细（添加笔记、更改笔记、查看笔记）
            NoteVo noteVo = null;
            // Only the add type is validated. For edit, the note of note_id is loaded by the
            // detail screen.
            if (TYPE_ADD.equals(pageUri.getParam().get(TYPE))) {//添加笔记（传递加入笔记所需数据）
                // Adding a note needs target_id, biz_url, biz_view and context_id, while
                // target_name and biz_data may be empty. For example, if only biz_view is missing,
                // this logs "biz_view is Empty. " and returns false after the toast.
                if (TextUtils.isEmpty(targetId)
                        || TextUtils.isEmpty(bizUrl)
                        || TextUtils.isEmpty(bizView)
                        || TextUtils.isEmpty(contextId)
                        ) {
                    Toast.makeText(context, R.string.ele_note_add_note_format_error, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, (TextUtils.isEmpty(targetId) ? "target_id is Empty. " : "")
                            + (TextUtils.isEmpty(bizUrl) ? "biz_url is Empty. " : "")
                            + (TextUtils.isEmpty(bizView) ? "biz_view is Empty. " : "")
                            + (TextUtils.isEmpty(contextId) ? "context_id is Empty. " : "")
                    );
                    return isSuccess;
                }
                noteVo = new NoteVo();
                noteVo.setOpen(true);
                noteVo.setTargetId(targetId);
                noteVo.setBizView(bizView);//直接存上来
                noteVo.setBizData(bizData);
                noteVo.setTargetName(targetName);
            } else {
                noteVo = new NoteVo();
                // The note id is read under the gateway API's note id key, not under a
                // NoteBundleKey entry.
                noteVo.setId(pageUri.getParam().get(GateWayApi.NOTE_ID));
                noteVo.setBizView(bizView);
                noteVo.setBizData(bizData);
            }
            // Add and edit both go through the same helper, with biz_url, context_id and
            // other_data passed alongside the note.
            CommonUtil.jumpToNoteDetail(context, noteVo, bizUrl, contextId, otherData);

        } else if (MyAndAllNoteActivity.class.getName().equals(pageWrapper.getClassName())) {
            // The note home page receives target_id and biz_url without any check, so either may
            // be null.
            MyAndAllNoteActivity.launch(context, targetId, bizUrl);
        } else if (BookListActivity.class.getName().equals(pageWrapper.getClassName())) {
            // getPage chose BookListActivity only because unit_id was non-empty in this same map,
            // so in practice this check rejects a missing note_book_id.
            if (TextUtils.isEmpty(unitId)
                    || TextUtils.isEmpty(noteBookId)) {
                Toast.makeText(context, R.string.ele_note_open_book_format_error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, (TextUtils.isEmpty(unitId) ? "unit_id is Empty. " : "")
                        + (TextUtils.isEmpty(noteBookId) ? "note_book_id is Empty. " : ""));
                return isSuccess;
            }
            BookListActivity.launch(context, unitId, noteBookId, noteBookName, triggerEventNamePrefix, bizUrl);
        } else if (NoteListActivity.class.getName().equals(pageWrapper.getClassName())) {//进入笔记列表
            // NoteListActivity needs only note_book_id; note_book_name, the event prefix and
            // biz_url may be null.
            if (TextUtils.isEmpty(noteBookId)) {
                Toast.makeText(context, R.string.ele_note_open_book_format_error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "note_book_id is Empty.");
                return isSuccess;
            }
            NoteListActivity.launch(context, noteBookId, noteBookName, triggerEventNamePrefix, bizUrl);
        } else if (NoteTestActivity.class.getName().equals(pageWrapper.getClassName())) {
            NoteTestActivity.launch(context);
        }
        // Reached after exactly one launch, since every class getPage can return has a branch
        // above.
        isSuccess = true;
        return isSuccess;
    }

}
