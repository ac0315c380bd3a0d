// Stand-in for ChatKit's DialogsListAdapter (com.github.stfalcon:chatkit), which no registry
// serves. Each row inflates the layout the app gives and is bound by the app's holder class,
// made through its (View) constructor. The default holder fills the views with the resource id
// names dialogName, dialogAvatar, dialogLastMessage, dialogDate and dialogUnreadBubble.
package com.stfalcon.chatkit.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DialogsListAdapter<DIALOG extends IDialog> extends RecyclerView.Adapter<DialogsListAdapter.DialogViewHolder> {

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    @LayoutRes private final int itemLayoutId;
    private final Class<? extends DialogViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private final List<DIALOG> items = new ArrayList<>();
    private DateFormatter.Formatter datesFormatter;
    private OnDialogClickListener<DIALOG> onDialogClickListener;

    public DialogsListAdapter(@LayoutRes int itemLayoutId, Class<? extends DialogViewHolder> holderClass, ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    public void setDatesFormatter(DateFormatter.Formatter datesFormatter) {
        this.datesFormatter = datesFormatter;
        notifyDataSetChanged();
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void addItems(List<DIALOG> dialogs) {
        int start = items.size();
        items.addAll(dialogs);
        notifyItemRangeInserted(start, dialogs.size());
    }

    /** Replaces the dialog with the same id, if the list has one. */
    public void updateItemById(DIALOG dialog) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(dialog.getId())) {
                items.set(i, dialog);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<DIALOG> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        DialogViewHolder holder;
        try {
            holder = holderClass.getDeclaredConstructor(View.class).newInstance(view);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holderClass.getName() + " needs a public (View) constructor", e);
        }
        holder.imageLoader = imageLoader;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        holder.datesFormatter = datesFormatter;
        holder.onDialogClickListener = onDialogClickListener;
        holder.onBind(items.get(position));
    }

    /** Shows a dialog's name, picture, last message and its date, and the unread count. */
    public static class DialogViewHolder<DIALOG extends IDialog> extends ViewHolder<DIALOG> {
        protected ImageLoader imageLoader;
        protected DateFormatter.Formatter datesFormatter;
        protected OnDialogClickListener<DIALOG> onDialogClickListener;
        protected TextView tvName;
        protected TextView tvDate;
        protected TextView tvLastMessage;
        protected TextView tvBubble;
        protected ImageView ivAvatar;

        public DialogViewHolder(View itemView) {
            super(itemView);
            tvName = findView("dialogName");
            tvDate = findView("dialogDate");
            tvLastMessage = findView("dialogLastMessage");
            tvBubble = findView("dialogUnreadBubble");
            ivAvatar = findView("dialogAvatar");
        }

        @Override
        public void onBind(final DIALOG dialog) {
            IMessage lastMessage = dialog.getLastMessage();
            if (tvName != null) {
                tvName.setText(dialog.getDialogName());
            }
            if (tvLastMessage != null) {
                tvLastMessage.setText(lastMessage == null ? null : lastMessage.getText());
            }
            if (tvDate != null) {
                Date date = lastMessage == null ? null : lastMessage.getCreatedAt();
                tvDate.setText(datesFormatter != null ? datesFormatter.format(date)
                        : DateFormatter.isToday(date) ? DateFormatter.format(date, "HH:mm") : DateFormatter.format(date, "d MMM"));
            }
            if (ivAvatar != null && imageLoader != null) {
                imageLoader.loadImage(ivAvatar, dialog.getDialogPhoto(), null);
            }
            if (tvBubble != null) {
                int unread = dialog.getUnreadCount();
                tvBubble.setText(String.valueOf(unread));
                tvBubble.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }
            itemView.setOnClickListener(view -> {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onDialogClick(dialog);
                }
            });
        }
    }
}
