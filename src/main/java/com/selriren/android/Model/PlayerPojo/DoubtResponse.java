package com.selriren.android.Model.PlayerPojo;

import java.util.List;

/**
 * The doubt server's list reply.
 */
public class DoubtResponse {
    public String state;
    public String message;
    public List<DoubtItemData> data;
}
