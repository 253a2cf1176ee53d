/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: hands the
 * open records a lock has kept to the app's listeners.
 */
package com.landetia.qmkeysdk.event;

import java.util.ArrayList;
import java.util.List;

public class UnlockRecordEvent {

    public interface AiLockRecordGetEvent {
        /**
         * @param streetId the lock the records come from
         * @param sign     a check over the records, hex
         * @param records  one "openTime,userId,keyId,openMode" line per opening, oldest first
         */
        void onAiLockRecordGet(String streetId, String sign, List<String> records);
    }

    private static final UnlockRecordEvent INSTANCE = new UnlockRecordEvent();
    private final List<AiLockRecordGetEvent> listeners = new ArrayList<>();

    public static UnlockRecordEvent getDefault() {
        return INSTANCE;
    }

    public void addAiLockRecordGetEvent(AiLockRecordGetEvent listener) {
        listeners.add(listener);
    }

    public boolean hasListener() {
        return !listeners.isEmpty();
    }

    public void post(String lockId, String sign, List<String> records) {
        for (AiLockRecordGetEvent listener : listeners) {
            listener.onAiLockRecordGet(lockId, sign, records);
        }
    }
}
