// Stand-in for ChatKit's MessagesListAdapter (com.github.stfalcon:chatkit), which no registry
// serves. Items run from the newest message (position 0, drawn at the bottom by MessagesList's
// reversed layout) to the oldest, with a date header after (above) each day's messages.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder<?>> {

    /** Called when the list is scrolled near its oldest item. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    /** Items closer than this to the oldest end trigger a load-more. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<Object> items = new ArrayList<>();
    private DateFormatter.Formatter dateHeadersFormatter;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.LayoutManager layoutManager;
    private final RecyclerView.OnScrollListener loadMoreScrollListener = new LoadMoreScrollListener();

    private static final class DateHeader {
        final Date date;

        DateHeader(Date date) {
            this.date = date;
        }
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        dateHeadersFormatter = formatter;
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Adds a new message at the bottom, under a new date header when its day differs. */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty() || !sameDay(((IMessage) items.get(0)).getCreatedAt(), message.getCreatedAt());
        if (newDay) {
            items.add(0, new DateHeader(message.getCreatedAt()));
        }
        items.add(0, message);
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages at the top. They are taken newest first, or oldest first (and reversed)
     * when reverse is true.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) {
            return;
        }
        List<MESSAGE> ordered = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(ordered);
        }
        int last = items.size() - 1;
        // The oldest day's header moves above the older messages of that same day.
        if (last >= 0 && items.get(last) instanceof DateHeader
                && sameDay(((DateHeader) items.get(last)).date, ordered.get(0).getCreatedAt())) {
            items.remove(last);
            notifyItemRemoved(last);
        }
        int start = items.size();
        Date previous = null;
        boolean first = true;
        for (MESSAGE message : ordered) {
            if (!first && !sameDay(previous, message.getCreatedAt())) {
                items.add(new DateHeader(previous));
            }
            items.add(message);
            previous = message.getCreatedAt();
            first = false;
        }
        items.add(new DateHeader(previous));
        notifyItemRangeInserted(start, items.size() - start);
    }

    private static boolean sameDay(Date date1, Date date2) {
        return date1 == null ? date2 == null : DateFormatter.isSameDay(date1, date2);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof DateHeader) {
            return MessageHolders.VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        boolean outcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        return outcoming ? MessageHolders.VIEW_TYPE_OUTCOMING_TEXT : MessageHolders.VIEW_TYPE_INCOMING_TEXT;
    }

    @NonNull
    @Override
    public ViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType, imageLoader);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder<?> holder, int position) {
        Object item = items.get(position);
        if (holder instanceof MessageHolders.DateHeaderViewHolder) {
            MessageHolders.DateHeaderViewHolder header = (MessageHolders.DateHeaderViewHolder) holder;
            header.formatter = dateHeadersFormatter;
            header.onBind(((DateHeader) item).date);
        } else {
            ((ViewHolder) holder).onBind(item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        layoutManager = recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(loadMoreScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(loadMoreScrollListener);
        layoutManager = null;
    }

    /** Asks for the next page once the oldest items come into view, then waits for the list to grow. */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int currentPage;
        private int previousTotalItemCount;
        private boolean loading = true;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (loadMoreListener == null || !(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (totalItemCount < previousTotalItemCount) {
                currentPage = 0;
                previousTotalItemCount = totalItemCount;
                loading = totalItemCount == 0;
            }
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
            if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
                currentPage++;
                loading = true;
                loadMoreListener.onLoadMore(currentPage, totalItemCount);
            }
        }
    }
}
