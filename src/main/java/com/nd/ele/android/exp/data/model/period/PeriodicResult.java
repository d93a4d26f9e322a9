/*
 * Groups the parts of a result response, each filled by Jackson from its JSON key and read through
 * a getter. These are the module settings, the exam session, the user's own session record, a
 * session count and a share link.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.ShareLink;

public class PeriodicResult {

    @JsonProperty("module_setting")
    private ModuleSettings moduleSetting;
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    /**
     * Bound to the key "user_exam_session" and read through getPeriodUserExamSession; the field
     * name itself does not appear in the JSON.
     */
    @JsonProperty("user_exam_session")
    private PeriodicUserExamSession mPeriodUserExamSession;
    @JsonProperty("total_session_number")
    private int totalSessionNumber;
    @JsonProperty("share_link")
    private ShareLink shareLink;

    public PeriodicResult() {
    }

    public ModuleSettings getModuleSetting() {
        return moduleSetting;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicUserExamSession getPeriodUserExamSession() {
        return mPeriodUserExamSession;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }
}
