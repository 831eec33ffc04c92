/*
 * Holds one named plan with its id and its instalment breakdown. Gson fills amountDescription from
 * the key amount_description, and leaves it null if that key is missing.
 */
package com.selriren.android.Model.Courses;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One EMI plan. */
public class Installment implements Serializable {
    private String id;
    private String name;
    @SerializedName("amount_description")
    private AmountDescription amountDescription;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AmountDescription getAmountDescription() {
        return amountDescription;
    }
}
