/*
 * Name, intro and label of an installed package in one language, as a plain Serializable bean;
 * fields start null and are filled through the setters.
 */
package com.nd.module_emotionmall.sdk.bean;

import java.io.Serializable;

/** One language block of an installed package's smiley.xml. */
public class PackageLanguage implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String language;
    private String name;
    private String intro;
    private String label;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
