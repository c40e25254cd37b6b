/*
 * Playable item contract: a list of candidate urls plus type, episode number, title, name and
 * display style.
 */
package com.app.module_video.widget.bean;

import java.util.List;

public interface IVideoBean {

    String getVideoName();

    int getType();

    void setType(int type);

    void setUrl(List<String> url);

    List<String> getUrls();

    int getNumber();

    String getTitle();

    int getDisplayStyle();

}
