/*
 * Turns a list of comment entities, handed to the TreeAdapter base with an expand level, into
 * RecyclerView rows built from the item_comment layout. onCreateTreeViewHolder wires the shared
 * reply, abuse and long-click listeners once per holder. onBindTreeViewHolder then fills each row
 * with its indentation, date, author, text, highlight and reply-button state. The holder keeps the
 * entity it is bound to, so a click reports the comment the row shows at that moment. setReadOnly
 * changes one flag shared by all rows and rebinds them.
 */
package com.prisaro.comments.tree;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaro.comments.R;
import com.prisaro.comments.api.entity.CommentEntity;
import com.foolhorse.treerecyclerview.TreeAdapter;

import java.util.Calendar;
import java.util.List;

public class CommentsTreeAdapter extends TreeAdapter<CommentEntity> {

    private final LayoutInflater mLayoutInflater;
    private final View.OnClickListener mOnReplyClickListener;
    private final View.OnLongClickListener mOnLongClickListener;
    private AbuseClickListener mAbuseClickListener;
    /**
     * Starts true, so reply buttons stay hidden until setReadOnly(false) is called.
     */
    private boolean mReadOnly = true;

    public CommentsTreeAdapter(Context context, List<CommentEntity> dataList, int expandLevel, View.OnClickListener onReplyClickListener, AbuseClickListener abuseClickListener, View.OnLongClickListener onLongClickListener) throws IllegalAccessException, IllegalArgumentException {
        super(context, dataList, expandLevel);
        this.mLayoutInflater = LayoutInflater.from(context);
        mOnLongClickListener = onLongClickListener;
        mOnReplyClickListener = onReplyClickListener;
        mAbuseClickListener = abuseClickListener;
    }

    @Override
    public CommentsTreeViewHolder onCreateTreeViewHolder(ViewGroup parent, int viewType) {
        // One reply listener serves every row; it can tell rows apart only by the comment id
        // tagged on the button during bind.
        final CommentsTreeViewHolder commentsTreeViewHolder = new CommentsTreeViewHolder(mLayoutInflater.inflate(R.layout.item_comment, parent, false), mOnLongClickListener);
        commentsTreeViewHolder.mReplyCommentButton.setOnClickListener(mOnReplyClickListener);

        // getComment() is read when the click happens, not when the holder is created, so a
        // recycled holder reports the comment it currently shows.
        commentsTreeViewHolder.mAbuse.setOnClickListener(v -> mAbuseClickListener.onAbuseClicked(commentsTreeViewHolder.mAbuse, commentsTreeViewHolder.getComment()));
        return commentsTreeViewHolder;
    }

    @Override
    public void onBindTreeViewHolder(RecyclerView.ViewHolder viewHolder, int position, CommentEntity data, boolean isExpand, boolean isLoadingMore, int level) {

        CommentsTreeViewHolder commentsTreeViewHolder = (CommentsTreeViewHolder) viewHolder;
        // The shared long-click listener receives only the view, so this tag is how it finds the
        // comment.
        commentsTreeViewHolder.itemView.setTag(data);

        // The "more replies" marker shows only on a collapsed node that is not already loading
        // more.
        if (isExpand || isLoadingMore) {
            commentsTreeViewHolder.mMore.setVisibility(View.GONE);
        } else {
            commentsTreeViewHolder.mMore.setVisibility(View.VISIBLE);
        }
        // Indentation is capped at five nesting levels
        level = level > 5 ? 5 : level;
        // Left padding is in pixels: level 3 gives 120, and level 8 is capped to 5, giving 200.
        // The other sides are reset to 0 on every bind.
        viewHolder.itemView.setPadding(level * 40, 0, 0, 0);

        final Calendar calendar = Calendar.getInstance();
        // The time is treated as seconds. The long literal keeps the product in long range:
        // 1600000000 seconds times 1000 would overflow an int.
        calendar.setTimeInMillis(data.getCreateTime() * 1000L);

        // "HH" is the 24-hour clock, so morning and evening times differ.
        commentsTreeViewHolder.mDate.setText(DateFormat.format("dd.MM.yy HH:mm", calendar.getTime()));
        commentsTreeViewHolder.mUserName.setText(data.getUserName());
        commentsTreeViewHolder.mComment.setText(String.valueOf(data.getComment()));
        // The reply listener reads this tag to learn which comment is being answered.
        commentsTreeViewHolder.mReplyCommentButton.setTag(data.getId());
        if (data.getStick() != 0) {
            // An alpha of 20 out of 255 gives a faint yellow. The else branch is needed because
            // recycled holders would otherwise keep the tint from an earlier row.
            final int color = ColorUtils.setAlphaComponent(Color.YELLOW, 20);
            commentsTreeViewHolder.mComment.setBackgroundColor(color);
        } else {
            commentsTreeViewHolder.mComment.setBackgroundColor(Color.TRANSPARENT);
        }

        if (mReadOnly) {
            // INVISIBLE keeps the button's space, so rows keep the same layout whether or not
            // replies are allowed.
            commentsTreeViewHolder.mReplyCommentButton.setVisibility(View.INVISIBLE);
        } else {
            commentsTreeViewHolder.mReplyCommentButton.setVisibility(View.VISIBLE);
        }

        commentsTreeViewHolder.setComment(data);
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
        // Rebinds every row so that the new visibility of the reply buttons takes effect.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, found once at creation, along with the comment last bound to the row.
     */
    private static class CommentsTreeViewHolder extends RecyclerView.ViewHolder {

        private TextView mUserName;
        private TextView mDate;
        private TextView mComment;
        private TextView mQuestion;
        private TextView mMore;
        private Button mReplyCommentButton;
        private TextView mAbuse;

        private CommentEntity mCommentEntity;

        CommentsTreeViewHolder(View view, View.OnLongClickListener onLongClickListener) {
            super(view);
            mReplyCommentButton = view.findViewById(R.id.btnReplyComment);
            mUserName = view.findViewById(R.id.userName);
            mDate = view.findViewById(R.id.commentDate);
            mComment = view.findViewById(R.id.commentText);
            mQuestion = view.findViewById(R.id.commentQuestion);
            mMore = view.findViewById(R.id.moreReplies);
            mAbuse = view.findViewById(R.id.commentAbuse);
            // The long-click listener is set on the whole row rather than on a child view.
            view.setOnLongClickListener(onLongClickListener);
        }

        public CommentEntity getComment() {
            return mCommentEntity;
        }

        public void setComment(CommentEntity comment) {
            mCommentEntity = comment;
        }
    }

    /**
     * Receives the abuse view and the row's current comment when the abuse label is tapped.
     */
    public interface AbuseClickListener {
        void onAbuseClicked(View view, CommentEntity comment);
    }
}
