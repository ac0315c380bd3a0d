package com.zalbeto.forge.testing;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.ChatMessagesFragment;

import java.lang.reflect.Field;

/**
 * The app's shared objects (API client, preference store, chat service, Gson) as the component
 * hands them to a screen: a chat messages screen is injected and the member of the asked type is
 * read from it.
 */
public final class AppObjects {

    private AppObjects() {
    }

    public static <T> T get(Class<T> type) {
        ChatMessagesFragment screen = new ChatMessagesFragment();
        ForgeApplication.getAppComponent().inject(screen);
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    try {
                        return type.cast(field.get(screen));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError(type.getName() + " is not injected into a screen");
    }
}
