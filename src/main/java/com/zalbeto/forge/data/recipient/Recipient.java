/*
 * Holds a chat recipient read from JSON under Gson's @SerializedName keys and turns it into a
 * ChatDialog. The package-private no-argument constructor lets Gson build instances while other
 * packages cannot create them directly.
 */
package com.zalbeto.forge.data.recipient;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.chat.data.ChatDialog;
import com.zalbeto.forge.chat.data.ChatMessage;

public class Recipient {

    private static final String ID = "id";

    private static final String TYPE = "type";

    private static final String DISPLAY_NAME = "display_name";

    private static final String DISPLAY_IMAGE = "display_image";

    private static final String DISPLAY_CONTEXT = "display_context";

    private static final String RESOURCE_ID = "resource_id";

    @SerializedName(value = ID)
    private String id;

    @SerializedName(value = TYPE)
    private String type;

    @SerializedName(value = DISPLAY_NAME)
    private String displayName;

    @SerializedName(value = DISPLAY_IMAGE)
    private String displayImage;

    @SerializedName(value = DISPLAY_CONTEXT)
    private String displayContext;

    @SerializedName(value = RESOURCE_ID)
    private String resourceId;

    Recipient() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDisplayContext() {
        return displayContext;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Builds a new ChatDialog from the id, display name, display context and display image plus
     * the given latest message. Type and resourceId are not passed on, and the display name and
     * image are reachable from outside only through this method.
     */
    public ChatDialog getDialog(ChatMessage latestMessage) {
        return new ChatDialog(getId(), getDisplayName(), getDisplayContext(), getDisplayImage(), latestMessage);
    }

    private String getDisplayName() {
        return displayName;
    }

    private String getDisplayImage() {
        return displayImage;
    }
}
