/*
 * Small holder of uid, name and picture that three static factories fill, either from a FuserInfo
 * or from raw strings. None of the factories sets showPic, so it stays null until setShowPic is
 * called.
 */
package com.jz.jar.franchise.wrapper;

import com.jz.jooq.franchise.tables.pojos.FuserInfo;

public class UserSimpleWrapper {
    private String uid;
    private String name;
    private String showPic;

    /**
     * Uses only the English name as name.
     */
    public static UserSimpleWrapper of(FuserInfo userInfo){
        return new UserSimpleWrapper().setUid(userInfo.getUid()).setName(userInfo.getEnglishName());
    }

    /**
     * Joins the Chinese and English names with one space; string concatenation turns a null part
     * into the text null, so Chinese name null and English name B gives "null B".
     */
    public static UserSimpleWrapper ofChiEng(FuserInfo userInfo){
        return new UserSimpleWrapper().setUid(userInfo.getUid()).setName(userInfo.getChineseName() + " " + userInfo.getEnglishName());
    }

    /**
     * Lets callers build the wrapper without a FuserInfo.
     */
    public static UserSimpleWrapper of(String uid, String name) {
        return new UserSimpleWrapper().setUid(uid).setName(name);
    }

    public String getUid() {
        return uid;
    }

    public UserSimpleWrapper setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserSimpleWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public String getShowPic() {
        return showPic;
    }

    /**
     * The only way showPic gets a value; it returns this like the other setters.
     */
    public UserSimpleWrapper setShowPic(String showPic) {
        this.showPic = showPic;
        return this;
    }
}
