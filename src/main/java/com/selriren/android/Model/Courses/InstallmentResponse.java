package com.selriren.android.Model.Courses;

import java.io.Serializable;
import java.util.List;

/**
 * The "instalment" object of get_course_detail: the EMI plans a course can be bought with.
 */
public class InstallmentResponse implements Serializable {
    private List<Installment> installment;
    private String payment_mode;

    public List<Installment> getInstallment() {
        return installment;
    }

    public void setInstallment(List<Installment> installment) {
        this.installment = installment;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
