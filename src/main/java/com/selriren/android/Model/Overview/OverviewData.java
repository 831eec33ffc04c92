package com.selriren.android.Model.Overview;

import java.io.Serializable;

/**
 * Holder of an overview tile's content for the course adapter.
 */
public class OverviewData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
