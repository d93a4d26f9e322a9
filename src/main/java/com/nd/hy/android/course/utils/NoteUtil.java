/*
 * Builds note identifiers for a course and draws the course context shown inside note screens.
 * formatTagetId and getContextId make "type:id" keys, and getBizUrl returns whatever address
 * setBizUrlHost last built, so the host has to be set first. Each handle* method reads a message
 * map that holds a container view, a JSON payload under "biz_data" and an optional "other_data"
 * string. It parses the payload as BizData, or as BizParam if that fails, inflates a layout into
 * the container, and fills it through the private setLocationView and setChapterNameView helpers.
 * isNoteEnabled reads the "note" module setting from the course's extended data.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizData;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

public class NoteUtil {
    /**
     * Joins a type prefix and an id with a colon; for example "course" and "42" give "course:42".
     */
    private static final String FORMAT = "%1$s:%2$s";


    private static final String CUSTOM_TYPE_OPEN_COURSE = "open-course";
    /**
     * Prefix that getContextId puts before the course id.
     */
    private static final String CUSTOM_TYPE_BUSINESS_COURSE = "business_course";

    private static final String CUSTOM_TYPE_TRAIN = "auxo_train";
    private static final String CUSTOM_TYPE_AUXO_OPEN_COURSE = "auxo_open_course";
    private static final String CUSTOM_TYPE_SPECIALTY = "auxo_specialty";

    /**
     * Prefixes for course, chapter and knowledge targets; RESOURCE targets use the resource
     * prefixes below instead.
     */
    private static final String TARGET_TYPE_COURSE = "course";
    private static final String TARGET_TYPE_CHAPTER = "chapter";
    private static final String TARGET_TYPE_KNOWLEDGE = "knowledge";

    private static final String TARGET_TYPE_VIDEO = "video";
    private static final String TARGET_TYPE_DOCUMENT = "document";
    private static final String TARGET_TYPE_QUESTION = "question";
    private static final String TARGET_TYPE_URL = "url";
    private static final String TARGET_TYPE_VR = "vr";
    private static final String TARGET_TYPE_PANORAMA = "panorama";
    private static final String TARGET_TYPE_LIVE = "live";

    private static final String TAG = NoteUtil.class.getName();
    public static final String COURSE_BIZ_VIEW = "course_biz_view";

    /**
     * Static and shared by every caller; each setBizUrlHost call replaces it.
     */
    private static String sBizUrl = "";

    public static void setBizUrlHost(String bizUrl) {
        // No slash handling: host "H" gives "H/v1/business_courses/biz_data", and a host ending in
        // "/" gives a double slash.
        sBizUrl = bizUrl + "/v1/business_courses/biz_data";
    }

    /**
     * Chooses the prefix formatTagetId uses; for RESOURCE the prefix also depends on the Target's
     * resource type.
     */
    public enum TargetType {
        COURSE,
        CHAPTER,
        KNOWLEDGE,
        RESOURCE
    }

    /**
     * Mutable pair read by formatTagetId; resourceType only matters when targetType is RESOURCE.
     */
    public static class Target {
        private TargetType targetType;
        private ResourceType resourceType;

        public Target(TargetType targetType, ResourceType resourceType) {
            this.targetType = targetType;
            this.resourceType = resourceType;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }

        public TargetType getTargetType() {
            return targetType;
        }

        public void setResourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
        }

        public void setTargetType(TargetType targetType) {
            this.targetType = targetType;
        }
    }

    /**
     * 格式化tagetId
     */
    public static String formatTagetId(Target target, String id) {
        // A null target or an empty id gives null instead of a key.
        if (target == null || TextUtils.isEmpty(id)) {
            return null;
        }
        // Stays null when the target type is null, or when RESOURCE has a null resource type or
        // one not listed below.
        String tarId = null;
        TargetType targetType = target.getTargetType();
        if (targetType != null) {
            switch (targetType) {
                case COURSE:
                    tarId = String.format(FORMAT, TARGET_TYPE_COURSE, id);
                    break;
                case CHAPTER:
                    tarId = String.format(FORMAT, TARGET_TYPE_CHAPTER, id);
                    break;
                case KNOWLEDGE:
                    tarId = String.format(FORMAT, TARGET_TYPE_KNOWLEDGE, id);
                    break;
                case RESOURCE:
                    // Resource types are grouped into six prefixes; for example RESOURCE with QUIZ
                    // and id "7" gives "question:7".
                    ResourceType resourceType = target.getResourceType();
                    if (resourceType != null) {
                        switch (resourceType) {
                            case VIDEO:
                            case VIRUAL_ENG:
                                tarId = String.format(FORMAT, TARGET_TYPE_VIDEO, id);
                                break;
                            case DOCUMENT:
                            case OFFLINE:
                                tarId = String.format(FORMAT, TARGET_TYPE_DOCUMENT, id);
                                break;
                            case RMPX:
                            case QUIZ:
                                tarId = String.format(FORMAT, TARGET_TYPE_QUESTION, id);
                                break;
                            case URL:
                            case OFFLINE_URL:
                                tarId = String.format(FORMAT, TARGET_TYPE_URL, id);
                                break;
                            case CPX_VR:
                            case VIRUAL_LAB:
                                tarId = String.format(FORMAT, TARGET_TYPE_VR, id);
                                break;
                            // VR maps to "panorama", while CPX_VR and VIRUAL_LAB map to "vr".
                            case VR:
                                tarId = String.format(FORMAT, TARGET_TYPE_PANORAMA, id);
                                break;
                        }
                    }
                    break;
            }
        }
        return tarId;

    }

    /**
     * Expects courseInfo and its extended data to be non-null, because both are dereferenced with
     * no check.
     */
    public static String getContextId(PlatformCourseInfo courseInfo) {
        // The cast means a non-String value under this key throws ClassCastException.
        String contextId = (String) courseInfo.getExData().get("courseInfo_context_id");
        String courseIdInfo = String.format(FORMAT, CUSTOM_TYPE_BUSINESS_COURSE, courseInfo.getCourseId());
        // Context id "ctx" with course id "42" gives "ctx.business_course:42"; with no context id
        // the result is just "business_course:42".
        if (TextUtils.isEmpty(contextId)) {
            return courseIdInfo;
        } else {
            StringBuilder contextIdBuilder = new StringBuilder(contextId);
            contextIdBuilder.append(".");
            contextIdBuilder.append(courseIdInfo);
            return contextIdBuilder.toString();
        }
    }


    /**
     * 业务url
     */
    public static String getBizUrl() {
        return sBizUrl;
    }

    /**
     * 处理返回笔记顶部业务视图事件
     */
    public static void handleAddNoteTopBizViewEvent(Context context, MapScriptable uiMessage) {
        // Needs "view_group" (a ViewGroup), "biz_data" (JSON) and optionally "other_data" in
        // uiMessage; any other value types fail the casts.
        BizData bizData = null;
        BizParam bizParam = null;
        ViewGroup container = (ViewGroup) uiMessage.get("view_group");
        // With no container the method logs the problem and renders nothing.
        if (container == null) {
            Log.e(TAG, "view_group is null");
        } else {
            // Clearing first keeps repeated events from stacking inflated layouts in the same
            // container.
            container.removeAllViews();
            String bizJson = (String) uiMessage.get("biz_data");
            String info = (String) uiMessage.get("other_data");
            // Parsing BizData is tried first, and BizParam only if that throws
            // JsonSyntaxException. If both fail, the method returns with the container already
            // emptied. A null payload leaves both null, so the container stays empty.
            if (bizJson != null) {
                Gson gson = new Gson();
                try {
                    bizData = gson.fromJson(bizJson, BizData.class);
                } catch (JsonSyntaxException e) {
                    try {
                        bizParam = gson.fromJson(bizJson, BizParam.class);
                    } catch (JsonSyntaxException e1) {
                        Log.e(TAG, e1.toString());
                        return;
                    }
                }
            }
            if (bizData != null || bizParam != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // With attachToRoot true, inflate returns the container itself, so findViewById
                // searches the container.
                View layoutView = inflater.inflate(R.layout.course_biz_view_add_note_top, container, true);
                TextView tvLocation = (TextView) layoutView.findViewById(R.id.tv_location);
                if (bizData != null) {
                    setLocationView(tvLocation, bizData);
                } else if (bizParam != null) {
                    // The "other_data" string is used only on the BizParam path.
                    setLocationView(tvLocation, bizParam, info);
                }
            }
        }
    }

    /**
     * 处理返回 全部笔记业务视图事件
     */
    public static void handleAllNoteBizViewEvent(final Context context, MapScriptable uiMessage) {

        BizData bizData = null;
        BizParam bizParam = null;

        ViewGroup container = (ViewGroup) uiMessage.get("view_group");
        if (container == null) {
            Log.e(TAG, "view_group is null");
        } else {
            container.removeAllViews();
            // inflate returns the container, so the click listener set below lands on the
            // container. Clearing it here stops an earlier note's handler from firing when the new
            // payload has no BizData.
            if (container.hasOnClickListeners()) {
                container.setOnClickListener(null);
                container.setClickable(false);
            }
            String bizJson = (String) uiMessage.get("biz_data");
            String info = (String) uiMessage.get("other_data");
            if (bizJson != null) {
                Gson gson = new Gson();
                try {
                    bizData = gson.fromJson(bizJson, BizData.class);
                } catch (JsonSyntaxException e) {
                    try {
                        bizParam = gson.fromJson(bizJson, BizParam.class);
                    } catch (JsonSyntaxException e1) {
                        Log.e(TAG, e1.toString());
                        return;
                    }
                }
            }
            if (bizData != null || bizParam != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View layoutView = inflater.inflate(R.layout.course_biz_view_my_note, container, true);
                TextView tvLocation = (TextView) layoutView.findViewById(R.id.tv_location);
                TextView tvChapterName = (TextView) layoutView.findViewById(R.id.tv_chapter_name);

                if (bizData != null) {
                    setLocationView(tvLocation, bizData);
                    // Final copy so the anonymous listener can capture the parsed data.
                    final BizData finalBizData = bizData;
                    layoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizData.Location location = finalBizData.getLocation();
                            if (location != null) {
                                // Tapping opens the page named by the location's link through
                                // AppFactory; an empty link does nothing.
                                String appPage = location.getCmpLink();
                                if (!TextUtils.isEmpty(appPage)) {
                                    AppFactory.instance().goPage(context, appPage);
                                }
                            }
                        }
                    });
                    // Fills the chapter line only on the BizData path; the BizParam path leaves
                    // that view as inflated.
                    setChapterNameView(tvChapterName, bizData.getChapterName(), bizData.getResourceName());
                } else if (bizParam != null) {
                    setLocationView(tvLocation, bizParam, info);
                }
            }
        }
    }

    /**
     * 处理返回 我的笔记业务视图事件
     */
    public static void handleMyNoteBizViewEvent(final Context context, MapScriptable uiMessage) {

        BizData bizData = null;
        BizParam bizParam = null;

        ViewGroup container = (ViewGroup) uiMessage.get("view_group");
        if (container == null) {
            Log.e(TAG, "view_group is null");
        } else {
            container.removeAllViews();
            // Same reset as in the all-notes handler, because the click listener below is also
            // attached to the container.
            if (container.hasOnClickListeners()) {
                container.setOnClickListener(null);
                container.setClickable(false);
            }
            String bizJson = (String) uiMessage.get("biz_data");
            String info = (String) uiMessage.get("other_data");
            if (bizJson != null) {
                Gson gson = new Gson();
                try {
                    bizData = gson.fromJson(bizJson, BizData.class);
                } catch (JsonSyntaxException e) {
                    try {
                        bizParam = gson.fromJson(bizJson, BizParam.class);
                    } catch (JsonSyntaxException e1) {
                        Log.e(TAG, e1.toString());
                        return;
                    }
                }
            }
            if (bizData != null || bizParam != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View layoutView = inflater.inflate(R.layout.course_biz_view_my_note, container, true);
                TextView tvLocation = (TextView) layoutView.findViewById(R.id.tv_location);
                TextView tvChapterName = (TextView) layoutView.findViewById(R.id.tv_chapter_name);

                if (bizData != null) {
                    setLocationView(tvLocation, bizData);
                    final BizData finalBizData = bizData;
                    layoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            BizData.Location location = finalBizData.getLocation();

                            if (location != null) {
                                String appPage = location.getCmpLink();
                                // Reads courseId, resource_id and location from the link's query
                                // parameters instead of navigating to the link.
                                PageUri pageUri = new PageUri(appPage);
                                String courseId = pageUri.getParamHaveURLDecoder("courseId");
                                String resourceId = pageUri.getParamHaveURLDecoder("resource_id");
                                String appointPosition = pageUri.getParamHaveURLDecoder("location");
                                // Without a resource id, a tap does nothing.
                                if (!TextUtils.isEmpty(resourceId)) {
                                    long position;
                                    ResourceType resourceType;
                                    try {
                                        // The resource type string must be numeric and map to a
                                        // known type, and the location must parse as a long. A
                                        // missing location also throws NumberFormatException in
                                        // Long.valueOf, so the tap is ignored.
                                        resourceType = ConvertPlatformUtil.convertType(Integer.valueOf(finalBizData.getResourceType()));
                                        position = Long.valueOf(appointPosition);
                                        if (resourceType == null) {
                                            return;
                                        }
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    // Asks the course module to find and open the resource at the
                                    // given position, using a sticky event with this name that
                                    // carries courseId, resourceId and position.
                                    EventBus.postEventSticky("com.nd.hy.android.platform.course.FindAndOpenResourceWithId", new OpenResourceInfo(courseId, resourceId, position));

                                }
                            }
                        }
                    });
                    setChapterNameView(tvChapterName, bizData.getChapterName(), bizData.getResourceName());
                } else if (bizParam != null) {
                    setLocationView(tvLocation, bizParam, info);
                }
            }
        }
    }

    /**
     * 处理返回 编辑笔记业务视图事件
     */
    public static void handleEditNoteBizViewEvent(Context context, MapScriptable uiMessage) {
        // Editing shows the same non-clickable header as adding a note.
        handleAddNoteTopBizViewEvent(context, uiMessage);
    }

    /**
     * Shows the location text from BizData and picks an icon from the numeric resource type; the
     * view is hidden when there is no location text.
     */
    private static void setLocationView(TextView tvLocation, BizData bizData) {
        Context context = tvLocation.getContext();
        BizData.Location bLocation = bizData.getLocation();
        if (bLocation != null && !TextUtils.isEmpty(bLocation.getLocation())) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(bLocation.getLocation());

            ResourceType resourceType = null;
            // A non-numeric type is only logged; the text still shows and the compound drawables
            // are left unchanged.
            try {
                resourceType = ConvertPlatformUtil.convertType(Integer.valueOf(bizData.getResourceType()));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            if (resourceType != null) {
                switch (resourceType) {
                    case QUIZ:
                    case RMPX:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                        break;
                    case VIRUAL_ENG:
                    case VIDEO:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                        break;
                    case DOCUMENT:
                    case OFFLINE:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                        break;
                    // Known types outside the three groups clear any icon.
                    default:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }

        } else {
            tvLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the numeric location from BizParam according to resource type. It never changes
     * visibility, so the view keeps its inflated state.
     */
    private static void setLocationView(TextView tvLocation, BizParam bizParam, String info) {
        Context context = tvLocation.getContext();
        ResourceType resourceType = ConvertPlatformUtil.convertType(bizParam.getResourceType());
        long location = bizParam.getLocation();
        // Types other than the three groups below, and unknown ones, set neither text nor icon.
        if (resourceType == null) {
            return;
        }
        switch (resourceType) {
            case QUIZ:
            case RMPX:
                // For exercises the location is put into a localized format string.
                tvLocation.setText(String.format(context.getString(R.string.ele_cs_exercises_note_location), location));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                break;
            case VIRUAL_ENG:
            case VIDEO:
                // The location is taken as seconds; for example 90 is passed as 90000
                // milliseconds.
                tvLocation.setText(TimeUtils.millisToString(location * 1000, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                break;
            case DOCUMENT:
            case OFFLINE:
                // For documents the location is a page, with the total from "other_data" when
                // given: 3 and "10" give "3/10", 3 alone gives "3".
                StringBuffer lBuffer = new StringBuffer();
                lBuffer.append(location);
                if (!TextUtils.isEmpty(info)) {
                    lBuffer.append("/");
                    lBuffer.append(info);
                }
                tvLocation.setText(lBuffer.toString());
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                break;
        }
    }

    /**
     * Walks the chapter chain through getChild, joining names with spaces and adding the resource
     * name last. For example "Ch1" with child "Sec2" and resource "Intro" gives "Ch1 Sec2 Intro".
     */
    private static void setChapterNameView(TextView tvChapterName, BizData.ChapterName chapterName, String resourceName) {
        if (chapterName != null) {
            tvChapterName.setVisibility(View.VISIBLE);
            // The first name is used without an empty check, so a null name throws here.
            StringBuffer cBuffer = new StringBuffer(chapterName.getName());
            BizData.ChapterName temp = chapterName.getChild();
            while (temp != null) {
                cBuffer.append(" ");
                cBuffer.append(temp.getName());
                temp = temp.getChild();
            }
            if (!TextUtils.isEmpty(resourceName)) {
                cBuffer.append(" ");
                cBuffer.append(resourceName);
            }
            tvChapterName.setText(cBuffer.toString());
        } else if (!TextUtils.isEmpty(resourceName)) {
            tvChapterName.setText(resourceName);
        } else {
            tvChapterName.setVisibility(View.GONE);
        }
    }

    /**
     * 是否开启笔记
     */
    public static boolean isNoteEnabled(PlatformCourseInfo platformCourseInfo) {
        // Returns false when the course, its extended data or the settings list is missing.
        if (platformCourseInfo != null) {
            ExtendData exData = platformCourseInfo.getExData();
            if (exData != null) {
                // Raw cast, so a non-List value under this key throws ClassCastException.
                List settings = (List) exData.get("courseinfo_module_settings");
                if (settings != null) {
                    // The "note" module decides the result; the matching is done by
                    // MapPlatformUtil.
                    return MapPlatformUtil.isModulSettingEnabled(settings, "note");
                }
            }
        }
        return false;
    }
}
