package com.selriren.android.Model;

import java.util.List;

/** The instalments of one EMI plan as the details sheet shows them: cycle, amount, tax and due date. */
public class CommonEmiPlanModel {
    private List<String> cycleList;
    private List<String> emiList;
    private List<String> taxList;
    private List<String> cycleDatesMs;

    public CommonEmiPlanModel(List<String> cycleList, List<String> emiList, List<String> taxList, List<String> cycleDatesMs) {
        this.cycleList = cycleList;
        this.emiList = emiList;
        this.taxList = taxList;
        this.cycleDatesMs = cycleDatesMs;
    }

    public List<String> getCycleList() {
        return cycleList;
    }

    public List<String> getEmiList() {
        return emiList;
    }

    public List<String> getTaxList() {
        return taxList;
    }

    public List<String> getCycleDatesMs() {
        return cycleDatesMs;
    }
}
