/*
 * Maps this app's four binding layouts to their binding classes in both directions: getDataBinder
 * builds the binding for a layout id, and getLayoutId turns a layout tag string into that id.
 * Neither throws on unknown input: getDataBinder returns null and getLayoutId returns 0. The
 * androidx.databinding mapper registers this mapper alongside the common module's mapper.
 */
package cn.bramevik.suiyu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bramevik.suiyu.databinding.AcAuthCountryBinding;
import cn.bramevik.suiyu.databinding.AcAuthenticationBinding;
import cn.bramevik.suiyu.databinding.DialogSplashNoticeBinding;
import cn.bramevik.suiyu.databinding.ItemCountryInfoBinding;

/** The app's binding layouts and their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each check compares the id with one layout. The binding wraps the given view, so that
        // view must come from inflating the same layout, or its findViewById lookups return null.
        if (layoutId == R.layout.ac_authentication) return new AcAuthenticationBinding(component, view);
        if (layoutId == R.layout.ac_auth_country) return new AcAuthCountryBinding(component, view);
        if (layoutId == R.layout.item_country_info) return new ItemCountryInfoBinding(component, view);
        if (layoutId == R.layout.dialog_splash_notice) return new DialogSplashNoticeBinding(component, view);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag makes this switch throw NullPointerException. Only exact strings match:
        // "layout/ac_auth_country_0" gives R.layout.ac_auth_country, while
        // "layout/ac_auth_country_1" falls through to 0.
        switch (tag) {
            case "layout/ac_authentication_0":
                return R.layout.ac_authentication;
            case "layout/ac_auth_country_0":
                return R.layout.ac_auth_country;
            case "layout/item_country_info_0":
                return R.layout.item_country_info;
            case "layout/dialog_splash_notice_0":
                return R.layout.dialog_splash_notice;
            default:
                return 0;
        }
    }
}
