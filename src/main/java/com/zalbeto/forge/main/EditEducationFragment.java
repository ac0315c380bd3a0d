/*
 * Form fragment for adding or editing one education entry. An Education passed to newInstance is
 * turned into an EducationRequestBody in onCreate; with none, a blank body for the current user is
 * made. loadData copies the body into the fields and saveData copies the fields back. Once
 * validation succeeds the body goes to the API client. The matching update or delete event then
 * either pops the fragment off the back stack or is handed to the host for error display.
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
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.events.concrete.EducationDeleteEvent;
import com.zalbeto.forge.events.concrete.EducationUpdateEvent;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Optional;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;

public class EditEducationFragment extends StartDateEndDateEditFragment
  implements BaseEditInfoFragment.DeleteConfirmListener, DatePickerFragment.DatePickerListener {


  public static final String TAG = EditEducationFragment.class.getCanonicalName();
  /**
   * The record being edited: the form reads from it and writes to it, and its id is what a delete
   * sends.
   */
  private EducationRequestBody requestBody;

  /**
   * NotEmpty makes validation fail on a blank institution; specialization is marked Optional and
   * may stay empty.
   */
  @BindView(R.id.edit_education_fragment_institution_name) @NotEmpty ForgeEditText institution;

  @BindView(R.id.edit_education_fragment_specialization) @Optional ForgeEditText specialization;

  /**
   * A null model is accepted and leads to an empty form in onCreate.
   */
  public static EditEducationFragment newInstance(Education model) {
    EditEducationFragment editEduFragment = new EditEducationFragment();
    Bundle args = new Bundle();
    args.putSerializable(StartDateEndDateEditFragment.MODEL_KEY, model);
    editEduFragment.setArguments(args);
    return editEduFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Education education = (Education) getArguments().getSerializable(StartDateEndDateEditFragment.MODEL_KEY);
    // Example: newInstance(null) gives a body built from repository.getUserId(), while
    // newInstance(existing) converts that Education instead.
    requestBody = education == null
        ? new EducationRequestBody(repository.getUserId())
        : education.toRequestBody(EducationRequestBody.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.edit_education_fragment, container, false);
    // ButterKnife.bind fills the annotated views, including those declared in the base classes,
    // before onViewCreated uses them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // For a new record the title says add and delete is hidden; INVISIBLE keeps the button's
    // layout space.
    if (requestBody.isNewResource()) {
      host.setTitle(getString(R.string.edit_education_fragment_toolbar_title_add));
      deleteButton.setVisibility(View.INVISIBLE);
    } else host.setTitle(getString(R.string.edit_education_fragment_toolbar_title_edit));
  }

  @OnClick(R.id.action_buttons_cancel_button) protected void cancelButtonClicked() {
    super.confirmLeave(false);
  }

  @OnClick(R.id.action_buttons_delete_button) protected void deleteClicked() {
    super.confirmDelete(this);
  }

  /**
   * Runs after the user confirms in the dialog opened by confirmDelete, and sends a delete for the
   * body's id.
   */
  @Override public void onConfirm() {
    apiClient.deleteEducation(requestBody.getId());
  }
  
  /**
   * Overridden only to attach the save button's click binding; the work stays in the base class.
   */
  @Override
  @OnClick(R.id.action_buttons_save_button)
  protected void saveClicked() {
    super.saveClicked();
  }

  @Subscribe
  public void onEducationUpdateEvent(EducationUpdateEvent e) {
    // On error the fragment stays open and the host shows the event; on success the back stack is
    // popped. showSaveLoading runs in both cases.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showSaveLoading();
  }

  @Subscribe
  public void onEducationDeleteEvent(EducationDeleteEvent e) {
    // Same handling as an update event, but for a delete, followed by showDeleteLoading.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showDeleteLoading();
  }

  @Override
  protected void saveData() {
    requestBody.setInstitution(institution.getText());
    requestBody.setSpecialization(specialization.getText());
    requestBody.setCity(city.getText());
    requestBody.setState(state.getText());
    // Dates come from the views' tags, which hold Calendar values; the visible text is for display
    // only.
    requestBody.setStartDate((Calendar) startDate.getTag());
    // A checked present option sends a null end date, and loadData checks the option again when a
    // null end date is read back.
    if (presentOption.isChecked()) requestBody.setEndDate(null);
    else requestBody.setEndDate((Calendar) endDate.getTag());

  }

  @Override
  protected void loadData() {
    institution.setText(requestBody.getInstitution());
    specialization.setText(requestBody.getSpecialization());
    city.setText(requestBody.getCity());
    state.setText(requestBody.getState());
    // With no start date, the field and its tag are left as they are.
    if (requestBody.getStartDate() != null) {
      startDate.setText(dateUtils.formatFullDate(requestBody.getStartDate()));
      startDate.setTag(requestBody.getStartDate());
    }
    if (requestBody.getEndDate() != null) {
      endDate.setText(dateUtils.formatFullDate(requestBody.getEndDate()));
      endDate.setTag(requestBody.getEndDate());
    } else {
      // A missing end date is shown by checking the present option, the reverse of saveData.
      presentOption.setChecked(true);
    }
  }

  @Override
  protected void setupListeners() {
    // The parent registers city and state before these two are added.
    super.setupListeners();
    addChangeWatcher(specialization);
    addChangeWatcher(institution);
  }

  @Override
  public void onValidationSucceeded() {
    // The base hook runs before the update request is sent with the current body.
    super.onValidationSucceeded();
    apiClient.updateEducation(requestBody);
  }

  @Override public String getLabel() {
    return "Education Details";
  }
}
