package com.galmetra.android.defaults.els.domain;

import java.util.Date;
import java.util.List;

/**
 * home课程评论分页实体 <br/>
 */
public class ElsCourseCommentReply {


    /**
     * 主题id(主题评论为评论id,回复为所属主题id)*
     */
    private String discussId;

    /**
     * 主题名称或回复内容*
     */
    private String discussName;

    /**
     * 顶数(个数)*
     */
    private Integer peakCount;

    /**
     * 踩数(个数)*
     */
    private Integer treadCount;

    /**
     * 回复数量(主题评论属性)*
     */
    private Integer replyCount;

    /**
     * 推荐数*
     */
    private Integer recommendCount;

    /**
     * 评论或回复对应的对象id(资源id或者学习圈id)*
     */
    private String objectId;

    /**
     * 讨论或评论对应的对象类型*
     */
    private String objectType;

    /**
     * id路径,记录评论所在的层次路径
     */
    private String idPath;

    /**
     * appcode*
     */
    private String appCode;

    /**
     * 所属资源楼层(回复属性)*
     */
    private Integer floorToResource;

    /**
     * 所属评论楼层(回复属性)*
     */
    private Integer floorToPost;

    /**
     * 最后回复人*
     */
    private String lastReplyPerson;

    /**
     * 最后回复时间*
     */
    private Date lastReplyTime;

    /**
     * 创建人*
     */
    private ElsCourseCommentReplyCreator creator;

    /**
     * 主题或者评论*
     */
    private Boolean isTopic;

    /**
     * 是否顶置*
     */
    private Boolean isTop;

    /**
     * 回复内容(主题属性)*
     */
    private String content;

    /**
     * 回复列表*
     */
    private List<ElsCourseCommentReply> discussList;

    /**
     * 创建时间*
     */
    private Long createTime;

    /**
     * 备用1*
     */
    private String backupAttribute1;

    /**
     * 备用2*
     */
    private String backupAttribute2;

    /**
     * 备用3*
     */
    private String backupAttribute3;


    /**
     * 无参数构造函数*
     */
    public ElsCourseCommentReply() {
        super();
    }


    /**
     * Getter method
     *
     * @return the discussId
     */
    public String getDiscussId() {
        return this.discussId;
    }

    /**
     * Setter method
     *
     * @param discussId the discussId to set
     */
    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    /**
     * Getter method
     *
     * @return the discussName
     */
    public String getDiscussName() {
        return this.discussName;
    }

    /**
     * Setter method
     *
     * @param discussName the discussName to set
     */
    public void setDiscussName(String discussName) {
        this.discussName = discussName;
    }

    /**
     * Getter method
     *
     * @return the peakCount
     */
    public Integer getPeakCount() {
        return this.peakCount;
    }

    /**
     * Setter method 顶数(个数)*
     * @param peakCount
     */
    public void setPeakCount(Integer peakCount) {
        this.peakCount = peakCount;
    }

    /**
     * Getter method 踩数(个数)*
     * @return
     */
    public Integer getTreadCount() {
        return this.treadCount;
    }

    /**
     * Setter method
     *
     * @param treadCount the treadCount to set
     */
    public void setTreadCount(Integer treadCount) {
        this.treadCount = treadCount;
    }

    /**
     * Getter method
     *
     * @return the replyCount
     */
    public Integer getReplyCount() {
        return this.replyCount;
    }

    /**
     * Setter method 回复数量(主题评论属性)*
     * @param replyCount
     */
    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Getter method 推荐数*
     * @return the recommendCount
     */
    public Integer getRecommendCount() {
        return this.recommendCount;
    }

    /**
     * Setter method
     *
     * @param recommendCount the recommendCount to set
     */
    public void setRecommendCount(Integer recommendCount) {
        this.recommendCount = recommendCount;
    }

    /**
     * Getter method 评论或回复对应的对象id(资源id或者学习圈id)*
     * @return the objectId
     */
    public String getObjectId() {
        return this.objectId;
    }

    /**
     * Setter method
     *
     * @param objectId the objectId to set
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Getter method 讨论或评论对应的对象类型*
     * @return the objectType
     */
    public String getObjectType() {
        return this.objectType;
    }

    /**
     * Setter method
     *
     * @param objectType the objectType to set
     */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Getter method id路径,记录评论所在的层次路径
     * @return the idPath
     */
    public String getIdPath() {
        return this.idPath;
    }

    /**
     * Setter method
     *
     * @param idPath the idPath to set
     */
    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    /**
     * Getter method appcode*
     * @return the appCode
     */
    public String getAppCode() {
        return this.appCode;
    }

    /**
     * Setter method
     *
     * @param appCode the appCode to set
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Getter method 所属资源楼层(回复属性)*
     * @return the floorToResource
     */
    public Integer getFloorToResource() {
        return this.floorToResource;
    }

    /**
     * Setter method
     *
     * @param floorToResource the floorToResource to set
     */
    public void setFloorToResource(Integer floorToResource) {
        this.floorToResource = floorToResource;
    }

    /**
     * Getter method 所属评论楼层(回复属性)*
     * @return the floorToPost
     */
    public Integer getFloorToPost() {
        return this.floorToPost;
    }

    /**
     * Setter method
     *
     * @param floorToPost the floorToPost to set
     */
    public void setFloorToPost(Integer floorToPost) {
        this.floorToPost = floorToPost;
    }

    /**
     * Getter method 最后回复人*
     * @return the lastReplyPerson
     */
    public String getLastReplyPerson() {
        return this.lastReplyPerson;
    }

    /**
     * Setter method
     *
     * @param lastReplyPerson the lastReplyPerson to set
     */
    public void setLastReplyPerson(String lastReplyPerson) {
        this.lastReplyPerson = lastReplyPerson;
    }

    /**
     * Getter method 最后回复时间*
     * @return the lastReplyTime
     */
    public Date getLastReplyTime() {
        return this.lastReplyTime;
    }

    /**
     * Setter method
     *
     * @param lastReplyTime the lastReplyTime to set
     */
    public void setLastReplyTime(Date lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    /**
     * Getter method 创建人*
     * @return the creator
     */
    public ElsCourseCommentReplyCreator getCreator() {
        return this.creator;
    }

    /**
     * Setter method
     *
     * @param creator the creator to set
     */
    public void setCreator(ElsCourseCommentReplyCreator creator) {
        this.creator = creator;
    }

    /**
     * Getter method 主题或者评论*
     * @return the isTopic
     */
    public Boolean getIsTopic() {
        return this.isTopic;
    }

    /**
     * Setter method
     *
     * @param isTopic the isTopic to set
     */
    public void setIsTopic(Boolean isTopic) {
        this.isTopic = isTopic;
    }

    /**
     * Getter method 是否顶置*
     * @return the isTop
     */
    public Boolean getIsTop() {
        return this.isTop;
    }

    /**
     * Setter method
     *
     * @param isTop the isTop to set
     */
    public void setIsTop(Boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Getter method 回复内容(主题属性)*
     * @return the content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * Setter method
     *
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Getter method 回复列表*
     * @return the discussList
     */
    public List<ElsCourseCommentReply> getDiscussList() {
        return this.discussList;
    }

    /**
     * Setter method
     *
     * @param discussList the discussList to set
     */
    public void setDiscussList(List<ElsCourseCommentReply> discussList) {
        this.discussList = discussList;
    }

    /**
     * Getter method 创建时间*
     * @return the createTime
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    /**
     * Setter method
     *
     * @param createTime the createTime to set
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Getter method 备用1*
     * @return the backupAttribute1
     */
    public String getBackupAttribute1() {
        return this.backupAttribute1;
    }

    /**
     * Setter method
     *
     * @param backupAttribute1 the backupAttribute1 to set
     */
    public void setBackupAttribute1(String backupAttribute1) {
        this.backupAttribute1 = backupAttribute1;
    }

    /**
     * Getter method 备用2*
     * @return the backupAttribute2
     */
    public String getBackupAttribute2() {
        return this.backupAttribute2;
    }

    /**
     * Setter method
     *
     * @param backupAttribute2 the backupAttribute2 to set
     */
    public void setBackupAttribute2(String backupAttribute2) {
        this.backupAttribute2 = backupAttribute2;
    }

    /**
     * Getter method 备用3*
     * @return the backupAttribute3
     */
    public String getBackupAttribute3() {
        return this.backupAttribute3;
    }

    /**
     * Setter method
     *
     * @param backupAttribute3 the backupAttribute3 to set
     */
    public void setBackupAttribute3(String backupAttribute3) {
        this.backupAttribute3 = backupAttribute3;
    }

}
