/*
 * Holds one delivery address as nine text fields. The constructor sets them all at once and the
 * getters read them back. There are no setters and no checks, so any field keeps exactly what was
 * passed, including null or an empty string.
 */
package com.selriren.android.Model;

/** A delivery address; kept as JSON in AddressMaster.address. */
public class Address {
    private String name;
    private String address;
    private String state;
    private String district;
    private String pincode;
    private String orderNotes;
    private String city;
    private String mainMobileNumber;
    private String alternateMobileNumber;

    /**
     * Takes its arguments in a fixed order: name, address, state, district, pincode, notes, city,
     * then the main and the alternate mobile number. Every parameter is a String, so swapping two
     * arguments still compiles and silently stores each value in the wrong field.
     */
    public Address(String name, String address, String state, String district, String pincode, String orderNotes, String city, String mainMobileNumber, String alternateMobileNumber) {
        this.name = name;
        this.address = address;
        this.state = state;
        this.district = district;
        this.pincode = pincode;
        this.orderNotes = orderNotes;
        this.city = city;
        this.mainMobileNumber = mainMobileNumber;
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getPincode() {
        return pincode;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public String getCity() {
        return city;
    }

    public String getMainMobileNumber() {
        return mainMobileNumber;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }
}
