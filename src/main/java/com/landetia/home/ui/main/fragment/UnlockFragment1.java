package com.landetia.home.ui.main.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.landetia.home.core.dao.AiKeyData;

/**
 * The unlock dialog that is actually shown (and injected): UnlockFragment.show runs the checks
 * and then opens this one, which carries UnlockFragment's dialog body.
 */
public class UnlockFragment1 extends UnlockFragment {

    public static void show(FragmentManager fragmentManager, AiKeyData aiKeyData, String tag) {
        UnlockFragment1 fragment = new UnlockFragment1();
        Bundle args = new Bundle();
        args.putSerializable("aiKeyData", aiKeyData);
        fragment.setArguments(args);
        fragment.show(fragmentManager, tag);
    }
}
