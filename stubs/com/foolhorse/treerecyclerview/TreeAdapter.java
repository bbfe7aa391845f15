// Small working replacement for the treerecyclerview library's TreeAdapter (not served), written
// from its callers: CommentsTreeAdapter and CommentsFragment.
package com.foolhorse.treerecyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.foolhorse.treerecyclerview.annotation.NodeId;
import com.foolhorse.treerecyclerview.annotation.NodePid;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A RecyclerView adapter showing its items as a tree. Each item's @NodeId and @NodePid fields
 * link it to its parent; items whose parent id matches no item are roots. Rows are the roots in
 * arrival order, each followed depth-first by its replies, with the depth as level. Nodes above
 * expandLevel are expanded.
 */
public abstract class TreeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int mExpandLevel;
    /** Every item with its ids, in arrival order. */
    private final List<Node<T>> mNodes = new ArrayList<>();
    /** The rows shown, in tree order. */
    private final List<Row<T>> mRows = new ArrayList<>();

    public TreeAdapter(Context context, List<T> data, int expandLevel) throws IllegalAccessException {
        mExpandLevel = expandLevel;
        for (T item : data) {
            mNodes.add(new Node<>(item, read(item, NodeId.class), read(item, NodePid.class)));
        }
        buildRows();
    }

    public abstract RecyclerView.ViewHolder onCreateTreeViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTreeViewHolder(RecyclerView.ViewHolder holder, int position, T data, boolean isExpand, boolean isLoadingMore, int level);

    /**
     * Adds one item: a reply goes last under its parent, anything else last among the roots.
     */
    public void addData(T item) throws IllegalAccessException {
        mNodes.add(new Node<>(item, read(item, NodeId.class), read(item, NodePid.class)));
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTreeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row<T> row = mRows.get(position);
        // Nothing here loads children on demand, so isLoadingMore is always false.
        onBindTreeViewHolder(holder, position, row.node.data, row.expanded, false, row.level);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * Rebuilds the shown rows from all nodes, so a parent that arrives after its replies still
     * gets them.
     */
    private void buildRows() {
        Set<Object> ids = new HashSet<>();
        for (Node<T> node : mNodes) ids.add(node.id);
        Map<Object, List<Node<T>>> children = new HashMap<>();
        List<Node<T>> roots = new ArrayList<>();
        for (Node<T> node : mNodes) {
            if (ids.contains(node.pid)) {
                children.computeIfAbsent(node.pid, k -> new ArrayList<>()).add(node);
            } else {
                roots.add(node);
            }
        }
        mRows.clear();
        for (Node<T> root : roots) addRows(root, 0, children);
    }

    private void addRows(Node<T> node, int level, Map<Object, List<Node<T>>> children) {
        List<Node<T>> kids = children.getOrDefault(node.id, Collections.emptyList());
        // A node without children has nothing hidden, so it counts as expanded.
        boolean expanded = kids.isEmpty() || level < mExpandLevel;
        mRows.add(new Row<>(node, level, expanded));
        if (!expanded) return;
        for (Node<T> kid : kids) addRows(kid, level + 1, children);
    }

    /**
     * The value of the item's field carrying the given annotation, or null when it has none.
     */
    private static Object read(Object item, Class<? extends Annotation> annotation) throws IllegalAccessException {
        for (Field field : item.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(annotation)) {
                field.setAccessible(true);
                return field.get(item);
            }
        }
        return null;
    }

    private static class Node<T> {
        final T data;
        final Object id;
        final Object pid;

        Node(T data, Object id, Object pid) {
            this.data = data;
            this.id = id;
            this.pid = pid;
        }
    }

    private static class Row<T> {
        final Node<T> node;
        final int level;
        final boolean expanded;

        Row(Node<T> node, int level, boolean expanded) {
            this.node = node;
            this.level = level;
            this.expanded = expanded;
        }
    }
}
