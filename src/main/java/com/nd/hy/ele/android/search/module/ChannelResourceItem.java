/*
 * Carries one searchable resource as the search service returns it. Jackson binds each snake_case
 * JSON key to a field through @JsonProperty, and plain getters and setters expose the fields. The
 * nested Extra holds type-specific counts and identifiers. AllChannelSearchProvider reads type to
 * pick a destination page, resourceId for that page's id parameter, title for logging, and Extra's
 * nodeId and startYear only for specialty items.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The primitive fields enabled, projectId, timeStatus and userCount keep Java's default of false
 * or 0 when their JSON key is absent, so a real zero cannot be told from a missing value. The
 * String and Extra fields stay null instead.
 */
public class ChannelResourceItem {

    /**
     * The JSON key unit_id lands here, and the provider appends this value directly after the id
     * parameter of most destination addresses, so a null value becomes the text null in the
     * address.
     */
    @JsonProperty("unit_id")
    private String resourceId;//否 否 是 是 资源id
    @JsonProperty("title")
    private String title;//否 否 是 是 资源名称
    /**
     * cover is protected while the other fields are private, so a subclass can read it without the
     * getter. coverUrl is bound from its own key and is not derived from cover here.
     */
    @JsonProperty("cover")
    protected String cover;//否 否 是 是 封面(默认编码格式bucketID+objectID)
    @JsonProperty("cover_url")
    private String coverUrl;//是 是 是 封面地址
    @JsonProperty("enabled")
    private boolean enabled;//否 否 是 否 是否启用 true:是;false:否
    @JsonProperty("enabled_time")
    private String enabledTime;//是 否 是 否 启用时间
    @JsonProperty("project_id")
    private long projectId;//是 否 是 否 项目id
    @JsonProperty("description")
    private String description;//否 否 是 是 描述
    /**
     * startTime, endTime, enabledTime and createTime are kept as the raw strings from JSON, and
     * nothing in this class parses or checks their format.
     */
    @JsonProperty("start_time")
    private String startTime;//否 否 是 是 开课时间
    @JsonProperty("end_time")
    private String endTime;//否 否 是 是 结束时间
    @JsonProperty("time_status")
    private int timeStatus;//时间状态
    @JsonProperty("user_count")
    private int userCount;//是 否 是 是 参加人数
    /**
     * For the provider to open a page, type must equal one of the BundleKey type codes. Any other
     * value shows a toast instead, and null makes the String switch throw, which the provider
     * catches.
     */
    @JsonProperty("type")
    private String type;//是 否 是 否 资源类型(整合services)
    /**
     * This field is null when the JSON has no extra object. Specialty routing still reads nodeId
     * and startYear from it.
     */
    @JsonProperty("extra")
    private Extra extra;//是 否 否 否 扩展数据
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("external_id")
    private String externalId;

    public ChannelResourceItem() {if (Boolean.FALSE) System.out.println(Hack.class);}

    /**
     * The getters and setters below read and write the fields directly, with no validation or
     * conversion.
     */
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Extra is a non-static inner class, so constructing one by hand needs an enclosing
     * ChannelResourceItem instance.
     */
    public class Extra{
        /**
         * unitCount is a String while the other counts are ints, so it keeps whatever text the
         * service sends.
         */
        @JsonProperty("unit_count")
        private String unitCount; //单元数, 预留
        @JsonProperty("exam_count")
        private int examCount; //课程考试数
        @JsonProperty("exercise_count")
        private int exerciseCount; //课程练习数
        @JsonProperty("effective_resource_count")
        private int effectiveResourceCount; //有效资源数
        @JsonProperty("option_course_count")
        private int optionCourseCount; //选修课程数
        @JsonProperty("require_course_count")
        private int requireCourseCount; //必修课程数
        @JsonProperty("resource_total_count")
        private int resourceTotalCount; //资源总数，预留
        /**
         * totalCourseScore and period are floats, so fractional scores and hours survive binding.
         */
        @JsonProperty("total_course_score")
        private float totalCourseScore; //课程总分
        /**
         * The provider appends startYear unchanged as the startYear parameter of the specialty
         * detail address.
         */
        @JsonProperty("start_year")
        private String startYear; //开课时间，无
        @JsonProperty("period")
        private float period; //课程或专业学时，无
        @JsonProperty("status")
        private int status; //项目发布状态,无
        /**
         * For specialty items, the provider uses nodeId as the specialtyId in the detail address,
         * not the outer resourceId.
         */
        @JsonProperty("node_id")
        private String nodeId; //专业Id

        public Extra() {if (Boolean.FALSE) System.out.println(Hack.class);}

        public String getUnitCount() {
            return unitCount;
        }

        public void setUnitCount(String unitCount) {
            this.unitCount = unitCount;
        }

        public int getExamCount() {
            return examCount;
        }

        public void setExamCount(int examCount) {
            this.examCount = examCount;
        }

        public int getExerciseCount() {
            return exerciseCount;
        }

        public void setExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
        }

        public int getEffectiveResourceCount() {
            return effectiveResourceCount;
        }

        public void setEffectiveResourceCount(int effectiveResourceCount) {
            this.effectiveResourceCount = effectiveResourceCount;
        }

        public int getOptionCourseCount() {
            return optionCourseCount;
        }

        public void setOptionCourseCount(int optionCourseCount) {
            this.optionCourseCount = optionCourseCount;
        }

        public int getRequireCourseCount() {
            return requireCourseCount;
        }

        public void setRequireCourseCount(int requireCourseCount) {
            this.requireCourseCount = requireCourseCount;
        }

        public int getResourceTotalCount() {
            return resourceTotalCount;
        }

        public void setResourceTotalCount(int resourceTotalCount) {
            this.resourceTotalCount = resourceTotalCount;
        }

        public float getTotalCourseScore() {
            return totalCourseScore;
        }

        public void setTotalCourseScore(float totalCourseScore) {
            this.totalCourseScore = totalCourseScore;
        }

        public String getStartYear() {
            return startYear;
        }

        public void setStartYear(String startYear) {
            this.startYear = startYear;
        }

        public float getPeriod() {
            return period;
        }

        public void setPeriod(float period) {
            this.period = period;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

    }
}
