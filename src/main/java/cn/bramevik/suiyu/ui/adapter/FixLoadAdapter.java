/*
 * Shows picked photos together with an add tile for attaching more. The list holds Bitmaps, and a
 * null entry stands for the add tile. getItemViewType maps null to ITEM_ADD and any bitmap to
 * ITEM_PIC, and onCreateViewHolder inflates item_fix_add or item_fix_pic to match. Taps go out
 * through the nested OnItemClickListener: addPic from the add tile, and deletePic with the current
 * position from a photo's delete icon. The caller is left to change the list and notify the
 * adapter.
 */
package cn.bramevik.suiyu.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.List;

public class FixLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 最大数量为3
    private int MAX = 3 + 1;
    // 图片类型
    private int ITEM_PIC = 0;
    // 添加类型
    private int ITEM_ADD = 1;

    private Context context;
    private List<Bitmap> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void addPic();

        void deletePic(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FixLoadAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_PIC) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fix_pic, parent, false);
            return new PicViewHolder(view);
        } else if (viewType == ITEM_ADD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fix_add, parent, false);
            return new AddViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read for every row; for the add tile this is the null entry and goes unused.
        Bitmap pic = list.get(position);
        if (holder instanceof PicViewHolder) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            // The arguments 4 and the target ImageView are passed to ImgUtils as given.
            ImgUtils.loadPic(pic, 4, picViewHolder.image);
            picViewHolder.delete.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reads the holder's current position at tap time, so the listener gets the
                    // row's index even after earlier rows were deleted.
                    onItemClickListener.deletePic(holder.getAdapterPosition());
                }
            });
        }
        if (holder instanceof AddViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.addPic();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // When the list holds exactly 4 entries, only 3 rows are shown and the last entry is left
        // out. With the null add entry last, 3 bitmaps plus null gives 3 photo rows and no add
        // tile. 2 bitmaps plus null gives 3 rows, the add tile included.
        return list.size() != MAX ? list.size() : MAX - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the add layout; any non-null bitmap selects the picture layout.
        if (list.get(position) == null)
            return ITEM_ADD;
        return ITEM_PIC;
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        PicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        AddViewHolder(View itemView) {
            super(itemView);
        }
    }
}
