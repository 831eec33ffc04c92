/*
 * Fills item_installment_detail rows in one of two modes, picked by the constructor used. When
 * plans is null, rows read one plan's parallel emi, tax, cycle and cycle-date lists by position;
 * otherwise each row sums one plan's lists. Selection lives in selectedPosition, every row is
 * redrawn on each tap, and getSelectedPosition lets the screen read the choice back.
 */
package com.selriren.android.Payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Instalment rows. Given one plan, a row per instalment (amount, tax, days, due date). Given the
 * list of plans, a row per plan; choosing one hands its total, first payment and validity to the
 * InstallmentDataListener. The boolean says whether rows can be chosen.
 */
public class AdapterInstallmentDetails extends RecyclerView.Adapter<AdapterInstallmentDetails.ViewHolder> {

    public interface InstallmentDataListener {
        void getDataFromEmi(String totalTxt, String valueTxt, String validityTxt);
    }

    private CommonEmiPlanModel plan;
    private ArrayList<CommonEmiPlanModel> plans;
    private final boolean selectable;
    private InstallmentDataListener listener;
    /**
     * Starts at 0, so the first plan shows as selected before any tap, though the listener is only
     * called on a tap.
     */
    private int selectedPosition = 0;

    public AdapterInstallmentDetails(CommonEmiPlanModel plan, boolean selectable) {
        this.plan = plan;
        this.selectable = selectable;
    }

    public AdapterInstallmentDetails(ArrayList<CommonEmiPlanModel> plans, boolean selectable, InstallmentDataListener listener) {
        this.plans = plans;
        this.selectable = selectable;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_installment_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String rs = holder.itemView.getContext().getString(R.string.rs);
        // A null plans list marks single-plan mode. The list constructor leaves plan null, and the
        // single-plan constructor leaves plans null.
        if (plans == null) {
            holder.title.setText(holder.itemView.getContext().getString(R.string.installment_no, position + 1));
            // The lists are parallel: entry position of the emi, tax and cycle lists describes the
            // same instalment. The tax and cycle lists need at least as many entries as the emi
            // list, which sets the row count. Text that is not a number throws
            // NumberFormatException.
            holder.amount.setText(String.format("%s %.2f", rs, Double.parseDouble(plan.getEmiList().get(position))));
            holder.tax.setText(String.format("+ %s %.2f", rs, Double.parseDouble(plan.getTaxList().get(position))));
            // The "Days" suffix is fixed English text and is not taken from resources.
            holder.days.setText(plan.getCycleList().get(position) + " Days");
            String due = "";
            // Due dates are optional: when the list is missing or too short, the date is left
            // blank instead of throwing. Entries are epoch milliseconds held as text.
            if (plan.getCycleDatesMs() != null && plan.getCycleDatesMs().size() > position) {
                due = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(Long.parseLong(plan.getCycleDatesMs().get(position))));
            }
            holder.due.setText(due);
        } else {
            CommonEmiPlanModel item = plans.get(position);
            double total = 0;
            int days = 0;
            // Steps through the cycle list, adding each instalment's amount plus tax to total and
            // its cycle to days. Example: emi 1000,1000, tax 180,180 and cycles 30,30 give a total
            // of 2360.00 and 60 Days.
            for (int i = 0; i < item.getCycleList().size(); i++) {
                total += Double.parseDouble(item.getEmiList().get(i)) + Double.parseDouble(item.getTaxList().get(i));
                days += Integer.parseInt(item.getCycleList().get(i));
            }
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            String totalTxt = String.format("%s %.2f", rs, total);
            // The first payment is instalment 0's amount plus tax, which is 1180.00 in the example
            // above. An empty emi or tax list throws here.
            String valueTxt = String.format("%s %.2f", rs, Double.parseDouble(item.getEmiList().get(0)) + Double.parseDouble(item.getTaxList().get(0)));
            String validityTxt = days + " Days";
            holder.title.setText(holder.itemView.getContext().getString(R.string.installment_no, position + 1));
            holder.amount.setText(valueTxt);
            // In plan mode the tax view shows the plan total, and the amount view shows the first
            // payment.
            holder.tax.setText(totalTxt);
            holder.days.setText(validityTxt);
            holder.due.setText("");
            // Set on every bind, so a recycled view does not keep another row's highlight.
            holder.itemView.setSelected(position == selectedPosition);
            if (selectable) {
                holder.itemView.setOnClickListener(v -> {
                    // Reads the holder's current position instead of the bound one, which can be
                    // out of date if rows moved after binding.
                    selectedPosition = holder.getAdapterPosition();
                    // Rebinds every row, so the old choice loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Sends the strings built when this row was bound, already formatted with
                        // the currency sign.
                        listener.getDataFromEmi(totalTxt, valueTxt, validityTxt);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (plans != null) {
            return plans.size();
        }
        // Single-plan mode counts rows from the emi list, and gives 0 when there is no plan or no
        // list.
        return plan == null || plan.getEmiList() == null ? 0 : plan.getEmiList().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, amount, tax, days, due;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.installmentTitle);
            amount = itemView.findViewById(R.id.installmentAmount);
            tax = itemView.findViewById(R.id.installmentTax);
            days = itemView.findViewById(R.id.installmentDays);
            due = itemView.findViewById(R.id.installmentDue);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
