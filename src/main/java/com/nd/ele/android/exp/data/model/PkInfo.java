/*
 * Mirrors one PK configuration record from JSON: organisation scope, schedule, scoring, cover
 * image, audit fields and visibility settings. Each field binds to its snake_case key through
 * @JsonProperty and has a plain getter and setter, with no validation and no derived values. Times
 * stay as the raw strings the server sends, so callers do any parsing or comparing of start, end
 * or answer times. Numeric fields are primitives and read as 0 when a key is missing, while
 * enabled is a Boolean and stays null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PkInfo {

    /**
     * Organisation ids are stored as received; nothing checks that the node lies under the root.
     */
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;
    @JsonProperty("affiliated_org_root")
    private long affiliatedOrgRoot;
    /**
     * Raw string, not parsed here; its format is whatever the server sends.
     */
    @JsonProperty("answer_time")
    private String answerTime;
    /**
     * Long kept as sent, and 0 when the key is absent.
     */
    @JsonProperty("chance")
    private long chance;
    /**
     * cover and coverUrl come from separate keys; neither is derived from the other in this class.
     */
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("description")
    private String description;
    /**
     * A boxed Boolean, so a missing key can be told apart from false: getEnabled() then returns
     * null, and unboxing that null in a condition throws NullPointerException.
     */
    @JsonProperty("enabled")
    private Boolean enabled;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * Links to an exam by id only; the exam itself is not loaded here.
     */
    @JsonProperty("exam_id")
    private String examId;
    /**
     * This PK's own id, unlike examId and ruleId, which point to other records.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * pass_score and total_score are floats, so a decimal such as 59.5 keeps its fraction; nothing
     * checks that passScore is no greater than totalScore.
     */
    @JsonProperty("pass_score")
    private float passScore;
    @JsonProperty("rule_id")
    private String ruleId;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("total_score")
    private float totalScore;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    /**
     * Visibility values are kept as raw longs and are not interpreted in this class.
     */
    @JsonProperty("visible_config")
    private long visibleConfig;
    @JsonProperty("visible_org_node")
    private long visibleOrgNode;
    @JsonProperty("visible_org_node_type")
    private long visibleOrgNodeType;

    public PkInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public long getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public long getChance() {
        return chance;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamId() {
        return examId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPassScore() {
        return passScore;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getVisibleConfig() {
        return visibleConfig;
    }

    public long getVisibleOrgNode() {
        return visibleOrgNode;
    }

    public long getVisibleOrgNodeType() {
        return visibleOrgNodeType;
    }

    public void setAffiliatedOrgNode(long affiliatedOrgNode) {
        this.affiliatedOrgNode = affiliatedOrgNode;
    }

    public void setAffiliatedOrgRoot(long affiliatedOrgRoot) {
        this.affiliatedOrgRoot = affiliatedOrgRoot;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setChance(long chance) {
        this.chance = chance;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setVisibleConfig(long visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    public void setVisibleOrgNode(long visibleOrgNode) {
        this.visibleOrgNode = visibleOrgNode;
    }

    public void setVisibleOrgNodeType(long visibleOrgNodeType) {
        this.visibleOrgNodeType = visibleOrgNodeType;
    }
}
