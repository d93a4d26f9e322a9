/*
 * Jackson maps the module_settings array of the answer into a list of EleMyStudySetting; the
 * getter returns that list as mapped, which is null when the answer has no such field.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** Which modules of the my-study page are on. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleModuleSettings {
    @JsonProperty("module_settings")
    private List<EleMyStudySetting> module_settings;

    public List<EleMyStudySetting> getModule_settings() {
        return module_settings;
    }
}
