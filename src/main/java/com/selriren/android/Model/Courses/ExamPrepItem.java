package com.selriren.android.Model.Courses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "data" of a get_master_data reply for a content tile: its entries under "list".
 */
public class ExamPrepItem implements Serializable {
    private ArrayList<Lists> list;

    public ArrayList<Lists> getList() {
        return list;
    }

    public void setList(ArrayList<Lists> list) {
        this.list = list;
    }
}
