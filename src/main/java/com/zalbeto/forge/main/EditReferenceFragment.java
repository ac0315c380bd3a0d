/*
 * Edits one reference through a form. onCreate builds a ReferenceRequestBody: a new one for
 * repository's user id when no model was passed, or a copy of the given Reference. loadData fills
 * the fields from that body and saveData writes them back. Once validation passes, the body is
 * sent with apiClient.updateReference. Results come back over the event bus as
 * ReferenceUpdateEvent or ReferenceDeleteEvent: on success the fragment pops the back stack, and
 * on error the host handles the event.
 */
package com.zalbeto.forge.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.data.reference.ReferenceRequestBody;
import com.zalbeto.forge.events.concrete.ReferenceDeleteEvent;
import com.zalbeto.forge.events.concrete.ReferenceUpdateEvent;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Optional;

import org.greenrobot.eventbus.Subscribe;

/**
 * Adds or edits one reference; a null model means a new entry.
 */
public class EditReferenceFragment extends BaseEditInfoFragment
  implements BaseEditInfoFragment.DeleteConfirmListener {

  public static final String TAG = EditReferenceFragment.class.getCanonicalName();
  private ReferenceRequestBody requestBody;

  @BindView(R.id.edit_reference_fragment_first_name) @NotEmpty ForgeEditText firstName;

  @BindView(R.id.edit_reference_fragment_last_name) @NotEmpty ForgeEditText lastName;

  @BindView(R.id.edit_reference_fragment_email) @Optional @Email ForgeEditText email;

  @BindView(R.id.edit_reference_fragment_phone) ForgeEditText phone;

  @BindView(R.id.edit_reference_fragment_relationship) ForgeEditText relationship;

  /**
   * The model may be null for a new entry; the null is stored under MODEL_KEY and read back as
   * null in onCreate.
   */
  public static EditReferenceFragment newInstance(Reference model) {
    EditReferenceFragment editReferenceFragment = new EditReferenceFragment();
    Bundle args = new Bundle();
    args.putSerializable(BaseEditInfoFragment.MODEL_KEY, model);
    editReferenceFragment.setArguments(args);
    return editReferenceFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Reference reference = (Reference) getArguments().getSerializable(BaseEditInfoFragment.MODEL_KEY);
    // A null model gives a body holding only the current user id; otherwise toRequestBody copies
    // every field of the Reference into the body.
    requestBody = reference == null
        ? new ReferenceRequestBody(repository.getUserId())
        : reference.toRequestBody(ReferenceRequestBody.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.edit_reference_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A new entry gets the add title and no delete button; INVISIBLE rather than GONE keeps the
    // button's space in the layout.
    if (requestBody.isNewResource()) {
      host.setTitle(getString(R.string.edit_reference_fragment_toolbar_title_add));
      deleteButton.setVisibility(View.INVISIBLE);
    } else host.setTitle(getString(R.string.edit_reference_fragment_toolbar_title_edit));
  }

  @OnClick(R.id.action_buttons_cancel_button) protected void cancelButtonClicked() {
    super.confirmLeave(false);
  }

  /**
   * This fragment is the DeleteConfirmListener, so onConfirm runs only after the user confirms the
   * delete.
   */
  @OnClick(R.id.action_buttons_delete_button) protected void deleteClicked() {
    super.confirmDelete(this);
  }

  /**
   * Called back through confirmDelete once the user agrees to delete.
   */
  @Override public void onConfirm() {
    // Deletes by the id of the entry being edited; the outcome arrives as a ReferenceDeleteEvent.
    apiClient.deleteReference(requestBody.getId());
  }

  @Override
  @OnClick(R.id.action_buttons_save_button)
  protected void saveClicked() {
    super.saveClicked();
  }

  @Subscribe
  public void onReferenceUpdateEvent(ReferenceUpdateEvent e) {
    // On error the event goes to the host and the form stays open; on success the back stack pops.
    // showSaveLoading is called on both paths.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showSaveLoading();
  }

  @Subscribe
  public void onReferenceDeleteEvent(ReferenceDeleteEvent e) {
    // Same handling as the update event, but ends with showDeleteLoading instead.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showDeleteLoading();
  }

  @Override
  protected void saveData() {
    // Copies the form into the request body; only the names must be filled in.
    requestBody.setFirstName(firstName.getText());
    requestBody.setLastName(lastName.getText());
    requestBody.setEmail(email.getText());
    requestBody.setPhone(phone.getText());
    requestBody.setRelationship(relationship.getText());
  }

  @Override
  protected void loadData() {
    // Reads from requestBody rather than the Reference, so the form shows exactly the values that
    // saveData will overwrite.
    firstName.setText(requestBody.getFirstName());
    lastName.setText(requestBody.getLastName());
    email.setText(requestBody.getEmail());
    phone.setText(requestBody.getPhone());
    relationship.setText(requestBody.getRelationship());
  }

  @Override
  protected void setupListeners() {
    addChangeWatcher(firstName);
    addChangeWatcher(lastName);
    addChangeWatcher(email);
    addChangeWatcher(phone);
    addChangeWatcher(relationship);
  }

  @Override
  public void onValidationSucceeded() {
    super.onValidationSucceeded();
    // Runs only after validation passes: both names are non-empty, and the email, when given, is
    // well formed.
    apiClient.updateReference(requestBody);
  }

  @Override public String getLabel() {
    return "Reference Details";
  }
}
