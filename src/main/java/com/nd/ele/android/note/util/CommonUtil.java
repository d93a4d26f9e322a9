/*
 * Static helpers for the note screens: HTML number colouring, list footers and item counts,
 * blank-text checks, date reformatting, login gating, navigation to list and detail activities,
 * guarded dialog display and AppFactory event dispatch. isBlankNote builds on replaceBlank, and
 * the shorter jumpToNoteDetail and triggerEvent overloads pass null as the extra data.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the number wrapped in a font tag coloured with R.color.color14, or the bare number
     * when there is no Context. The colour int is printed as hex and its first two characters, the
     * alpha byte, are dropped: a colour of 0xFF3399CC becomes "FF3399CC", then "3399CC".
     */
    public static String getBlueNumber(Context context, int number) {
        String result;
        if (context == null) {
            result = String.valueOf(number);
        } else {
            String hex = String.format("%X", context.getResources().getColor(R.color.color14));
            hex = hex.substring(2);
            result = String.format("<font color=\"#%s\">" + number + "</font>", hex);
        }
        return result;
    }

    public static View getNoMoreView(Context context, ViewGroup container) {
        return LayoutInflater.from(context)
                .inflate(R.layout.include_ele_note_list_tail_no_more_text, container, false);
    }

    public static int getPageResultLength(PageResult<?> result) {
        return result == null || result.getItems() == null ? 0 : result.getItems().size();
    }

    /**
     * A note is blank when nothing is left after all whitespace is stripped; markup tags are not
     * removed, so only text made of whitespace alone counts, and null counts as blank too.
     */
    public static boolean isBlankNote(String htmlContent) {
        return TextUtils.isEmpty(replaceBlank(htmlContent));
    }

    public static void jumpToListActivity(Context context, NoteBookVo vo, String triggerEventNamePrefix, String bizUrl) {
        if (context == null || vo == null) {
            return;
        }
        // Notebooks with children open a nested book list; leaf notebooks open their note list.
        if (vo.getHasChild()) {
            BookListActivity.launch(context, vo, triggerEventNamePrefix, bizUrl);
        } else {
            NoteListActivity.launch(context, vo, triggerEventNamePrefix, bizUrl);
        }
    }

    public static void jumpToNoteDetail(Context context, NoteVo vo, String bizUrl, String contextId) {
        jumpToNoteDetail(context, vo, bizUrl, contextId, null);
    }

    public static void jumpToNoteDetail(Context context, NoteVo vo, String bizUrl, String contextId, String otherData) {
        if (context == null) {
            return;
        }
        NoteDetailActivity.launch(context, vo, bizUrl, contextId, otherData);
    }

    /**
     * Returns true and opens the login page when the user is a guest, not logged in, or lacks a
     * current user with a positive uid; the page opens only if some Context, falling back to the
     * application context, is available.
     */
    public static boolean needLogin(Context context) {
        if (context == null) {
            context = AppContextUtils.getContext();
        }
        if (UCManager.getInstance().isGuest()
                || !UCManagerUtil.isUserLogin()
                || UCManager.getInstance().getCurrentUser() == null
                || UCManager.getInstance().getCurrentUser().getUser() == null
                || UCManager.getInstance().getCurrentUser().getUser().getUid() <= 0) {
            if (context != null) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            }
            return true;
        }
        return false;
    }

    /**
     * Reformats a timestamp with milliseconds and a numeric zone offset to year-month-day in the
     * device's default time zone. On any parse failure, including null input, the error is logged
     * and the input is returned unchanged.
     */
    public static String parseDate(String datetimeStr) {
        String dateStr = datetimeStr;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = sdf.parse(datetimeStr);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = sdf.format(date);
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return dateStr;
    }

    public static String parseDate2(String datetimeStr) {
        String dateStr = datetimeStr;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = sdf.parse(datetimeStr);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateStr = sdf.format(date);
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return dateStr;
    }

    public static String replaceBlank(String src) {
        String dst = "";
        if (src != null) {
            // \s* also matches empty runs, which replaceAll replaces with nothing, so in effect
            // every whitespace character is removed.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = pattern.matcher(src);
            dst = m.replaceAll("");
        }
        return dst;
    }

    /**
     * Shows at most one dialog per tag: a visible fragment with the tag is left alone, one that is
     * added but not visible is dismissed and rebuilt, and the builder runs only when a new
     * fragment is needed.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else {
            if (fragment.isVisible()) {
                return;
            }
        }

        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragment, tag);
        // commitAllowingStateLoss avoids the exception commit throws after the host has saved its
        // state, at the cost of possibly losing this dialog on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void toastNetError(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.ele_note_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void triggerEvent(Context context, String event, View view, String bizData) {
        triggerEvent(context, event, view, bizData, null);
    }

    public static void triggerEvent(Context context, String event, View view, String bizData, String otherData) {
        MapScriptable param = new MapScriptable();
        param.put("view_group", view);
        param.put("biz_data", bizData);
        param.put("other_data", otherData);
        // Keys are fixed strings read by event receivers; page_param is always null here.
        param.put("page_param", null);
        AppFactory.instance().triggerEvent(context, event, param);
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

}
