/*
 * Row that holds a single string id field.
 */
package com.selriren.android.table;

public class MasterCat {
    public String id;
}
