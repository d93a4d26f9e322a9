/*
 * Store package decoded from the service's JSON and carried through intents as a Parcelable. The
 * JSON fields arrive through annotations. availableCode is never read from JSON, but it does
 * travel in the parcel. writeToParcel writes every field in a fixed order that the Parcel
 * constructor reads back, so the two must change together.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A package of the store (GET /packages, /packages/{id}). pay_type is a payment channel value
 * (CHANNEL_CASH, CHANNEL_GOLD, ...) or empty for a free package; availableCode is not sent by the
 * server: it is the owner check's answer for this user (empty = usable).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Package implements Parcelable {
    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("pkg_name")
    private String pkgName;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("author")
    private String author;
    @JsonProperty("smiley_ext")
    private String smileyExt;
    @JsonProperty("pay_type")
    private String payType;
    /**
     * Stays 0 when the JSON has no price.
     */
    @JsonProperty("price")
    private float price;
    @JsonProperty("privileges")
    private List<Privilege> privileges;
    /**
     * Jackson skips this field in both directions; it is filled only by setAvailableCode or by the
     * Parcel constructor.
     */
    @JsonIgnore
    private String availableCode;

    public Package() {
    }

    @SuppressWarnings("unchecked")
    protected Package(Parcel in) {
        pkgId = in.readString();
        pkgName = in.readString();
        intro = in.readString();
        author = in.readString();
        smileyExt = in.readString();
        payType = in.readString();
        price = in.readFloat();
        // Comes back as the ArrayList that writeToParcel wrote, or null; the cast holds because
        // that side writes only an ArrayList or null.
        privileges = (ArrayList<Privilege>) in.readSerializable();
        availableCode = in.readString();
    }

    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(pkgName);
        dest.writeString(intro);
        dest.writeString(author);
        dest.writeString(smileyExt);
        dest.writeString(payType);
        dest.writeFloat(price);
        // Privilege and its ExtBean are Serializable, so the whole list goes as one serialized
        // object; copying it into an ArrayList gives a serializable list type whatever List the
        // JSON decoder produced.
        dest.writeSerializable(privileges == null ? null : new ArrayList<Privilege>(privileges));
        dest.writeString(availableCode);
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthor() {
        return author;
    }

    public String getSmileyExt() {
        return smileyExt;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<Privilege> getPrivileges() {
        return privileges;
    }

    public String getAvailableCode() {
        return availableCode;
    }

    public void setAvailableCode(String availableCode) {
        this.availableCode = availableCode;
    }
}
