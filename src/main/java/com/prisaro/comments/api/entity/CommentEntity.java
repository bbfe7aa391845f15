/*
 * One comment as returned by the list endpoint, filled by Gson through the SerializedName keys
 * rather than the Java field names. The NodeId and NodePid annotations mark id and parentId as the
 * node and parent keys for the tree view library, which lets replies nest under the comment whose
 * id matches their parent_cid. toString gives the same JSON form, and the setters let the fields
 * be changed after parsing.
 */
package com.prisaro.comments.api.entity;

import com.foolhorse.treerecyclerview.annotation.NodeId;
import com.foolhorse.treerecyclerview.annotation.NodePid;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentEntity implements Serializable {

    /**
     * Gson reads this from the "id" key, and the tree library treats it as the node's own key.
     */
    @NodeId
    @SerializedName("id")
    private int id;

    /**
     * Holds the id of the comment this one answers; it is paired with NodeId for nesting.
     */
    @NodePid
    @SerializedName("parent_cid")
    private int parentId;

    @SerializedName("page_id")
    private String pageId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("comment")
    private String comment;

    @SerializedName("createtime")
    private long createTime;

    @SerializedName("stick")
    private int stick;

    /**
     * Takes every field, so one can be built without going through Gson.
     */
    public CommentEntity(int id,
                         int parentId,
                         String pageId,
                         String userName,
                         String comment,
                         long createTime,
                         int stick) {
        this.id = id;
        this.parentId = parentId;
        this.pageId = pageId;
        this.userName = userName;
        this.comment = comment;
        this.createTime = createTime;
        this.stick = stick;
    }

    @Override
    public String toString() {
        // A new Gson is made per call; output uses the serialized keys, e.g.
        // {"id":5,"parent_cid":2,...}, and by Gson's default any null string field is left out.
        return new Gson().toJson(this);
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getPageId() {
        return pageId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getStick() {
        return stick;
    }

    public String getUserName() {
        return userName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
