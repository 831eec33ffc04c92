package com.selriren.android.Model.Courses;

import java.io.Serializable;

/**
 * One EMI plan of an InstallmentResponse.
 */
public class Installment implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
