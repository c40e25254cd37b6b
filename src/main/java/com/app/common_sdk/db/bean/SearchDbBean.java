/*
 * greenDAO entity for one search-history row, holding a generated key and the keyword text.
 */
package com.app.common_sdk.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search keyword kept in the search history.
 */
@Entity
public class SearchDbBean {
    /**
     * Left null before insert so SQLite assigns it. The keyword column has no unique constraint,
     * so the same text can be stored twice.
     */
    @Id(autoincrement = true)
    private Long id;
    private String searchKeyword;

    public SearchDbBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
