/*
 * Maps the bottom_sheet_live_chat layout to typed references. inflate builds the view tree, and
 * bind looks up seven child views by ID, among them the message ListView, the chat input, the send
 * button and a SwipeRefreshLayout, then wraps them with the root cast to LinearLayout. A missing
 * view aborts with an exception naming its ID, so a binding is never returned with a null field.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class BottomSheetLiveChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText chatEditText;

  @NonNull
  public final LinearLayout chatLinear;

  @NonNull
  public final ListView msgview;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Declared only as View, so callers must cast it to reach any subclass methods.
   */
  @NonNull
  public final View textview4;

  @NonNull
  public final TextView totalPengunjungTextView;

  private BottomSheetLiveChatBinding(@NonNull LinearLayout rootView,
      @NonNull EditText chatEditText, @NonNull LinearLayout chatLinear, @NonNull ListView msgview,
      @NonNull ImageButton sendButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull View textview4, @NonNull TextView totalPengunjungTextView) {
    this.rootView = rootView;
    this.chatEditText = chatEditText;
    this.chatLinear = chatLinear;
    this.msgview = msgview;
    this.sendButton = sendButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textview4 = textview4;
    this.totalPengunjungTextView = totalPengunjungTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, so the parent's layout parameters
   * apply. The root is added to parent only when attachToParent is true, and then parent must not
   * be null or addView throws.
   */
  @NonNull
  public static BottomSheetLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLiveChatBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById, so a break leaves it naming the view that was not
    // found. Checks run top to bottom, so the first absent ID in this order is the one reported.
    missingId: {
      id = R.id.chatEditText;
      EditText chatEditText = rootView.findViewById(id);
      if (chatEditText == null) {
        break missingId;
      }

      id = R.id.chatLinear;
      LinearLayout chatLinear = rootView.findViewById(id);
      if (chatLinear == null) {
        break missingId;
      }

      id = R.id.msgview;
      ListView msgview = rootView.findViewById(id);
      if (msgview == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textview4;
      View textview4 = rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.totalPengunjungTextView;
      TextView totalPengunjungTextView = rootView.findViewById(id);
      if (totalPengunjungTextView == null) {
        break missingId;
      }

      // The root cast comes last: a root that is not a LinearLayout throws ClassCastException only
      // after all seven lookups have succeeded.
      return new BottomSheetLiveChatBinding((LinearLayout) rootView, chatEditText, chatLinear,
          msgview, sendButton, swipeRefreshLayout, textview4, totalPengunjungTextView);
    }
    // getResourceName turns the failing integer ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
