/*
 * Keeps one keyword field and one list; each search replaces the list with a new adapter built
 * from the server's answer. getNotification sends the session's keycode and the keyword, showing
 * the progress dialog until either callback dismisses it. A successful answer fills the list. An
 * unsuccessful one toasts the server's message, and a null body or a failed call toasts the
 * network error. Rows have no click handling.
 */
package com.draberex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.R;
import com.draberex.player.databinding.AdapterNotificationBinding;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.Utility;
import com.draberex.player.model.Notification;
import com.draberex.player.response.NotificationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notifications of the session's keycode. All are loaded at start; the keyboard's search
 * action loads those matching the typed keyword.
 */
public class NotificationFragment extends BaseFragment {

    /**
     * Both set in onCreateView; the search listener and the callback use them afterwards.
     */
    EditText keywordEditText;
    RecyclerView recyclerView;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        keywordEditText = view.findViewById(R.id.keywordEditText);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only the search action is consumed; returning false for any other action leaves it to
        // the field's default handling.
        keywordEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed, so "  news " is sent as "news", and a blank field sends
                // "" just as the first load does.
                getNotification(Utility.getText(keywordEditText));
                return true;
            }
            return false;
        });

        // The first load sends an empty keyword.
        getNotification("");

        return view;
    }

    void getNotification(String keyword) {
        // Each search is a separate request, so if two are pending, whichever answer arrives last
        // sets the list.
        showProgressDialog();
        api.getNotification(sessionManager.retrieve("keycode"), keyword).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                dismissProgressDialog();
                NotificationResponse notificationResponse = response.body();
                if (notificationResponse != null) {
                    if (notificationResponse.isSuccess()) {
                        recyclerView.setAdapter(new NotificationAdapter(notificationResponse.getNotificationList()));
                    } else {
                        toast(notificationResponse.getMessage());
                    }
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                call.cancel();
                dismissProgressDialog();
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    /**
     * One row per notification: its title over its body, and its date.
     */
    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
        private List<Notification> dataList;

        NotificationAdapter(List<Notification> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Notification notification = dataList.get(position);
            // Title and body are joined by a newline into one text view; for example, "Update" and
            // "Done" show as two lines.
            holder.binding.bodyTextView.setText(notification.getTitle() + "\n" + notification.getBody());
            holder.binding.dateTextView.setText(notification.getCreatedAt());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holds only the binding; no click listener is set, so rows are display only.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            AdapterNotificationBinding binding;

            ViewHolder(AdapterNotificationBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
