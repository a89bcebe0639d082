// Stand-in for the event bus library: delivers posted events to subscribers registered under a tag.
package org.simple.eventbus;

import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventBus instance = new EventBus();

    private final List<Object[]> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return instance;
    }

    /**
     * Takes the tag and callback explicitly here, while the library's register(Object) scans the
     * object for annotated subscriber methods.
     */
    public synchronized void register(String tag, Subscriber subscriber) {
        subscribers.add(new Object[]{tag, subscriber});
    }

    public synchronized void unregister(Subscriber subscriber) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i)[1] == subscriber) subscribers.remove(i);
        }
    }

    public void post(Object event, String tag) {
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscribers);
        }
        for (Object[] s : copy) {
            if (tag.equals(s[0])) ((Subscriber) s[1]).onEvent(event);
        }
    }
}
