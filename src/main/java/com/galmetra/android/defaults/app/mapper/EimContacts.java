/*
 * Contact entity with four stored text fields: user id, name, avatar URL and pinyin. Two more
 * flags hold screen state while group members are being chosen.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * Entity mapped to table EIM_CONTACTS.
 */
public class EimContacts {

    private String userId;
    private String userName;
    private String faceUrl;
    private String pinyin;

    // KEEP FIELDS - put your custom fields here
    /**
     * 是否已在群组中（选择成员时不可再选）
     */
    private transient boolean joinedGroup;
    /**
     * 是否被选中
     */
    private transient boolean selected;
    // KEEP FIELDS END

    public EimContacts() {
    }

    public EimContacts(String userId) {
        this.userId = userId;
    }

    public EimContacts(String userId, String userName, String faceUrl, String pinyin) {
        this.userId = userId;
        this.userName = userName;
        this.faceUrl = faceUrl;
        this.pinyin = pinyin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * joinedGroup and selected are transient, which keeps them out of Java serialization and, by
     * Gson's default, out of JSON; the constructors never set them, so every new contact starts as
     * not joined and not selected.
     */
    public boolean getJoinedGroup() {
        return joinedGroup;
    }

    public void setJoinedGroup(boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
