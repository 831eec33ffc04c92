/*
 * Binds the saved addresses. Each row's address is stored as a JSON string and parsed with Gson on
 * every bind. Selecting, editing and deleting are dispatched by the activity's runtime type to one
 * of three purchase screens. With any other activity type, a tap only moves the checked mark.
 * Selection flags are written into the shared AddressMaster objects, so the screen and this
 * adapter see the same choice. setList swaps in a new list and rebinds every row.
 */
package com.selriren.android.Courses.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.Payment.PurchaseActivityTheme2;
import com.selriren.android.Payment.PurchaseActivityTheme9;
import com.selriren.android.R;
import com.google.gson.Gson;

import java.util.List;

/**
 * The saved addresses in the "Select Address" dialog of a purchase screen. Choosing a row marks it
 * and hands it to the screen (setDataForSaveAddress); its pencil opens the edit form
 * (addressDailogInner), its bin asks the screen to delete it (deleteAddress).
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private final Activity activity;
    private final Dialog dialog;
    /**
     * Not final, because setList replaces it. It may be null, which getItemCount treats as zero
     * rows.
     */
    private List<AddressMaster> list;

    public AddressAdapter(Activity activity, Dialog dialog, List<AddressMaster> list) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
    }

    public void setList(List<AddressMaster> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressMaster item = list.get(position);
        // Parsed anew on each bind. Each item's address is expected to hold a JSON object of the
        // Address shape.
        Address address = new Gson().fromJson(item.getAddress(), Address.class);
        holder.name.setText(address.getName());
        // Joins the parts into one line, for example "Flat 4, Town, District, State - 110001".
        holder.address.setText(address.getAddress() + ", " + address.getCity() + ", " + address.getDistrict() + ", " + address.getState() + " - " + address.getPincode());
        holder.mobile.setText(address.getMainMobileNumber());
        holder.select.setChecked(item.isChecked());
        View.OnClickListener choose = v -> {
            // Compares by identity, so only the tapped row becomes checked and all the others are
            // cleared.
            for (AddressMaster master : list) {
                master.setChecked(master == item);
            }
            // The flags are updated before the screen is called, so the screen already sees the
            // new choice as checked.
            if (activity instanceof PurchaseActivity) {
                ((PurchaseActivity) activity).setDataForSaveAddress(item);
            } else if (activity instanceof PurchaseActivityTheme2) {
                ((PurchaseActivityTheme2) activity).setDataForSaveAddress(item);
            } else if (activity instanceof PurchaseActivityTheme9) {
                ((PurchaseActivityTheme9) activity).setDataForSaveAddress(item);
            }
            // A full rebind redraws the previously checked radio button as unchecked.
            notifyDataSetChanged();
        };
        holder.itemView.setOnClickListener(choose);
        holder.select.setOnClickListener(choose);
        // Passes the dialog along with the item, so the screen's edit form can work with the open
        // address dialog.
        holder.edit.setOnClickListener(v -> {
            if (activity instanceof PurchaseActivity) {
                ((PurchaseActivity) activity).addressDailogInner(dialog, item);
            } else if (activity instanceof PurchaseActivityTheme2) {
                ((PurchaseActivityTheme2) activity).addressDailogInner(dialog, item);
            } else if (activity instanceof PurchaseActivityTheme9) {
                ((PurchaseActivityTheme9) activity).addressDailogInner(dialog, item);
            }
        });
        // The position is read at tap time rather than captured at bind time, so it stays correct
        // after earlier rows are removed. During a layout pass it can be RecyclerView.NO_POSITION
        // (-1). The list and this adapter are handed over so the screen can remove the row and
        // notify.
        holder.delete.setOnClickListener(v -> {
            if (activity instanceof PurchaseActivity) {
                ((PurchaseActivity) activity).deleteAddress(list, this, holder.getAdapterPosition());
            } else if (activity instanceof PurchaseActivityTheme2) {
                ((PurchaseActivityTheme2) activity).deleteAddress(list, this, holder.getAdapterPosition());
            } else if (activity instanceof PurchaseActivityTheme9) {
                ((PurchaseActivityTheme9) activity).deleteAddress(list, this, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton select;
        TextView name, address, mobile;
        ImageView edit, delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.selectAddressRB);
            name = itemView.findViewById(R.id.savedNameTV);
            address = itemView.findViewById(R.id.savedAddressTV);
            mobile = itemView.findViewById(R.id.savedMobileTV);
            edit = itemView.findViewById(R.id.editSavedAddressIV);
            delete = itemView.findViewById(R.id.deleteSavedAddressIV);
        }
    }
}
