/*
 * Form fragment for adding or editing one employment entry. It injects its dependencies, then
 * turns an Employment passed to newInstance into an EmploymentRequestBody, or makes a blank one
 * for the current user. loadData fills the title, employer, responsibilities, location and date
 * fields from the body, and saveData writes them back. After validation the body is sent to the
 * API client. The resulting update or delete event either closes the screen by popping the back
 * stack or is passed to the host.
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
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.data.employment.EmploymentRequestBody;
import com.zalbeto.forge.events.concrete.EmploymentDeleteEvent;
import com.zalbeto.forge.events.concrete.EmploymentUpdateEvent;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;

public class EditEmploymentFragment extends StartDateEndDateEditFragment
  implements BaseEditInfoFragment.DeleteConfirmListener, DatePickerFragment.DatePickerListener {

  public static final String TAG = EditEmploymentFragment.class.getCanonicalName();

  /**
   * The record being edited; its id is used when deleting.
   */
  private EmploymentRequestBody requestBody;

  /**
   * Title and employer must be non-empty to pass validation; responsibilities has no rule and is
   * not checked.
   */
  @BindView(R.id.edit_employment_fragment_job_title) @NotEmpty ForgeEditText title;

  @BindView(R.id.edit_employment_fragment_employer_name) @NotEmpty ForgeEditText employer;

  @BindView(R.id.edit_employment_fragment_responsibilities) ForgeEditText responsibilities;

  /**
   * A null model is accepted and produces an empty form.
   */
  public static EditEmploymentFragment newInstance(Employment model) {
    EditEmploymentFragment editEmploymentFragment = new EditEmploymentFragment();
    Bundle args = new Bundle();
    args.putSerializable(StartDateEndDateEditFragment.MODEL_KEY, model);
    editEmploymentFragment.setArguments(args);
    return editEmploymentFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so the injected members are set before the base class
    // and the lines below use them.
    ForgeApplication.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    Employment employment = (Employment) getArguments().getSerializable(StartDateEndDateEditFragment.MODEL_KEY);
    // Example: with no Employment the body is built from repository.getUserId(); otherwise the
    // given entry is converted.
    requestBody = employment == null
        ? new EmploymentRequestBody(repository.getUserId())
        : employment.toRequestBody(EmploymentRequestBody.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.edit_employment_fragment, container, false);
    // Binds this class's and the base classes' annotated views before onViewCreated touches them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A new record gets the add title and a hidden, space-keeping delete button; an existing one
    // gets the edit title.
    if (requestBody.isNewResource()) {
      host.setTitle(getString(R.string.edit_employment_fragment_toolbar_title_add));
      deleteButton.setVisibility(View.INVISIBLE);
    } else host.setTitle(getString(R.string.edit_employment_fragment_toolbar_title_edit));
  }

  @OnClick(R.id.action_buttons_cancel_button) protected void cancelButtonClicked() {
    super.confirmLeave(false);
  }

  @OnClick(R.id.action_buttons_delete_button) protected void deleteClicked() {
    super.confirmDelete(this);
  }

  /**
   * Runs after the delete dialog is confirmed; sends a delete for the body's id.
   */
  @Override public void onConfirm() {
    apiClient.deleteEmployment(requestBody.getId());
  }

  /**
   * Overridden only to carry the save button's click binding; behaviour comes from the base class.
   */
  @Override
  @OnClick(R.id.action_buttons_save_button)
  protected void saveClicked() {
    super.saveClicked();
  }

  @Subscribe
  public void onEmploymentUpdateEvent(EmploymentUpdateEvent e) {
    // On error the host shows the event and the form stays; on success the back stack is popped.
    // showSaveLoading runs either way.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showSaveLoading();
  }

  @Subscribe
  public void onEmploymentDeleteEvent(EmploymentDeleteEvent e) {
    // Delete counterpart of the update handler, ending with showDeleteLoading.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showDeleteLoading();
  }

  @Override
  protected void saveData() {
    requestBody.setTitle(title.getText());
    requestBody.setEmployer(employer.getText());
    requestBody.setResponsibilities(responsibilities.getText());
    requestBody.setCity(city.getText());
    requestBody.setState(state.getText());
    // The Calendar is read from the tag, not from the formatted text.
    requestBody.setStartDate((Calendar) startDate.getTag());
    // A checked present option sends a null end date; loadData turns a null end date back into a
    // checked option.
    if (presentOption.isChecked()) requestBody.setEndDate(null);
    else requestBody.setEndDate((Calendar) endDate.getTag());

  }

  @Override
  protected void loadData() {
    title.setText(requestBody.getTitle());
    employer.setText(requestBody.getEmployer());
    responsibilities.setText(requestBody.getResponsibilities());
    city.setText(requestBody.getCity());
    state.setText(requestBody.getState());
    // Without a start date, the field and its tag keep whatever they held.
    if (requestBody.getStartDate() != null) {
      startDate.setText(dateUtils.formatFullDate(requestBody.getStartDate()));
      startDate.setTag(requestBody.getStartDate());
    }
    if (requestBody.getEndDate() != null) {
      endDate.setText(dateUtils.formatFullDate(requestBody.getEndDate()));
      endDate.setTag(requestBody.getEndDate());
    } else {
      presentOption.setChecked(true);
    }
  }

  @Override
  protected void setupListeners() {
    // The parent registers city and state first; these three fields are added after.
    super.setupListeners();
    addChangeWatcher(title);
    addChangeWatcher(employer);
    addChangeWatcher(responsibilities);
  }

  @Override
  public void onValidationSucceeded() {
    // The base hook runs, then the update request is sent with the current body.
    super.onValidationSucceeded();
    apiClient.updateEmployment(requestBody);
  }

  @Override public String getLabel() {
    return "Employment Details";
  }
}
