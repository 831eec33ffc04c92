package com.selriren.android.Model;

/** BillDesk settings kept in pref BILLDESK. */
public class BillDesk {
    private String status;

    public String getStatus() {
        return status;
    }
}
