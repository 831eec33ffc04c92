package com.selriren.android.Model;

/** A saved address of the user (get_user_address): the Address JSON, its id and the default flag. */
public class AddressMaster {
    private String address;
    private String id;
    private String is_default;
    private boolean checked;

    public AddressMaster(String address, String id, String is_default, boolean checked) {
        this.address = address;
        this.id = id;
        this.is_default = is_default;
        this.checked = checked;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
