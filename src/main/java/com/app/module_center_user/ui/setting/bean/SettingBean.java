/*
 * Holds one settings row: its title, right-hand text, whether the more image shows, whether a
 * switch shows, and the switch state.
 */
package com.app.module_center_user.ui.setting.bean;

public class SettingBean {
    private String title = "";
    private String rightText = "";
    private boolean isMore;
    private boolean isShowSwitch;
    private boolean isSelect;

    /**
     * Leaves isSelect false, and the presenter uses it only for rows without a switch. The passed
     * title and rightText replace the empty-string defaults, so a null argument stays null.
     */
    public SettingBean(String title, boolean isMore, String rightText, boolean isShowSwitch) {
        this.title = title;
        this.isMore = isMore;
        this.rightText = rightText;
        this.isShowSwitch = isShowSwitch;
    }

    /**
     * Used for switch rows, where isSelect gives the switch its initial checked state.
     */
    public SettingBean(String title, boolean isMore, String rightText, boolean isShowSwitch, boolean isSelect) {
        this.title = title;
        this.isMore = isMore;
        this.rightText = rightText;
        this.isShowSwitch = isShowSwitch;
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowSwitch() {
        return isShowSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        isShowSwitch = showSwitch;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
