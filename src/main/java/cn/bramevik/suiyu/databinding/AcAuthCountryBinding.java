/*
 * Binds the country-picker layout, keeping its country list and side bar views in final fields
 * that are looked up once from the root view.
 */
package cn.bramevik.suiyu.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.SideBar;

/** Binding of R.layout.ac_auth_country (hand-written in the form data binding generates). */
public class AcAuthCountryBinding extends ViewDataBinding {
    public final RecyclerView rvCountry;
    public final SideBar sideBar;

    public AcAuthCountryBinding(DataBindingComponent component, View root) {
        // Passes zero observable fields. Either view below is null if the root lacks its id.
        super(component, root, 0);
        rvCountry = root.findViewById(R.id.rv_country);
        sideBar = root.findViewById(R.id.side_bar);
    }
}
