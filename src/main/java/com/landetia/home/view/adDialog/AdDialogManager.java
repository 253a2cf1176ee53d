package com.landetia.home.view.adDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the AdBaseDialogs on screen so they can all be closed at once. clear() may also come
 * from a network thread (logout on a failed token refresh); Dialog.dismiss handles that.
 */
public class AdDialogManager {

    private static final AdDialogManager INSTANCE = new AdDialogManager();

    private final List<AdBaseDialog> dialogs = new ArrayList<>();

    public static AdDialogManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(AdBaseDialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    synchronized void remove(AdBaseDialog dialog) {
        dialogs.remove(dialog);
    }

    /**
     * Dismisses every dialog still showing.
     */
    public synchronized void clear() {
        // Each dismiss removes its dialog from the list, so a copy is walked.
        for (AdBaseDialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
