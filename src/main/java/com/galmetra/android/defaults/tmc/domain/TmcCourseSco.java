/*
 * Parcelable node in a course outline: a chapter or item with study, completion and unlock values,
 * optional material info, and a children list of the same type, so one node can carry a whole
 * subtree. Besides its data it holds position flags (first, last, middle, single and others),
 * parent-level values and an item position, which this class only stores and never computes.
 * writeToParcel and the Parcel constructor must list the same fields in the same order. Writing
 * recurses into children, so the children must form a tree in which a node never reappears below
 * itself.
 */
package com.galmetra.android.defaults.tmc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TmcCourseSco implements Parcelable {
    protected String courseId;
    protected String courseTitle;
    protected String scoId;
    protected String scoName;
    /**
     * Shared by two accessor pairs, getIsChapter/setIsChapter and getChapter/setChapter, which all
     * read or write this one field.
     */
    protected Boolean isChapter;
    protected String showOrder;
    protected String videoUrl;
    protected String lectureUrl;
    protected String lecture;
    /**
     * Boxed, so null means no value was set, which is distinct from 0.
     */
    protected Long minStudyTime;
    private String completedStatus;
    private Long completedDate;
    private String completedTime;
    private Double unlockCredit;
    /**
     * Package-private, unlike the other fields; it is null until setChildren is called or the node
     * is unparcelled.
     */
    List<TmcCourseSco> children;
    /**
     * Written with writeParcelable, so TmcMaterialInfo must itself implement Parcelable.
     */
    private TmcMaterialInfo materialInfo;
    private String parentId;
    private String parentTitle;
    private String itemNum;
    private Boolean canEdit;
    private String launchFileId;
    private String resourceId;
    private String coverImgUrl;
    private String remark;
    private Boolean lastItem;

    /**
     * These primitive flags default to false and are written as single bytes, 1 for true and 0 for
     * false, so unlike the boxed fields they cannot be null.
     */
    private boolean isFirst;
    private boolean isLast;
    private boolean isMiddle;
    private boolean isTotalFirst;
    private boolean isTotalLast;
    private boolean isParentSingle;
    private boolean isChildrenSingle;
    private boolean isLastChildren;

    /**
     * Set only through setters; nothing in this class derives them from the parent node.
     */
    private String parentCompletedState;
    private String parentTaskId;
    private Double parentUnlockCredit;
    /**
     * Primitive int that defaults to 0, so an unset position cannot be told apart from position 0.
     */
    private int itemPosition;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Same field as getChapter; either accessor returns the same value, possibly null.
     */
    public Boolean getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(Boolean isChapter) {
        this.isChapter = isChapter;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isMiddle() {
        return isMiddle;
    }

    public void setMiddle(boolean middle) {
        isMiddle = middle;
    }

    public boolean isTotalFirst() {
        return isTotalFirst;
    }

    public void setTotalFirst(boolean totalFirst) {
        isTotalFirst = totalFirst;
    }

    public boolean isTotalLast() {
        return isTotalLast;
    }

    public void setTotalLast(boolean totalLast) {
        isTotalLast = totalLast;
    }

    public boolean isParentSingle() {
        return isParentSingle;
    }

    public void setParentSingle(boolean totalSingle) {
        isParentSingle = totalSingle;
    }

    public boolean isChildrenSingle() {
        return isChildrenSingle;
    }

    public void setChildrenSingle(boolean childrenSingle) {
        isChildrenSingle = childrenSingle;
    }

    public boolean isLastChildren() {
        return isLastChildren;
    }

    public void setLastChildren(boolean lastChildren) {
        isLastChildren = lastChildren;
    }

    public String getParentCompletedState() {
        return parentCompletedState;
    }

    public void setParentCompletedState(String parentCompletedState) {
        this.parentCompletedState = parentCompletedState;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public Double getParentUnlockCredit() {
        return parentUnlockCredit;
    }

    public void setParentUnlockCredit(Double parentUnlockCredit) {
        this.parentUnlockCredit = parentUnlockCredit;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public Boolean getChapter() {
        return isChapter;
    }

    /**
     * Writes the same field as setIsChapter, so whichever of the two is called last wins.
     */
    public void setChapter(Boolean chapter) {
        isChapter = chapter;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public String getScoId() {
        return scoId;
    }

    public void setScoId(String scoId) {
        this.scoId = scoId;
    }

    public String getScoName() {
        return scoName;
    }

    public void setScoName(String scoName) {
        this.scoName = scoName;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Long getMinStudyTime() {
        return minStudyTime;
    }

    public void setMinStudyTime(Long minStudyTime) {
        this.minStudyTime = minStudyTime;
    }

    public String getCompletedStatus() {
        return completedStatus;
    }

    public void setCompletedStatus(String completedStatus) {
        this.completedStatus = completedStatus;
    }

    public Long getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Long completedDate) {
        this.completedDate = completedDate;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public Double getUnlockCredit() {
        return unlockCredit;
    }

    public void setUnlockCredit(Double unlockCredit) {
        this.unlockCredit = unlockCredit;
    }

    public List<TmcCourseSco> getChildren() {
        return children;
    }

    public void setChildren(List<TmcCourseSco> children) {
        this.children = children;
    }

    public TmcMaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(TmcMaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getLaunchFileId() {
        return launchFileId;
    }

    public void setLaunchFileId(String launchFileId) {
        this.launchFileId = launchFileId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getLastItem() {
        return lastItem;
    }

    public void setLastItem(Boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors; adding, removing or
     * reordering a write needs the same change there, or each later read takes the wrong bytes.
     * For example, swapping the isFirst and isLast writes here alone would make a first item read
     * back as last.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.courseTitle);
        dest.writeString(this.scoId);
        dest.writeString(this.scoName);
        // writeValue tags each boxed value with its type, so a null Boolean, Long or Double reads
        // back as null rather than false or 0.
        dest.writeValue(this.isChapter);
        dest.writeString(this.showOrder);
        dest.writeString(this.videoUrl);
        dest.writeString(this.lectureUrl);
        dest.writeString(this.lecture);
        dest.writeValue(this.minStudyTime);
        dest.writeString(this.completedStatus);
        dest.writeValue(this.completedDate);
        dest.writeString(this.completedTime);
        dest.writeValue(this.unlockCredit);
        // writeList writes each child with writeValue, which for a Parcelable stores its class
        // name and calls its writeToParcel, so the whole subtree is written recursively.
        dest.writeList(this.children);
        // flags is passed on to the material info's own writeToParcel.
        dest.writeParcelable(this.materialInfo, flags);
        dest.writeString(this.parentId);
        dest.writeString(this.parentTitle);
        dest.writeString(this.itemNum);
        dest.writeValue(this.canEdit);
        dest.writeString(this.launchFileId);
        dest.writeString(this.resourceId);
        dest.writeString(this.coverImgUrl);
        dest.writeString(this.remark);
        dest.writeValue(this.lastItem);
        dest.writeByte(isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(isLast ? (byte) 1 : (byte) 0);
        dest.writeByte(isMiddle ? (byte) 1 : (byte) 0);
        dest.writeByte(isTotalFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(isTotalLast ? (byte) 1 : (byte) 0);
        dest.writeByte(isParentSingle ? (byte) 1 : (byte) 0);
        dest.writeByte(isChildrenSingle ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (isLastChildren ? 1 : 0));
        dest.writeString(this.parentCompletedState);
        dest.writeString(this.parentTaskId);
        dest.writeValue(this.parentUnlockCredit);
        // This is the last value written, so its read must also stay last in the constructor.
        dest.writeInt(this.itemPosition);
    }

    /**
     * Android rebuilds nodes and typed arrays through this field; TimeMicroCourse's Parcel
     * constructor uses it for its item list.
     */
    public static final Creator<TmcCourseSco> CREATOR = new Creator<TmcCourseSco>() {
        @Override
        public TmcCourseSco createFromParcel(Parcel source) {return new TmcCourseSco(source);
        }

        @Override
        public TmcCourseSco[] newArray(int size) {
            return new TmcCourseSco[size];
        }
    };

    /**
     * All reference fields start null, children included, and all flags start false.
     */
    public TmcCourseSco() {
    }

    /**
     * Reads fields in the same order that writeToParcel wrote them.
     */
    protected TmcCourseSco(Parcel in) {
        this.courseId = in.readString();
        this.courseTitle = in.readString();
        this.scoId = in.readString();
        this.scoName = in.readString();
        this.isChapter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.showOrder = in.readString();
        this.videoUrl = in.readString();
        this.lectureUrl = in.readString();
        this.lecture = in.readString();
        this.minStudyTime = (Long) in.readValue(Long.class.getClassLoader());
        this.completedStatus = in.readString();
        this.completedDate = (Long) in.readValue(Long.class.getClassLoader());
        this.completedTime = in.readString();
        this.unlockCredit = (Double) in.readValue(Double.class.getClassLoader());
        // A fresh list is assigned before readList fills it, so children is never null after
        // unparcelling.
        this.children = new ArrayList<>();
        // TmcCourseSco's class loader lets readValue find this class by its stored name and
        // rebuild each child through CREATOR; grandchildren are read the same way, recursively.
        in.readList(this.children, TmcCourseSco.class.getClassLoader());
        // Returns whatever writeParcelable stored, using TmcMaterialInfo's class loader to resolve
        // the stored class name.
        this.materialInfo = in.readParcelable(TmcMaterialInfo.class.getClassLoader());
        this.parentId = in.readString();
        this.parentTitle = in.readString();
        this.itemNum = in.readString();
        this.canEdit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.launchFileId = in.readString();
        this.resourceId = in.readString();
        this.coverImgUrl = in.readString();
        this.remark = in.readString();
        this.lastItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isFirst = in.readByte() != 0;
        this.isLast = in.readByte() != 0;
        this.isMiddle = in.readByte() != 0;
        this.isTotalFirst = in.readByte() != 0;
        this.isTotalLast = in.readByte() != 0;
        this.isParentSingle = in.readByte() != 0;
        this.isChildrenSingle = in.readByte() != 0;
        this.isLastChildren = in.readByte() != 0;
        this.parentCompletedState = in.readString();
        this.parentTaskId = in.readString();
        this.parentUnlockCredit = (Double) in.readValue(Double.class.getClassLoader());
        // The int is read last, matching the last write in writeToParcel.
        this.itemPosition = in.readInt();
    }
}
