/*
 * Binds the authentication layout by looking up six views from the root once and keeping them in
 * final fields. Two are typed as EditText for the name and code inputs, and one as TextView for
 * the country.
 */
package cn.bramevik.suiyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bramevik.suiyu.R;

/** Binding of R.layout.ac_authentication (hand-written in the form data binding generates). */
public class AcAuthenticationBinding extends ViewDataBinding {
    public final View groupAuthInfo;
    public final View btnNext;
    public final EditText etAuthCode;
    public final EditText etName;
    public final View spaceCountry;
    public final TextView tvCountry;

    public AcAuthenticationBinding(DataBindingComponent component, View root) {
        // Passes zero observable fields. Any id missing from the inflated view leaves that field
        // null.
        super(component, root, 0);
        groupAuthInfo = root.findViewById(R.id.group_auth_info);
        btnNext = root.findViewById(R.id.btn_next);
        etAuthCode = root.findViewById(R.id.et_auth_code);
        etName = root.findViewById(R.id.et_name);
        spaceCountry = root.findViewById(R.id.space_country);
        tvCountry = root.findViewById(R.id.tv_country);
    }
}
