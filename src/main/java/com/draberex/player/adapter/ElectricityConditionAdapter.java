/*
 * Shows editable electricity conditions and keeps each edit in the list item. The constructor
 * stores its list in the static dataList, so the last adapter built decides what every reader of
 * ElectricityConditionAdapter.dataList sees. Rows bind the id, monitoring name, remark and both
 * normal bounds. Each holder carries two BoundWatchers that copy typed text into the item at the
 * holder's current position. Clicks and long clicks pass that position to the supplied
 * ClickListener.
 */
package com.draberex.player.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.databinding.AdapterElectricityConditionBinding;
import com.draberex.player.helper.ClickListener;
import com.draberex.player.model.ElectricityCondition;

import java.util.List;

/**
 * Rows of electricity conditions with their two editable normal bounds. What the user types is
 * written at once into the row's object in the static dataList, which the save button reads.
 */
public class ElectricityConditionAdapter extends RecyclerView.Adapter<ElectricityConditionAdapter.ViewHolder> {
    /**
     * Static and public so the bounds can be read without a reference to the adapter; each new
     * adapter replaces it.
     */
    public static List<ElectricityCondition> dataList;
    private Context context;
    private ClickListener clickListener;

    public ElectricityConditionAdapter(List<ElectricityCondition> dataList, Context context, ClickListener clickListener) {
        ElectricityConditionAdapter.dataList = dataList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterElectricityConditionBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ElectricityCondition electricityCondition = dataList.get(position);
        holder.binding.electricityConditionIdTextView.setText(electricityCondition.getElectricityConditionId());
        holder.binding.monitoringNameTextView.setText(electricityCondition.getMonitoringName());
        holder.binding.remarkTextView.setText(electricityCondition.getRemark());
        // setText also fires this row's watchers; the holder's position is already this row's, so
        // they write back the value the item holds.
        holder.binding.normalFirstConditionEditText.setText(electricityCondition.getNormalFirstCondition());
        holder.binding.normalSecondConditionEditText.setText(electricityCondition.getNormalSecondCondition());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AdapterElectricityConditionBinding binding;

        ViewHolder(AdapterElectricityConditionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at click time and passed on as is, including NO_POSITION (-1)
            // while the row is being removed.
            binding.getRoot().setOnClickListener(v -> clickListener.onItemClick(v, getAdapterPosition()));
            binding.getRoot().setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so the plain click does not fire after
                // it.
                return true;
            });
            binding.normalFirstConditionEditText.addTextChangedListener(new BoundWatcher(this, true));
            binding.normalSecondConditionEditText.addTextChangedListener(new BoundWatcher(this, false));
        }
    }

    /**
     * Writes one bound into the row the holder shows now, found by its position at each change, so
     * a recycled row never writes into the row it showed before.
     */
    private static class BoundWatcher implements TextWatcher {
        /**
         * The holder, not a fixed position, so the target item follows the row through recycling.
         */
        private final RecyclerView.ViewHolder holder;
        private final boolean first;

        BoundWatcher(RecyclerView.ViewHolder holder, boolean first) {
            this.holder = holder;
            this.first = first;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, a holder recycled from row 3 to row 7 reports 7 here, so text set while
            // binding row 7 lands in item 7.
            int position = holder.getAdapterPosition();
            // NO_POSITION (-1) comes during pending layout changes or after removal; the edit is
            // dropped instead of being written to a wrong or missing index.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (first) {
                // The typed text is stored as it stands, with no parsing or range check, and the
                // save button reads these strings.
                dataList.get(position).setNormalFirstCondition(s.toString());
            } else {
                dataList.get(position).setNormalSecondCondition(s.toString());
            }
        }
    }
}
