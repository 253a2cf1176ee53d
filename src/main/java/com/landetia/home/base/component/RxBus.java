package com.landetia.home.base.component;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus. Events reach only the subscribers present when they are posted; nothing is
 * replayed.
 */
public class RxBus {

    private final FlowableProcessor<Object> bus;

    private RxBus() {
        // Serialized, so posts from any thread are safe.
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getDefault() {
        return RxBusHolder.INSTANCE;
    }

    private static class RxBusHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of the given type (or a subtype) only.
     */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
