package com.selriren.android.Model.Courses;

import java.io.Serializable;
import java.util.List;

/** The EMI plans of a course; payment_mode 1 EMI only, 2 one-time only, 0 both. */
public class InstallmentResponse implements Serializable {
    private String payment_mode;
    private List<Installment> installment;

    public String getPayment_mode() {
        return payment_mode;
    }

    public List<Installment> getInstallment() {
        return installment;
    }
}
