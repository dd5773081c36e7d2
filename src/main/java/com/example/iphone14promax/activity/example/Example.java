/*
 * Holds one JSON response as a plain Gson model. Each private field is bound to a JSON key by
 * @SerializedName. Each getter and setter reads or writes one field with no checks or conversion.
 * Gson fills the fields reflectively, so field names may differ from the keys, and a key absent
 * from the JSON leaves its field null.
 */
package com.example.iphone14promax.activity.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {

    /**
     * Boxed Integer, so a response without this key leaves it null instead of 0; code that unboxes
     * getSuccess() into an int would then throw NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("banner_key")
    @Expose
    private String bannerKey;
    @SerializedName("interstitial_key")
    @Expose
    private String interstitialKey;
    @SerializedName("rewarded")
    @Expose
    private String rewarded;
    @SerializedName("fb_native")
    @Expose
    private String fbNative;
    @SerializedName("fb_native_banner")
    @Expose
    private String fbNativeBanner;
    @SerializedName("fb_interstitial")
    @Expose
    private String fbInterstitial;
    @SerializedName("fb_banner")
    @Expose
    private String fbBanner;
    @SerializedName("fb_medium_rectangle")
    @Expose
    private String fbMediumRectangle;
    /**
     * This JSON key is capitalised, unlike the others, and Gson matches keys case-sensitively, so
     * a response sending "message" would leave this field null.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Like success, counter is an Integer and stays null when the key is absent.
     */
    @SerializedName("counter")
    @Expose
    private Integer counter;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("adtype")
    @Expose
    private String adtype;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    @SerializedName("native_key")
    @Expose
    private String nativeKey;
    /**
     * Annotation order has no effect; this field binds to the key "tc" exactly as the others bind
     * to theirs.
     */
    @Expose
    @SerializedName("tc")
    private String tc;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    public void setBannerKey(String bannerKey) {
        this.bannerKey = bannerKey;
    }

    public String getInterstitialKey() {
        return interstitialKey;
    }

    public void setInterstitialKey(String interstitialKey) {
        this.interstitialKey = interstitialKey;
    }

    public String getRewarded() {
        return rewarded;
    }

    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.fbInterstitial = fbInterstitial;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbMediumRectangle() {
        return fbMediumRectangle;
    }

    public void setFbMediumRectangle(String fbMediumRectangle) {
        this.fbMediumRectangle = fbMediumRectangle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getNativeKey() {
        return nativeKey;
    }

    public void setNativeKey(String nativeKey) {
        this.nativeKey = nativeKey;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }
}
