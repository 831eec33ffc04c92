/*
 * Wraps the answer's StatesCitiesData entries, which getData returns as held.
 */
package com.selriren.android.pojo.Userinfo.StatesCities;

import java.util.List;

/** The get_states / get_cities answer. */
public class StatesCities {
    private List<StatesCitiesData> data;

    public List<StatesCitiesData> getData() {
        return data;
    }
}
