/*
 * Bottom menu table row that carries only a user_id field.
 */
package com.selriren.android.table;

public class BottomMenuTable {
    public String user_id;
}
