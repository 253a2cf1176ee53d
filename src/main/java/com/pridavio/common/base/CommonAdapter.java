/*
 * Quick-adapter base that wires click and long-click handling on every bound item view. In convert
 * it installs listeners that pass the item, its holder and a position adjusted for header views to
 * optional callbacks. The callbacks are set through the setters. Subclasses that override convert
 * must call super to keep this wiring.
 */
package com.pridavio.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


   protected OnItemClickListener mOnItemClickListener;

   protected OnItemLongClickListener mOnItemLongClickListener;

   public CommonAdapter(List<T> data) {
      super(data);
   }


   @Override
   protected void convert(BaseViewHolder helper, T item) {
      // Listeners are set again on every bind, so a recycled holder always reports its current
      // item rather than a stale one.
      helper.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if(mOnItemClickListener!=null){
               // Position is the holder's data position, excluding header views.
               mOnItemClickListener.onItemClick(item,helper,helper.getLayoutPosition() - getHeaderLayoutCount());
            }
         }
      });

      helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public boolean onLongClick(View v) {
            if(mOnItemLongClickListener!=null){
               // Returning true here consumes the long press, so no click follows it.
               return mOnItemLongClickListener.onItemLongClick(item,helper,helper.getLayoutPosition() - getHeaderLayoutCount());
            }
            // Returning false with no listener lets the view's default long-click handling
            // continue.
            return false;
         }
      });
   }

   private T getPositionData(int position){
      // A position at or past getItemCount returns null instead of reading the list.
      if(position>=getItemCount()){
         return null;
      }
      return mData.get(position);
   }


   public void setItemClickListener(OnItemClickListener listener){
      // Each call replaces the previous listener, and passing null turns item clicks off.
      this.mOnItemClickListener = listener;
   }
   public void setOnItemLongClickListener(OnItemLongClickListener listener){
      this.mOnItemLongClickListener = listener;
   }

   private boolean checkValidate(List<T> data){
      // This returns false for a null list and for an empty one.
      return !(data==null||data.size()<=0);
   }
   private boolean checkValidate(T data){
      return !(data==null);
   }

   public interface OnItemClickListener<T>{
      void onItemClick(T  itemData,RecyclerView.ViewHolder holder, int position);
   }
   public interface OnItemLongClickListener<T>{
      boolean onItemLongClick(T  itemData,RecyclerView.ViewHolder holder, int position);
   }
}
