/*
 * Shows a bottom card summarising one housing block on a map. The caller passes the unit id and
 * type through setUnitIdType, and the picture, name, type count, price and address through
 * setBlockData. Tapping the card opens FindHouseDetailActivity with the id, the type and the name
 * last set by setBlockData. The collapse icon or a downward drag dismisses the card. The window is
 * not touch-modal, so touches outside the card reach the screen behind it.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.MapHouseBlock;
import cn.bramevik.suiyu.ui.activity.FindHouseDetailActivity;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.util.Locale;
import java.util.Objects;

public class MapHouseDialog extends Dialog {

    private View contentView;
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvAddr;
    private TextView tvPrice;
    private Context context;

    /**
     * These stay null until setUnitIdType is called, and a tap before that sends null extras.
     */
    private String unitId;
    private String unitType;
    private String unitName;

    public MapHouseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_map_house_list, null);
        ImageView ivCollapse = contentView.findViewById(R.id.iv_collapse);
        ivPic = contentView.findViewById(R.id.iv_house);
        tvName = contentView.findViewById(R.id.tv_name);
        tvCount = contentView.findViewById(R.id.tv_type_count);
        tvAddr = contentView.findViewById(R.id.tv_addr);
        tvPrice = contentView.findViewById(R.id.tv_price);
        RelativeLayout rlHouse = contentView.findViewById(R.id.rl_house);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setContentView(contentView);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Plain assignment replaces every flag the theme set and leaves only this one. Outside
            // touches then pass to the window behind rather than to the dialog.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.popup_anim);
        }

        ivCollapse.setOnClickListener(v -> dismiss());
        rlHouse.setOnClickListener(v -> {

            Intent intent = new Intent(context, FindHouseDetailActivity.class);
            intent.putExtra("unitId", unitId);
            intent.putExtra("unitName", unitName);
            intent.putExtra("unitType", unitType);
            context.startActivity(intent);
        });
    }

    public void setUnitIdType(String id, String type) {
        this.unitId = id;
        this.unitType = type;
    }

    public void setBlockData(MapHouseBlock block) {
        ImgUtils.loadPic(block.getPictureUrl(), 4.0f, ivPic);
        unitName = block.getName();
        tvName.setText(unitName);
        tvCount.setText(String.format("%s种户型", block.getHouseTypeNum()));
        // The %d needs an integer price; a non-integer value from getMinPrice would make
        // String.format throw.
        tvPrice.setText(String.format(Locale.getDefault(), "%d元/月起", block.getMinPrice()));
        tvPrice.setTextSize(18);
        tvPrice.setTextColor(Color.parseColor("#FBB13F"));
        tvAddr.setText(block.getAddress());
        contentView.postInvalidate();
    }

    /**
     * For dragging, startY holds the last finger Y and moveY the last step, whose sign gives the
     * final direction at release.
     */
    private float moveY = 0;
    private float startY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move scrolls by the step since the previous event. A 30 px downward step
                // lowers scrollY by 30, so the card follows the finger down.
                moveY = event.getY() - startY;
                contentView.scrollBy(0, -(int) moveY);
                startY = event.getY();
                // A positive scroll would lift the card above its resting place, so it is clamped
                // back to zero.
                if (contentView.getScrollY() > 0) {
                    contentView.scrollTo(0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is a quarter of the card's measured pixel height. A pull below it
                // whose last move was downward dismisses; otherwise the card snaps back.
                if (contentView.getScrollY() < -contentView.getHeight() / 4
                        && moveY > 0) {
                    dismiss();
                }
                // The position resets on every release, including after a dismiss, so a reopened
                // card starts at rest.
                contentView.scrollTo(0, 0);
                break;
            default:
                break;
        }
        // Dialog.onTouchEvent only receives touches that no view inside the window consumed.
        return super.onTouchEvent(event);
    }
}
