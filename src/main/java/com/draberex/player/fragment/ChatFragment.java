/*
 * Builds the chat panel from a view binding, then loads the messages and the visitor total in two
 * separate requests that may answer in either order. Sending posts the trimmed text with the
 * keycode. On success it clears the field and calls getChat, which redraws the whole list from the
 * server's answer. Failures and unsuccessful chat or send answers end as toasts. The visitor
 * request gives no feedback: a failure only cancels the call, and a null body leaves the text as
 * it was.
 */
package com.draberex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.draberex.player.databinding.BottomSheetLiveChatBinding;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.Utility;
import com.draberex.player.model.Comment;
import com.draberex.player.model.Visitor;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.ChatResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat of the session's keycode: one line per message, sender first, the newest at the
 * bottom. Pull to refresh reloads it; a sent message shows once the list is reloaded. Above it,
 * the visitor total.
 */
public class ChatFragment extends BaseFragment {

    /**
     * Kept as a field because the request callbacks read and write its views after onCreateView
     * has returned.
     */
    BottomSheetLiveChatBinding binding;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetLiveChatBinding.inflate(inflater, container, false);

        // Pull to refresh runs the same getChat that a successful send triggers.
        binding.swipeRefreshLayout.setOnRefreshListener(this::getChat);
        binding.sendButton.setOnClickListener(view -> {
            // Utility.isEmpty trims first, so a message of only spaces counts as empty and is
            // never sent.
            if (Utility.isEmpty(binding.chatEditText)) {
                toast("Message is required");
            } else {
                sendChat(Utility.getText(binding.chatEditText));
            }
        });

        getChat();
        getVisitor();

        return binding.getRoot();
    }

    /**
     * A null body, as Retrofit gives on an error status, leaves the total text unchanged.
     */
    void getVisitor() {
        apiYouTv.getVisitor().enqueue(new Callback<Visitor>() {
            @Override
            public void onResponse(Call<Visitor> call, Response<Visitor> response) {
                Visitor visitor = response.body();
                if (visitor != null) {
                    binding.totalPengunjungTextView.setText(visitor.getTotal());
                }
            }

            @Override
            public void onFailure(Call<Visitor> call, Throwable t) {
                call.cancel();
            }
        });
    }

    void getChat() {
        // Set here too, so a reload triggered by a send also shows the spinner; both callbacks
        // turn it off.
        binding.swipeRefreshLayout.setRefreshing(true);
        api.getChat(sessionManager.retrieve("keycode")).enqueue(new Callback<ChatResponse>() {
            @Override
            public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
                binding.swipeRefreshLayout.setRefreshing(false);
                ChatResponse chatResponse = response.body();
                if (chatResponse != null) {
                    if (chatResponse.isSuccess()) {
                        // Each comment becomes one "name: text" line; for example, sender A with
                        // "hi" gives "A: hi".
                        List<String> lines = new ArrayList<>();
                        for (Comment comment : chatResponse.getChatList()) {
                            lines.add(comment.getFullname() + ": " + comment.getComment());
                        }
                        // A new adapter replaces the old one on every load, so the list is
                        // rebuilt, not appended to.
                        binding.msgview.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
                        // Jumps to the last index so the final line of the server's list is in
                        // view.
                        binding.msgview.setSelection(lines.size() - 1);
                    } else {
                        toast(chatResponse.getMessage());
                    }
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<ChatResponse> call, Throwable t) {
                call.cancel();
                binding.swipeRefreshLayout.setRefreshing(false);
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    void sendChat(String message) {
        // Both callbacks dismiss the dialog before any branch can toast.
        showProgressDialog();
        api.sendChat(sessionManager.retrieve("keycode"), message).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                dismissProgressDialog();
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isSuccess()) {
                        // The field is cleared only on success, so after a failed send the text
                        // stays for another try.
                        binding.chatEditText.setText("");
                        getChat();
                    } else {
                        toast(baseResponse.getMessage());
                    }
                } else {
                    toast(Constants.ERROR_NETWORK);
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
}
