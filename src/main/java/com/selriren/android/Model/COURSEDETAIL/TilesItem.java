/*
 * Holds one course tile as text fields with getters and setters. The constructor takes revertApi
 * first and meta last, which differs from the order the fields are declared in. All five
 * parameters are Strings, so positional calls must follow the constructor's order, not the
 * declarations.
 */
package com.selriren.android.Model.COURSEDETAIL;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One tile of a course (overview, faq, content, course_combo, chat, test, Reviews …).
 * revertApi is "#"-separated: purchase state # layer mode # … ; meta carries inline JSON for the tile.
 */
public class TilesItem implements Serializable {
    private String id;
    private String meta;
    /**
     * Bound to the key revert_api. Splitting it on "#" gives its parts by position:
     * "1#0#x".split("#") yields "1" at index 0 and "0" at index 1, and a value with no "#" yields
     * a single part.
     */
    @SerializedName("revert_api")
    private String revertApi;
    @SerializedName("tile_name")
    private String tileName;
    private String type;

    public TilesItem(String revertApi, String tileName, String id, String type, String meta) {
        this.revertApi = revertApi;
        this.tileName = tileName;
        this.id = id;
        this.type = type;
        this.meta = meta;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getRevertApi() {
        return revertApi;
    }

    public void setRevertApi(String revertApi) {
        this.revertApi = revertApi;
    }

    public String getTileName() {
        return tileName;
    }

    public void setTileName(String tileName) {
        this.tileName = tileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
