/*
 * Per-user record of code, version, exp and meta_id strings, plus userid. The class exposes
 * setters only, and each setter stores its argument as given.
 */
package com.selriren.android.table;

public class UserWiseCourseTable {
    private String userid;
    private String code;
    private String version;
    private String exp;
    private String meta_id;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setMeta_id(String meta_id) {
        this.meta_id = meta_id;
    }
}
