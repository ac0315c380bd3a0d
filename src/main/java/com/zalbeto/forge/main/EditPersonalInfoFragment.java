package com.zalbeto.forge.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.address.AddressRequestBody;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.concrete.UserPersonalInfoUpdateEvent;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Edits the user's personal info: phone, address, date of birth and spoken languages. The state is
 * shown by its display value and sent as its code.
 */
public class EditPersonalInfoFragment extends AbstractStateEditFragment
  implements DatePickerFragment.DatePickerListener {

  public static final String TAG = EditPersonalInfoFragment.class.getCanonicalName();
  private UserRequestBody requestBody;
  private AddressRequestBody addressRequestBody;
  private Set<String> spokenLanguages;

  @BindView(R.id.edit_personal_info_fragment_phone) ForgeEditText phone;

  @BindView(R.id.edit_personal_info_fragment_address_line_one) ForgeEditText addressLineOne;

  @BindView(R.id.edit_personal_info_fragment_address_line_two) ForgeEditText addressLineTwo;

  @BindView(R.id.edit_personal_info_fragment_postal_code) @NotEmpty ForgeEditText postalCode;

  @BindView(R.id.edit_personal_info_fragment_date_of_birth) ForgeEditText dateOfBirth;

  @BindView(R.id.edit_personal_info_fragment_languages) ForgeEditText languages;

  /**
   * Opens the date of birth picker with id 1. The latest date is today; the earliest is the
   * picker's default.
   */
  View.OnClickListener dateOfBirthClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DatePickerFragment
              .newInstance(1, getString(R.string.edit_personal_info_fragment_date_of_birth_dialog_title),
                  getString(R.string.edit_personal_info_fragment_date_of_birth_dialog_subtitle),
                  dateUtils, EditPersonalInfoFragment.this, (Calendar) dateOfBirth.getTag(), null,
                  dateUtils.getToday(), false)
              .show(getFragmentManager(), null);
          dateOfBirth.clearFocus();
        }
      };

  /**
   * Opens a multiple choice list of the languages array, with the spoken ones checked.
   */
  View.OnClickListener languagesClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new AlertDialog.Builder(getContext())
              .setMultiChoiceItems(R.array.languages,
                  resourceUtils.getLanguageCheckedItems(getContext(), spokenLanguages),
                  (dialog, which, isChecked) -> onLanguageChecked(which, isChecked))
              .setPositiveButton(R.string.forge_ok_positive_button, null)
              .create()
              .show();
          languages.clearFocus();
        }
      };

  /**
   * The user goes into the arguments bundle under MODEL_KEY, so it comes back with the fragment.
   */
  public static EditPersonalInfoFragment newInstance(User model) {
    EditPersonalInfoFragment editPersonalInfoFragment = new EditPersonalInfoFragment();
    Bundle args = new Bundle();
    args.putSerializable(BaseEditInfoFragment.MODEL_KEY, model);
    editPersonalInfoFragment.setArguments(args);
    return editPersonalInfoFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    User user = (User) getArguments().getSerializable(BaseEditInfoFragment.MODEL_KEY);
    // The whole user is sent back with the edited personal info in place.
    requestBody = user.toRequestBody(UserRequestBody.class);
    addressRequestBody = requestBody.getAddress() == null
        ? new AddressRequestBody()
        : requestBody.getAddress();
    spokenLanguages = requestBody.getSpokenLanguages() == null
        ? new HashSet<>()
        : new HashSet<>(requestBody.getSpokenLanguages());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.edit_personal_info_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    dateOfBirth.setOnClickListener(dateOfBirthClickListener);
    languages.setOnClickListener(languagesClickListener);
    // Gaining focus simulates a click, so moving into either field by keyboard opens its picker.
    dateOfBirth.setOnFocusChangeListener((focusedView, hasFocus) -> onPickerFocusChanged(dateOfBirth, hasFocus));
    languages.setOnFocusChangeListener((focusedView, hasFocus) -> onPickerFocusChanged(languages, hasFocus));
    super.onViewCreated(view, savedInstanceState);
    host.setTitle(getString(R.string.edit_personal_info_fragment_toolbar_title));
  }

  private void onPickerFocusChanged(ForgeEditText field, boolean hasFocus) {
    if (hasFocus) {
      field.performClick();
    }
  }

  private void onLanguageChecked(int which, boolean isChecked) {
    String languageCode = resourceUtils.getLanguageCodeFromIndex(getContext(), which);
    if (isChecked) {
      spokenLanguages.add(languageCode);
    } else {
      spokenLanguages.remove(languageCode);
    }
    languages.setText(User.getSpokenLanguagesDisplayValue(getContext(), resourceUtils, spokenLanguages));
  }

  @OnClick(R.id.action_buttons_cancel_button) protected void cancelButtonClicked() {
    super.confirmLeave(false);
  }

  @Override
  @OnClick(R.id.action_buttons_save_button)
  protected void saveClicked() {
    super.saveClicked();
  }

  @Subscribe
  public void onUserPersonalInfoUpdateEvent(UserPersonalInfoUpdateEvent e) {
    // On success the fragment leaves by popping the back stack; on error it stays open so the user
    // can try again.
    if (e.hasErrors()) {
      host.onApiEvent(e);
    } else {
      getActivity().getSupportFragmentManager().popBackStack();
    }
    super.showSaveLoading();
  }

  @Override
  protected void saveData() {
    // Copies the form into the request body. The date of birth is read from the view tag, and the
    // state display value is turned back into its code.
    requestBody.setPhone(phone.getText());
    addressRequestBody.setLineOne(addressLineOne.getText());
    addressRequestBody.setLineTwo(addressLineTwo.getText());
    addressRequestBody.setCity(city.getText());
    addressRequestBody.setState(resourceUtils.stateCodeFromDisplayValue(getContext(), state.getText()));
    addressRequestBody.setPostalCode(postalCode.getText());
    // The old coordinate may not match the edited address. Without one, MainActivity geocodes the
    // address again when it next loads the user.
    addressRequestBody.setCoordinate(null);
    requestBody.setAddress(addressRequestBody);
    requestBody.setDateOfBirth((Calendar) dateOfBirth.getTag());
    requestBody.setSpokenLanguages(spokenLanguages);
  }

  @Override
  protected void loadData() {
    phone.setText(requestBody.getPhone());
    addressLineOne.setText(addressRequestBody.getLineOne());
    addressLineTwo.setText(addressRequestBody.getLineTwo());
    city.setText(addressRequestBody.getCity());
    state.setText(resourceUtils.stateDisplayValueFromCode(getContext(), addressRequestBody.getState()));
    postalCode.setText(addressRequestBody.getPostalCode());
    // The Calendar is stored as the view tag so saveData can read it back.
    if (requestBody.getDateOfBirth() != null) {
      dateOfBirth.setText(dateUtils.formatFullDate(requestBody.getDateOfBirth()));
      dateOfBirth.setTag(requestBody.getDateOfBirth());
    }
    languages.setText(User.getSpokenLanguagesDisplayValue(getContext(), resourceUtils, spokenLanguages));
  }

  @Override
  protected void setupListeners() {
    // Calling super keeps the city and state watchers alongside these.
    super.setupListeners();
    addChangeWatcher(phone);
    addChangeWatcher(addressLineOne);
    addChangeWatcher(addressLineTwo);
    addChangeWatcher(postalCode);
    addChangeWatcher(dateOfBirth);
    addChangeWatcher(languages);
  }

  @Override
  public void onValidationSucceeded() {
    super.onValidationSucceeded();
    // Runs only after validation passes, so the postal code is non-empty here.
    apiClient.updatePersonalInfo(requestBody);
  }

  @Override
  public void onDateSelected(int parentId, DatePicker datePicker, int year, int month,
      int dayOfMonth) {
    Calendar cal = dateUtils.getStartOfToday();
    cal.set(year, month, dayOfMonth);
    dateOfBirth.setTag(cal);
    dateOfBirth.setText(dateUtils.formatFullDate(cal));
  }

  @Override public String getLabel() {
    return "Personal Info Details";
  }
}
