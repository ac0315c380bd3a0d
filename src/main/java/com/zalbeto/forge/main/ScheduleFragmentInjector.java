package com.zalbeto.forge.main;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

/**
 * Setters for ScheduleFragment fields. Each writes its argument straight into the dateUtils,
 * resourceUtils or repository field.
 */
public final class ScheduleFragmentInjector implements MembersInjector<ScheduleFragment> {
  public static void setDateUtils(ScheduleFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void setResourceUtils(ScheduleFragment instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void setRepository(ScheduleFragment instance, PreferenceStore repository) {
    instance.repository = repository;
  }
}
