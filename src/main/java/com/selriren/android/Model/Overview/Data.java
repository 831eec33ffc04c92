package com.selriren.android.Model.Overview;

import java.io.Serializable;

/**
 * Content of an overview (or review) tile: its meta JSON, or the get_master_data "data" of an overview tile.
 */
public class Data implements Serializable {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
