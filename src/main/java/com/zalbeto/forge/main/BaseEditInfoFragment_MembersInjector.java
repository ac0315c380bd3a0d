/*
 * Static setters that place a DateUtils and a PreferenceStore into BaseEditInfoFragment.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;

public final class BaseEditInfoFragment_MembersInjector {
  public static void injectDateUtils(BaseEditInfoFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  /**
   * The PreferenceStore is stored in the field named repository.
   */
  public static void injectRepository(BaseEditInfoFragment instance, PreferenceStore repository) {
    instance.repository = repository;
  }
}
