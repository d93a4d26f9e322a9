/*
 * Installed package: it extends the store Package with what the local copy records, such as its
 * directory, list position, timestamps, category, version, type, label, banner, cover and
 * per-language texts. It is a plain bean filled through setters. It inherits Package's
 * writeToParcel and CREATOR, so putting it in a parcel keeps only the Package fields and rebuilds
 * a plain Package.
 */
package com.nd.module_emotionmall.sdk.bean;

import java.util.List;

/** An installed package: the store's fields read back from its smiley.xml, with where it lies. */
public class PackageWrap extends Package {
    private String path;
    /**
     * Place of the package in the user's installed list; 0 until set.
     */
    private int position;
    /**
     * Creation and last-change times, stored as longs; 0 until set.
     */
    private long createTime;
    private long modifyTime;
    private String categoryId;
    private int version;
    private String type;
    private String label;
    private String banner;
    private String cover;
    /**
     * One entry per language block; null until setLanguages is called.
     */
    private List<PackageLanguage> languages;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<PackageLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<PackageLanguage> languages) {
        this.languages = languages;
    }
}
