package com.selriren.android.table;

// Paging state of a list: status "false" once its last page is stored.
public class HomeApiStatusTable {
    public String status;
    public String main_id;
    public String user_id;
    public String page;
}
