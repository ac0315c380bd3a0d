package com.zalbeto.forge.main;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

public final class BaseEditInfoFragmentInjector implements MembersInjector<BaseEditInfoFragment> {
  public static void setDateUtils(BaseEditInfoFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void setRepository(BaseEditInfoFragment instance, PreferenceStore repository) {
    instance.repository = repository;
  }
}
