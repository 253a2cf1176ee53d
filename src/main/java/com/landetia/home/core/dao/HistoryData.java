/*
 * Holds one stored row with an auto-incremented Long key, a user string, an int type and a text
 * content. The annotations map it to a table. HistoryDataDao.readEntity builds it through the
 * four-argument constructor; the no-argument constructor plus setters is the other way to fill it.
 */
package com.landetia.home.core.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史，按 id 倒序即最新在前
 */
@Entity
public class HistoryData {

    /**
     * A null id lets the database assign the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private int type;
    private String content;

    public HistoryData(Long id, String userId, int type, String content) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.content = content;
    }

    public HistoryData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
