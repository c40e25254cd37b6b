/*
 * Maps one feedback type from JSON, with the SerializedName annotations binding the snake_case
 * keys to the Java field names.
 */
package com.app.module_center_user.ui.feedback.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback type from book_type. Gson fills the id and name from type_id and type_name; select
 * is set only on the client, by the type chip that was tapped.
 */
public class FeedbackTypeBean {

    @SerializedName("type_id")
    private int typeId;
    @SerializedName("type_name")
    private String typeName;
    /**
     * This starts false, and setSelect changes only this item, so keeping a single pick means
     * clearing the other items first.
     */
    private boolean select;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
