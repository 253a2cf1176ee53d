/*
 * Shows one banner: it loads an image into its view and, when clickable, opens the banner's action
 * URL in WebViewActivity. One of the bindData overloads must run before the view is created,
 * because onCreateView reads imgUrl, contentUrl and clickable.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Banner;
import cn.bramevik.suiyu.bean.Home;
import cn.bramevik.suiyu.ui.activity.WebViewActivity;
import cn.bramevik.suiyu.utils.ImgUtils;

public class BannerFragment extends Fragment {
    @BindView(R.id.iv_banner) ImageView imageView;
    private String imgUrl;
    private String contentUrl;
    /**
     * Defaults to true, so both object-based bindData overloads give a clickable banner. Only
     * bindData(String, boolean) can turn it off.
     */
    private boolean clickable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        ButterKnife.bind(this, view);

        if (clickable) {
            ImgUtils.loadPic(imgUrl, 4.0F, imageView, 900);
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("contentUrl", contentUrl);
                // The web page gets a fixed title.
                intent.putExtra("title", "晨光公寓");
                startActivity(intent);
            });
        } else {
            // A non-clickable image uses the other loadPic overload and gets no click listener.
            ImgUtils.loadPic(imgUrl, imageView, 600);
        }

        return view;
    }

    public void bindData(Home.ListBean data) {
        imgUrl = data.getImgUrl();
        contentUrl = data.getActionUrl();
    }

    public void bindData(Banner data) {
        imgUrl = data.getImgUrl();
        contentUrl = data.getActionUrl();
    }

    /**
     * Leaves contentUrl unset, which suits images bound with clickable false.
     */
    public void bindData(String imgUrl, boolean clickable) {
        this.imgUrl = imgUrl;
        this.clickable = clickable;
    }
}
