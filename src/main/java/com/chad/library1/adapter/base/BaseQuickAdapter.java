/*
 * Backs a RecyclerView with the caller's list plus optional header, footer and empty rows.
 * getItemCount and getItemViewType map adapter positions onto those rows. onCreateViewHolder
 * either hands a shared container view to a holder or inflates a data layout, and onBindViewHolder
 * binds click listeners and then calls convert, for data rows only. Subclasses change data rows
 * through the package-private dataViewType and layoutIdOf hooks. The holder type is found once by
 * reflection on the subclass's generic parameters and is then cached.
 */
package com.chad.library1.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.listener.OnItemChildClickListener;
import com.chad.library1.adapter.base.listener.OnItemClickListener;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Single-layout adapter over the caller's own list.
 * <p>
 * Rows: one header row (all header views in a vertical LinearLayout), the data rows, one footer
 * row. While the data is empty and an empty view is set, the empty view is the only row.
 * Listener positions and getItem/getData indexes are data positions.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Fixed view types for the three container rows. A data row's type, such as an item type from
     * BaseMultiItemQuickAdapter, must differ from all three, or onCreateViewHolder treats that row
     * as a container.
     */
    private static final int HEADER_VIEW = 0x10000111;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private final List<T> data;
    /**
     * Ids of children whose clicks go to onItemChildClickListener. Being a set, an id added twice
     * is bound once, in the order it was first added.
     */
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;
    /**
     * Set while attached to a RecyclerView, and null before and after.
     */
    private RecyclerView recyclerView;
    /**
     * Looked up on the first createHolder and reused for every later holder.
     */
    private Class<?> holderClass;

    /** Keeps data itself (not a copy), so later changes to that list show after notify*. */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes a new empty list, so data is never null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(@NonNull VH holder, T item);

    /** Called right after a data row holder is created; its item view already has layout params. */
    protected void onItemViewHolderCreated(@NonNull VH holder, int viewType) {
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addData(int position, T item) {
        data.add(position, item);
        // On the first item the row count may jump from the single empty row to headers, data and
        // footer, so the whole list is refreshed instead of sending an insert notice.
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            // Turns the data position into an adapter position: with a header row, item 0 sits at
            // row 1.
            notifyItemInserted(position + headerCount());
        }
    }

    public void addHeaderView(@NonNull View view) {
        // Every header shares one container created on first use, so the header stays one row
        // however many views are added.
        if (headerLayout == null) {
            headerLayout = newRowLayout(view);
        }
        headerLayout.addView(view);
        // The whole list is refreshed, since the first header adds a row and shifts every data row
        // down by one.
        notifyDataSetChanged();
    }

    public void addFooterView(@NonNull View view) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(view);
        }
        footerLayout.addView(view);
        notifyDataSetChanged();
    }

    /** Replaces all footer views with this one. */
    public void setFooterView(@NonNull View view) {
        if (footerLayout != null) {
            // Clears the same container rather than replacing it, so a holder already showing the
            // footer row keeps showing it.
            footerLayout.removeAllViews();
        }
        addFooterView(view);
    }

    public void setEmptyView(@NonNull View view) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            // MATCH_PARENT both ways so the empty view fills the list.
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        // Removes the view from any earlier parent, as addView refuses a child that already has
        // one.
        detach(view);
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener<T> listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // While the empty row shows, the header and footer are hidden too. Example: a header, 5
        // items and a footer give 1 + 5 + 1 = 7 rows.
        if (showEmpty()) {
            return 1;
        }
        return headerCount() + data.size() + (hasChildren(footerLayout) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        // Example with a header and 5 items: position 0 gives -1 (header), positions 1 to 5 give
        // data 0 to 4, and position 6 gives 5 (footer).
        int dataPosition = position - headerCount();
        if (dataPosition < 0) {
            return HEADER_VIEW;
        }
        if (dataPosition < data.size()) {
            return dataViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    /** View type of a data row; BaseMultiItemQuickAdapter uses the item's type. */
    int dataViewType(int dataPosition) {
        return 0;
    }

    /** Layout of a data row with this view type. */
    int layoutIdOf(int viewType) {
        return layoutResId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                // The one container moves to whichever holder is created last, as RecyclerView may
                // create a new holder for this row while an old holder still holds it.
                return createHolder(detach(headerLayout));
            case FOOTER_VIEW:
                return createHolder(detach(footerLayout));
            case EMPTY_VIEW:
                return createHolder(detach(emptyLayout));
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(layoutIdOf(viewType), parent, false);
                VH holder = createHolder(view);
                onItemViewHolderCreated(holder, viewType);
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = holder.getItemViewType();
        // Container rows already show their views, so there is nothing to bind.
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            return;
        }
        // Listeners are set again on every bind, since holders are reused for other items.
        bindClickListeners(holder);
        convert(holder, data.get(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** Set before convert, so listeners that convert sets on the same views win. */
    private void bindClickListeners(VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so it follows inserts and
                // moves made since the bind. A row being removed has no position, and its click is
                // dropped.
                int position = dataPosition(holder);
                // Checked again because the listener may have been cleared after the row was
                // bound.
                if (position >= 0 && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int id : childClickViewIds) {
                View child = holder.itemView.findViewById(id);
                if (child == null) {
                    continue;
                }
                child.setOnClickListener(v -> {
                    int position = dataPosition(holder);
                    if (position >= 0 && onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
    }

    private int dataPosition(VH holder) {
        int position = holder.getBindingAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - headerCount();
    }

    private boolean showEmpty() {
        return hasChildren(emptyLayout) && data.isEmpty();
    }

    private int headerCount() {
        // All headers share one row, so this is 0 or 1.
        return hasChildren(headerLayout) ? 1 : 0;
    }

    private static boolean hasChildren(@Nullable ViewGroup layout) {
        return layout != null && layout.getChildCount() > 0;
    }

    private static LinearLayout newRowLayout(View view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams because the container is itself the item view; vertical so the
        // headers stack top to bottom.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A header, footer or empty container can be attached to only one row at a time. */
    private static <V extends View> V detach(V view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Creates VH: BaseViewHolder itself, or the BaseViewHolder subclass named in the adapter's
     * generic superclass through its (View) constructor (or (adapter, View) for an inner class of
     * the adapter). Falls back to BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    private VH createHolder(View view) {
        if (holderClass == null) {
            holderClass = findHolderClass();
        }
        if (holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                Object holder;
                // The constructor of a non-static inner class takes the enclosing instance first,
                // so this adapter is passed. Each constructor is made accessible so private ones
                // work too.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(this, view);
                } else {
                    constructor = holderClass.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    holder = constructor.newInstance(view);
                }
                return (VH) holder;
            } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                // falls back below
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        // Walks from the concrete class up to BaseQuickAdapter. Example: RoomAdapter extends
        // BaseQuickAdapter<Room, RoomHolder> yields RoomHolder; a type variable in the holder's
        // place is not a Class and is skipped.
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                    return (Class<?>) raw;
                }
            }
        }
        // No class in the chain named a holder class, so plain BaseViewHolder is used.
        return BaseViewHolder.class;
    }
}
