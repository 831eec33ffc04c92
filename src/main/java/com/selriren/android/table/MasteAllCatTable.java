/*
 * Serializable category row holding id, name, parent_id and master_type strings.
 */
package com.selriren.android.table;

import java.io.Serializable;

public class MasteAllCatTable implements Serializable {
    public String id;
    public String name;
    public String parent_id;
    public String master_type;
}
