/*
 * Shows one page-fed list of CommentInfo rows in item_list_comment cells. Each row gets the
 * author's first name, a relative time built from the comment date, the message and the small
 * avatar widget. Pages arrive through add and are dropped by clear, and each call redraws every
 * row. The listener set through setAdapterActionListener may stay null, and then delete taps do
 * nothing.
 */
package com.project.melody.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.melody.R;
import com.project.melody.activity.ViewProfileActivity;
import com.project.melody.listener.AdapterVideoActionListener;
import com.project.melody.model.entity.CommentInfo;
import com.project.melody.service.AccountDataManager;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.ImageProfileUserSmall;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows of a cover, drawn like the detail screen's inline comments. The delete button shows
 * only on the signed-in user's own comments and reports the row through onItemClickListener; the
 * avatar opens the author's profile.
 */
public class CommentVideoCoverAdapter extends RecyclerView.Adapter<CommentVideoCoverAdapter.CommentHolder> {

    /**
     * Owned by the adapter. add appends the list's elements into it, and getItemCount reports its
     * size.
     */
    private List<CommentInfo> mItems = new ArrayList<>();
    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives their taps.
     */
    AdapterVideoActionListener listener;

    public void setAdapterActionListener(AdapterVideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_comment, parent, false);
        return new CommentHolder(v);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {
        // Captured as finals for the click handlers. Both add and clear call notifyDataSetChanged,
        // so every row is rebound after either, and position is the index at that bind.
        final CommentInfo model = mItems.get(position);
        holder.namaUser.setText(model.user.firstName);
        holder.dateText.setText(TimeUtils.getRelaticeSpanTime(model.comment.date));
        holder.commentText.setText(model.comment.message);
        holder.imageUser.setData(model.user);
        // Both branches set visibility because holders are reused between comments.
        if (model.user.id == AccountDataManager.getInstance().getAccountID()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands the bind-time position and the comment to the listener, which decides
                    // what deleting means.
                    listener.onItemClickListener(position, model);
                }
            }
        });
        holder.imageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ViewProfileActivity.class);
                // The author's id is sent as a String, so user 42 becomes "42".
                intent.putExtra("extra_id", String.valueOf(model.user.id));
                // Starts the profile screen from the tapped view's own context.
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Appends a page; call clear first to reload.
     */
    public void add(List<CommentInfo> listData) {
        // Existing rows keep their positions. For example, 20 shown plus a page of 20 gives 40.
        mItems.addAll(listData);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        ImageProfileUserSmall imageUser;
        TextView namaUser;
        TextView dateText;
        TextView commentText;
        ImageView deleteButton;

        /**
         * Views are looked up once per holder, so binding does not search the view tree on every
         * scroll.
         */
        public CommentHolder(View itemView) {
            super(itemView);
            imageUser = (ImageProfileUserSmall) itemView.findViewById(R.id.image_user);
            namaUser = (TextView) itemView.findViewById(R.id.nama_user);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_button);
        }
    }
}
