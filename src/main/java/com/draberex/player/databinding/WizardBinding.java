/*
 * Gives typed access to every named view of the wizard layout under a ScrollView root: text view,
 * spinner and RelativeLayout triples, edit texts with TextInputLayout fields, link text views and
 * two buttons. Both inflate variants produce the layout's own root and pass it to bind. bind looks
 * up each id in a fixed order and constructs the binding only once all are found. A caller
 * therefore either gets a binding whose view fields are all non-null, or an exception naming the
 * first missing id, and the fields never change after construction.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.draberex.player.R;

public final class WizardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every view field below, this is set once by the constructor and is never null, because
   * bind only reaches the constructor after each lookup has returned a view.
   */
  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * The cdn, latency, mode, pbkeylen and ristprofile fields each come as a text view, a spinner
   * and a RelativeLayout sharing a prefix. bind looks them up as separate ids, so one missing
   * member of a group fails the whole bind.
   */
  @NonNull
  public final AppCompatTextView cdnLabel;

  @NonNull
  public final AppCompatSpinner cdnSpinner;

  @NonNull
  public final RelativeLayout cdnWrapper;

  /**
   * Each conn edit text has a TextInputLayout field with a matching name, except connUri, whose
   * counterpart is urlWrapper. Both the edit text and that field's view must exist for bind to
   * succeed.
   */
  @NonNull
  public final AppCompatEditText connMaxbw;

  @NonNull
  public final AppCompatEditText connName;

  @NonNull
  public final AppCompatEditText connPassphrase;

  @NonNull
  public final AppCompatEditText connPassword;

  @NonNull
  public final AppCompatEditText connStreamid;

  @NonNull
  public final AppCompatEditText connUri;

  @NonNull
  public final AppCompatEditText connUsername;

  @NonNull
  public final LinearLayout dialogButtonsWrapper;

  @NonNull
  public final AppCompatTextView docsLink;

  @NonNull
  public final AppCompatTextView latencyLabel;

  @NonNull
  public final AppCompatSpinner latencySpinner;

  @NonNull
  public final RelativeLayout latencyWrapper;

  @NonNull
  public final LinearLayout linksWrapper;

  @NonNull
  public final TextInputLayout maxbwWrapper;

  @NonNull
  public final AppCompatTextView modeLabel;

  @NonNull
  public final AppCompatSpinner modeSpinner;

  @NonNull
  public final RelativeLayout modeWrapper;

  @NonNull
  public final TextInputLayout nameWrapper;

  @NonNull
  public final TextInputLayout passphraseWrapper;

  @NonNull
  public final TextInputLayout passwordWrapper;

  @NonNull
  public final AppCompatTextView pbkeylenLabel;

  @NonNull
  public final AppCompatSpinner pbkeylenSpinner;

  @NonNull
  public final RelativeLayout pbkeylenWrapper;

  @NonNull
  public final AppCompatTextView ristprofileLabel;

  @NonNull
  public final AppCompatSpinner ristprofileSpinner;

  @NonNull
  public final RelativeLayout ristprofileWrapper;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final TextInputLayout streamidWrapper;

  @NonNull
  public final AppCompatTextView tutorialLink;

  @NonNull
  public final TextInputLayout urlWrapper;

  @NonNull
  public final TextInputLayout usernameWrapper;

  /**
   * The only MaterialTextView, and the last lookup in bind, so a layout lacking it fails only
   * after every other id has been found.
   */
  @NonNull
  public final MaterialTextView wizardHint;

  /**
   * Private, so every instance comes from bind, which passes the views in this parameter order. A
   * new view has to be added here, to the fields and to the lookup sequence in bind together.
   */
  private WizardBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatTextView cdnLabel, @NonNull AppCompatSpinner cdnSpinner,
      @NonNull RelativeLayout cdnWrapper, @NonNull AppCompatEditText connMaxbw,
      @NonNull AppCompatEditText connName, @NonNull AppCompatEditText connPassphrase,
      @NonNull AppCompatEditText connPassword, @NonNull AppCompatEditText connStreamid,
      @NonNull AppCompatEditText connUri, @NonNull AppCompatEditText connUsername,
      @NonNull LinearLayout dialogButtonsWrapper, @NonNull AppCompatTextView docsLink,
      @NonNull AppCompatTextView latencyLabel, @NonNull AppCompatSpinner latencySpinner,
      @NonNull RelativeLayout latencyWrapper, @NonNull LinearLayout linksWrapper,
      @NonNull TextInputLayout maxbwWrapper, @NonNull AppCompatTextView modeLabel,
      @NonNull AppCompatSpinner modeSpinner, @NonNull RelativeLayout modeWrapper,
      @NonNull TextInputLayout nameWrapper, @NonNull TextInputLayout passphraseWrapper,
      @NonNull TextInputLayout passwordWrapper, @NonNull AppCompatTextView pbkeylenLabel,
      @NonNull AppCompatSpinner pbkeylenSpinner, @NonNull RelativeLayout pbkeylenWrapper,
      @NonNull AppCompatTextView ristprofileLabel, @NonNull AppCompatSpinner ristprofileSpinner,
      @NonNull RelativeLayout ristprofileWrapper, @NonNull AppCompatButton saveButton,
      @NonNull TextInputLayout streamidWrapper, @NonNull AppCompatTextView tutorialLink,
      @NonNull TextInputLayout urlWrapper, @NonNull TextInputLayout usernameWrapper,
      @NonNull MaterialTextView wizardHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cdnLabel = cdnLabel;
    this.cdnSpinner = cdnSpinner;
    this.cdnWrapper = cdnWrapper;
    this.connMaxbw = connMaxbw;
    this.connName = connName;
    this.connPassphrase = connPassphrase;
    this.connPassword = connPassword;
    this.connStreamid = connStreamid;
    this.connUri = connUri;
    this.connUsername = connUsername;
    this.dialogButtonsWrapper = dialogButtonsWrapper;
    this.docsLink = docsLink;
    this.latencyLabel = latencyLabel;
    this.latencySpinner = latencySpinner;
    this.latencyWrapper = latencyWrapper;
    this.linksWrapper = linksWrapper;
    this.maxbwWrapper = maxbwWrapper;
    this.modeLabel = modeLabel;
    this.modeSpinner = modeSpinner;
    this.modeWrapper = modeWrapper;
    this.nameWrapper = nameWrapper;
    this.passphraseWrapper = passphraseWrapper;
    this.passwordWrapper = passwordWrapper;
    this.pbkeylenLabel = pbkeylenLabel;
    this.pbkeylenSpinner = pbkeylenSpinner;
    this.pbkeylenWrapper = pbkeylenWrapper;
    this.ristprofileLabel = ristprofileLabel;
    this.ristprofileSpinner = ristprofileSpinner;
    this.ristprofileWrapper = ristprofileWrapper;
    this.saveButton = saveButton;
    this.streamidWrapper = streamidWrapper;
    this.tutorialLink = tutorialLink;
    this.urlWrapper = urlWrapper;
    this.usernameWrapper = usernameWrapper;
    this.wizardHint = wizardHint;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params from the root's layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's own root
    // rather than parent; parent, if given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.wizard, parent, false);
    // Attaching is done by hand after inflation. Passing true together with a null parent reaches
    // addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the layout's own root, so lookups only see views from this layout, not other
    // children of parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the wizard ids, not only one produced by inflate, but
   * the view must itself be a ScrollView for the final cast.
   */
  @NonNull
  public static WizardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the failing resource. The local named missingId below is a separate
    // identifier, since Java keeps labels in their own namespace.
    missingId: {
      // id is assigned before each lookup, so after a break it names the first view not found. For
      // example, a layout lacking both cancel_button and save_button reports cancel_button,
      // because lookups stop at the first miss.
      id = R.id.cancel_button;
      // findViewById infers its type from this assignment, so a view with this id but of another
      // class throws ClassCastException here instead of breaking to the named error.
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cdn_label;
      // Lookups search the whole subtree from rootView, including rootView itself, and return the
      // first match, so if an id occurs twice only one of those views is bound.
      AppCompatTextView cdnLabel = rootView.findViewById(id);
      if (cdnLabel == null) {
        break missingId;
      }

      id = R.id.cdn_spinner;
      AppCompatSpinner cdnSpinner = rootView.findViewById(id);
      if (cdnSpinner == null) {
        break missingId;
      }

      id = R.id.cdn_wrapper;
      RelativeLayout cdnWrapper = rootView.findViewById(id);
      if (cdnWrapper == null) {
        break missingId;
      }

      // Edit texts are looked up independently of the TextInputLayout fields; nothing here checks
      // that one view contains the other.
      id = R.id.conn_maxbw;
      AppCompatEditText connMaxbw = rootView.findViewById(id);
      if (connMaxbw == null) {
        break missingId;
      }

      id = R.id.conn_name;
      AppCompatEditText connName = rootView.findViewById(id);
      if (connName == null) {
        break missingId;
      }

      id = R.id.conn_passphrase;
      AppCompatEditText connPassphrase = rootView.findViewById(id);
      if (connPassphrase == null) {
        break missingId;
      }

      id = R.id.conn_password;
      AppCompatEditText connPassword = rootView.findViewById(id);
      if (connPassword == null) {
        break missingId;
      }

      id = R.id.conn_streamid;
      AppCompatEditText connStreamid = rootView.findViewById(id);
      if (connStreamid == null) {
        break missingId;
      }

      id = R.id.conn_uri;
      AppCompatEditText connUri = rootView.findViewById(id);
      if (connUri == null) {
        break missingId;
      }

      id = R.id.conn_username;
      AppCompatEditText connUsername = rootView.findViewById(id);
      if (connUsername == null) {
        break missingId;
      }

      id = R.id.dialog_buttons_wrapper;
      LinearLayout dialogButtonsWrapper = rootView.findViewById(id);
      if (dialogButtonsWrapper == null) {
        break missingId;
      }

      id = R.id.docs_link;
      AppCompatTextView docsLink = rootView.findViewById(id);
      if (docsLink == null) {
        break missingId;
      }

      id = R.id.latency_label;
      AppCompatTextView latencyLabel = rootView.findViewById(id);
      if (latencyLabel == null) {
        break missingId;
      }

      id = R.id.latency_spinner;
      AppCompatSpinner latencySpinner = rootView.findViewById(id);
      if (latencySpinner == null) {
        break missingId;
      }

      id = R.id.latency_wrapper;
      RelativeLayout latencyWrapper = rootView.findViewById(id);
      if (latencyWrapper == null) {
        break missingId;
      }

      id = R.id.links_wrapper;
      LinearLayout linksWrapper = rootView.findViewById(id);
      if (linksWrapper == null) {
        break missingId;
      }

      id = R.id.maxbw_wrapper;
      TextInputLayout maxbwWrapper = rootView.findViewById(id);
      if (maxbwWrapper == null) {
        break missingId;
      }

      id = R.id.mode_label;
      AppCompatTextView modeLabel = rootView.findViewById(id);
      if (modeLabel == null) {
        break missingId;
      }

      id = R.id.mode_spinner;
      AppCompatSpinner modeSpinner = rootView.findViewById(id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = R.id.mode_wrapper;
      RelativeLayout modeWrapper = rootView.findViewById(id);
      if (modeWrapper == null) {
        break missingId;
      }

      id = R.id.name_wrapper;
      TextInputLayout nameWrapper = rootView.findViewById(id);
      if (nameWrapper == null) {
        break missingId;
      }

      id = R.id.passphrase_wrapper;
      TextInputLayout passphraseWrapper = rootView.findViewById(id);
      if (passphraseWrapper == null) {
        break missingId;
      }

      id = R.id.password_wrapper;
      TextInputLayout passwordWrapper = rootView.findViewById(id);
      if (passwordWrapper == null) {
        break missingId;
      }

      id = R.id.pbkeylen_label;
      AppCompatTextView pbkeylenLabel = rootView.findViewById(id);
      if (pbkeylenLabel == null) {
        break missingId;
      }

      id = R.id.pbkeylen_spinner;
      AppCompatSpinner pbkeylenSpinner = rootView.findViewById(id);
      if (pbkeylenSpinner == null) {
        break missingId;
      }

      id = R.id.pbkeylen_wrapper;
      RelativeLayout pbkeylenWrapper = rootView.findViewById(id);
      if (pbkeylenWrapper == null) {
        break missingId;
      }

      id = R.id.ristprofile_label;
      AppCompatTextView ristprofileLabel = rootView.findViewById(id);
      if (ristprofileLabel == null) {
        break missingId;
      }

      id = R.id.ristprofile_spinner;
      AppCompatSpinner ristprofileSpinner = rootView.findViewById(id);
      if (ristprofileSpinner == null) {
        break missingId;
      }

      id = R.id.ristprofile_wrapper;
      RelativeLayout ristprofileWrapper = rootView.findViewById(id);
      if (ristprofileWrapper == null) {
        break missingId;
      }

      // The lookup order follows the alphabetical order of the fields, which is why saveButton
      // comes long after cancelButton. The order only matters for which id is reported when
      // several are missing.
      id = R.id.save_button;
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.streamid_wrapper;
      TextInputLayout streamidWrapper = rootView.findViewById(id);
      if (streamidWrapper == null) {
        break missingId;
      }

      id = R.id.tutorial_link;
      AppCompatTextView tutorialLink = rootView.findViewById(id);
      if (tutorialLink == null) {
        break missingId;
      }

      id = R.id.url_wrapper;
      TextInputLayout urlWrapper = rootView.findViewById(id);
      if (urlWrapper == null) {
        break missingId;
      }

      id = R.id.username_wrapper;
      TextInputLayout usernameWrapper = rootView.findViewById(id);
      if (usernameWrapper == null) {
        break missingId;
      }

      id = R.id.wizard_hint;
      MaterialTextView wizardHint = rootView.findViewById(id);
      if (wizardHint == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeeded. The cast still throws
      // ClassCastException if rootView is not a ScrollView, even though every child was found.
      return new WizardBinding((ScrollView) rootView, cancelButton, cdnLabel, cdnSpinner, cdnWrapper,
          connMaxbw, connName, connPassphrase, connPassword, connStreamid, connUri, connUsername,
          dialogButtonsWrapper, docsLink, latencyLabel, latencySpinner, latencyWrapper, linksWrapper,
          maxbwWrapper, modeLabel, modeSpinner, modeWrapper, nameWrapper, passphraseWrapper,
          passwordWrapper, pbkeylenLabel, pbkeylenSpinner, pbkeylenWrapper, ristprofileLabel,
          ristprofileSpinner, ristprofileWrapper, saveButton, streamidWrapper, tutorialLink,
          urlWrapper, usernameWrapper, wizardHint);
    }
    // The id comes from R, so it resolves to a name of the form package:id/entry, for example
    // ending in id/conn_uri when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return, so callers get no binding at
    // all when any one view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
