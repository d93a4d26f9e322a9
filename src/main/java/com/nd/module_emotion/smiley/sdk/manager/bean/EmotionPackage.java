/*
 * Holds one emotion package, read from JSON by Jackson and passed between components as a
 * Parcelable. Unknown JSON keys are ignored when reading, and null fields are left out when
 * writing. The Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * Any new field must therefore take the same position in both methods.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;

import java.util.List;

/**
 * 表情包 Object
 */

@JsonIgnoreProperties (ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class EmotionPackage implements Parcelable {
    // The JsonProperty keys are snake_case. Most of them reappear as column names in
    // EmotionPackagesDao, except that order is stored as _order.
    @JsonProperty ("author")
    private String author;
    @JsonProperty ("category_id")
    private String categoryId;
    @JsonProperty ("imgs")
    private EmotionImgs imgs;                   // 封面
    @JsonProperty ("intro")
    private String intro;                       // 描述
    @JsonProperty ("label")
    private String label;                       // 标签
    @JsonProperty ("languages")
    private List<EmotionLanguage> languages;    // 多语言
    @JsonProperty ("order")
    private String order;
    @JsonProperty ("path")
    private String path;                        // 目录名
    @JsonProperty ("pkg_id")
    private String pkgId;
    @JsonProperty ("pkg_name")
    private String pkgName;
    @JsonProperty ("pay_type")
    private String payType;
    @JsonProperty ("price")
    private String price;
    @JsonProperty ("smiley_ext")
    private String smileyExt;
    @JsonProperty ("smileys")
    private List<Smiley> smileys;               // 表情
    @JsonProperty ("thumb_ext")
    private String thumbExt;
    @JsonProperty ("type")
    private String type;
    // The JSON key and the field keep the spelling visable. The DAO's column uses the same
    // spelling, so renaming any one of them breaks that mapping.
    @JsonProperty ("visable")
    private String visable;
    @JsonProperty ("version")
    private String version;


    // Jackson uses the no-argument constructor to create the object before it sets the fields.
    // EmotionPackagesDao also uses it to build a package from a cursor row.
    public EmotionPackage() {
    }

    // Reads twelve strings, then imgs, then the smileys and languages lists, then author, payType
    // and price. This is the same sequence writeToParcel uses, so one misplaced read would shift
    // every read after it.
    protected EmotionPackage(Parcel in) {
        pkgId = in.readString();
        categoryId = in.readString();
        pkgName = in.readString();
        path = in.readString();
        type = in.readString();
        smileyExt = in.readString();
        thumbExt = in.readString();
        visable = in.readString();
        version = in.readString();
        order = in.readString();
        intro = in.readString();
        label = in.readString();
        // The class loader of EmotionImgs is passed so that the parcel can rebuild the nested
        // Parcelable.
        imgs = in.readParcelable(EmotionImgs.class.getClassLoader());
        // writeTypedList writes a marker for a null list. createTypedArrayList then returns null,
        // so a null list comes back as null and not as an empty list.
        smileys = in.createTypedArrayList(Smiley.CREATOR);
        languages = in.createTypedArrayList(EmotionLanguage.CREATOR);
        // author, payType and price are read after the two lists because writeToParcel writes them
        // in that position.
        author = in.readString();
        payType = in.readString();
        price = in.readString();
    }

    // Android's Parcelable mechanism looks up this static field to rebuild instances. It delegates
    // to the Parcel constructor.
    public static final Creator<EmotionPackage> CREATOR = new Creator<EmotionPackage>() {
        @Override
        public EmotionPackage createFromParcel(Parcel in) {
            return new EmotionPackage(in);
        }

        @Override
        public EmotionPackage[] newArray(int size) {
            // Only allocates the array; every entry stays null.
            return new EmotionPackage[size];
        }
    };

    public String getAuthor() {
        return author;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public EmotionImgs getImgs() {
        return imgs;
    }

    public String getIntro() {
        return intro;
    }

    public String getLabel() {
        return label;
    }

    public List<EmotionLanguage> getLanguages() {
        return languages;
    }

    public String getOrder() {
        return order;
    }

    public String getPath() {
        return path;
    }

    public String getPayType() {
        return payType;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPrice() {
        return price;
    }

    public String getSmileyExt() {
        return smileyExt;
    }

    public List<Smiley> getSmileys() {
        return smileys;
    }

    public String getThumbExt() {
        return thumbExt;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getVisable() {
        return visable;
    }


    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setImgs(EmotionImgs imgs) {
        this.imgs = imgs;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguages(List<EmotionLanguage> languages) {
        this.languages = languages;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSmileyExt(String smileyExt) {
        this.smileyExt = smileyExt;
    }

    public void setSmileys(List<Smiley> smileys) {
        this.smileys = smileys;
    }

    public void setThumbExt(String thumbExt) {
        this.thumbExt = thumbExt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVisable(String visable) {
        this.visable = visable;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(categoryId);
        dest.writeString(pkgName);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeString(smileyExt);
        dest.writeString(thumbExt);
        dest.writeString(visable);
        dest.writeString(version);
        dest.writeString(order);
        dest.writeString(intro);
        dest.writeString(label);
        // imgs is written with flags 0 instead of passing on the caller's flags.
        dest.writeParcelable(imgs, 0);
        // Each typed list is written as its size followed by its elements, or as a null marker,
        // and createTypedArrayList reads it back in that form.
        dest.writeTypedList(smileys);
        dest.writeTypedList(languages);
        dest.writeString(author);
        dest.writeString(payType);
        dest.writeString(price);
    }
}
