/*
 * Parcelable course record holding a course's descriptive fields, its status values and its list
 * of TmcCourseSco items, so it can be passed between Android components in a Parcel. writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order, because a
 * Parcel carries no field names. The nested items are written through TmcCourseSco's own
 * writeToParcel and rebuilt with its CREATOR. A second constructor builds a partial record from a
 * single TmcCourseSco.
 */
package com.galmetra.android.defaults.tmc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TimeMicroCourse implements Parcelable {
    private String instruction;
    private String summary;
    private String currentItemId;
    private String currentItemTitle;
    private Long selectedCount;
    private String courseStatus;
    private String coverImgUrl;
    /**
     * Starts as an empty list, but setCourseItems can replace it with null, so the empty default
     * is not guaranteed.
     */
    private List<TmcCourseSco> courseItems = new ArrayList<>();
    private String courseStandard;
    private String courseTitle;
    private String tagName;
    private Double coursePeriod;
    private Double score;
    private String id;
    private Boolean inLastItem;
    private Boolean recommend;
    private String templateId;
    private Boolean finishStatus;

    public TimeMicroCourse() {
    }

    /**
     * Copies only the id, cover image, title and remark from the item, storing the remark as
     * instruction; every other field stays null and courseItems stays empty.
     */
    public TimeMicroCourse(TmcCourseSco tmcCourseSco) {
        this.id = tmcCourseSco.getCourseId();
        this.coverImgUrl = tmcCourseSco.getCoverImgUrl();
        this.courseTitle = tmcCourseSco.getCourseTitle();
        this.instruction = tmcCourseSco.getRemark();
    }


    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Boolean getInLastItem() {
        return inLastItem;
    }

    public void setInLastItem(Boolean inLastItem) {
        this.inLastItem = inLastItem;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, which is not declaration order:
     * currentItemId comes after id, for example. Moving or inserting one read shifts every later
     * field and assigns the wrong data.
     */
    protected TimeMicroCourse(Parcel in) {
        instruction = in.readString();
        summary = in.readString();
        currentItemTitle = in.readString();
        // readValue keeps null apart from zero, because writeValue records a type tag for each
        // boxed value, null included.
        selectedCount = (Long) in.readValue(Long.class.getClassLoader());
        courseStatus = in.readString();
        coverImgUrl = in.readString();
        // Each item is rebuilt by TmcCourseSco.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        courseItems = in.createTypedArrayList(TmcCourseSco.CREATOR);
        courseStandard = in.readString();
        courseTitle = in.readString();
        tagName = in.readString();
        coursePeriod = (Double) in.readValue(Double.class.getClassLoader());
        score = (Double) in.readValue(Double.class.getClassLoader());
        id = in.readString();
        currentItemId = in.readString();
        inLastItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        templateId = in.readString();
        finishStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android uses this static field to rebuild instances and typed arrays when unparcelling; it
     * must stay public static final and named CREATOR.
     */
    public static final Creator<TimeMicroCourse> CREATOR = new Creator<TimeMicroCourse>() {
        @Override
        public TimeMicroCourse createFromParcel(Parcel in) {
            return new TimeMicroCourse(in);
        }

        @Override
        public TimeMicroCourse[] newArray(int size) {
            return new TimeMicroCourse[size];
        }
    };

    public static Creator<TimeMicroCourse> getCreator() {
        return CREATOR;
    }

    public String getCurrentItemId() {
        return currentItemId;
    }

    public void setCurrentItemId(String currentItemId) {
        this.currentItemId = currentItemId;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getCurrentItemTitle() {
        return currentItemTitle;
    }

    public void setCurrentItemTitle(String currentItemTitle) {
        this.currentItemTitle = currentItemTitle;
    }

    public Long getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(Long selectedCount) {
        this.selectedCount = selectedCount;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public List<TmcCourseSco> getCourseItems() {
        return courseItems;
    }

    public void setCourseItems(List<TmcCourseSco> courseItems) {
        this.courseItems = courseItems;
    }

    public String getCourseStandard() {
        return courseStandard;
    }

    public void setCourseStandard(String courseStandard) {
        this.courseStandard = courseStandard;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Double getCoursePeriod() {
        return coursePeriod;
    }

    public void setCoursePeriod(Double coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public Boolean getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(Boolean finishStatus) {
        this.finishStatus = finishStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instruction);
        dest.writeString(summary);
        dest.writeString(currentItemTitle);
        // Boxed fields go through writeValue so that null survives the round trip; writeString
        // already accepts null strings.
        dest.writeValue(selectedCount);
        dest.writeString(courseStatus);
        dest.writeString(coverImgUrl);
        dest.writeTypedList(courseItems);
        dest.writeString(courseStandard);
        dest.writeString(courseTitle);
        dest.writeString(tagName);
        dest.writeValue(coursePeriod);
        dest.writeValue(score);
        dest.writeString(id);
        dest.writeString(currentItemId);
        dest.writeValue(inLastItem);
        dest.writeValue(recommend);
        dest.writeString(templateId);
        dest.writeValue(finishStatus);
    }

}
