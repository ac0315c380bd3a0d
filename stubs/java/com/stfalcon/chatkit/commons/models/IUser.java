// Stand-in for ChatKit's IUser (com.github.stfalcon:chatkit), which no registry serves.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
