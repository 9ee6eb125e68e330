/*
 * Shows an editable list of electricity conditions and saves it back to the server. onCreateView
 * binds the views, sets up the RecyclerView and starts getElectricityConditionList. That method
 * fetches the list for the session's "no_np" value and hands it to an ElectricityConditionAdapter.
 * The save button builds a new list from the adapter's static dataList, keeping only the id and
 * the two normal conditions, and saveNormalConditionProcess posts it. Both requests show a
 * progress dialog and dismiss it in either callback.
 */
package com.draberex.player.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draberex.player.R;
import com.draberex.player.adapter.ElectricityConditionAdapter;
import com.draberex.player.helper.ClickListener;
import com.draberex.player.helper.Constants;
import com.draberex.player.model.ElectricityCondition;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.ElectricityConditionResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingNormalConditionFragment extends BaseFragment {

    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Filled by saveButtonClick and read by saveNormalConditionProcess, which sends it as the
     * request body.
     */
    List<ElectricityCondition> electricityConditionUpdatedList = new ArrayList<>();

    /**
     * Holds the last successful fetch and stays null until the first successful response.
     */
    List<ElectricityCondition> electricityConditionList;

    @OnClick(R.id.saveButton)
    public void saveButtonClick(Button saveButton) {
        // Cleared first so that repeated clicks do not append a second copy of every row.
        electricityConditionUpdatedList.clear();
        // Reads the adapter's static list rather than electricityConditionList, so the values come
        // from the adapter's current data when the button is pressed.
        for (int i = 0; i < ElectricityConditionAdapter.dataList.size(); i++) {
            ElectricityCondition electricityCondition = ElectricityConditionAdapter.dataList.get(i);

            String electricityConditionId = electricityCondition.getElectricityConditionId();
            // TextUtils.isEmpty is true for both null and "", so a blank field is sent as null.
            // For example, "" becomes null while "5" is kept.
            String normalFirstCondition = TextUtils.isEmpty(electricityCondition.getNormalFirstCondition()) ? null : electricityCondition.getNormalFirstCondition();
            String normalSecondCondition = TextUtils.isEmpty(electricityCondition.getNormalSecondCondition()) ? null : electricityCondition.getNormalSecondCondition();

            // Only the id and the two normal conditions are copied, so other properties of a row
            // are not part of the update.
            electricityConditionUpdatedList.add(new ElectricityCondition(electricityConditionId, normalFirstCondition, normalSecondCondition));
        }

        // There is one entry per adapter row, so the list is empty only when the adapter has no
        // rows.
        if (electricityConditionUpdatedList.size() > 0) {
            saveNormalConditionProcess();
        } else {
            toast("Nothing to save");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_setting_normal_condition, null);

        // Must run before the recyclerView calls below, because it fills the @BindView fields.
        ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        getElectricityConditionList();

        return view;
    }

    void getElectricityConditionList() {
        showProgressDialog();
        // Removing the old adapter first leaves the list blank while the request is in flight.
        recyclerView.setAdapter(null);
        apiInsanPower.getElectricityConditionList(sessionManager.retrieve("no_np")).enqueue(new Callback<ElectricityConditionResponse>() {
            @Override
            public void onResponse(Call<ElectricityConditionResponse> call, Response<ElectricityConditionResponse> response) {
                dismissProgressDialog();
                final ElectricityConditionResponse electricityConditionResponse = response.body();
                // A null body, as Retrofit gives for a non-2xx status, or an isSuccess of false
                // ends here with the dialog closed, the list empty and no message.
                if (electricityConditionResponse != null) {
                    if (electricityConditionResponse.isSuccess()) {
                        // Views are only made visible for a non-empty list and are never hidden
                        // here, so an empty result leaves them as the layout set them.
                        if (electricityConditionResponse.getElectricityConditionList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            saveButton.setVisibility(View.VISIBLE);
                        }

                        electricityConditionList = electricityConditionResponse.getElectricityConditionList();

                        // Both click callbacks are empty, so taps and long presses on rows do
                        // nothing in this fragment.
                        ElectricityConditionAdapter electricityConditionAdapter = new ElectricityConditionAdapter(electricityConditionList, getContext(), new ClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {

                            }

                            @Override
                            public void onItemLongClick(View v, int position) {

                            }
                        });
                        recyclerView.setAdapter(electricityConditionAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ElectricityConditionResponse> call, Throwable t) {
                // Whatever the cause of the failure, the dialog is closed and the fixed
                // Constants.ERROR_NETWORK text is shown.
                call.cancel();
                dismissProgressDialog();
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    void saveNormalConditionProcess() {
        showProgressDialog();
        apiInsanPower.updateElectricityCondition(electricityConditionUpdatedList).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                dismissProgressDialog();
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    // The server's message is shown for any parsed body, whether it reports
                    // success or not, while a null body shows nothing.
                    toast(baseResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                call.cancel();
                dismissProgressDialog();
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
