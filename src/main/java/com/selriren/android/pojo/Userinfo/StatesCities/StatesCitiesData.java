/*
 * One entry of a StatesCities list, exposing its id and name through getters only.
 */
package com.selriren.android.pojo.Userinfo.StatesCities;

/** A state or district. */
public class StatesCitiesData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
