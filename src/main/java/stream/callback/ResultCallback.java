package stream.callback;

import rx.functions.Action1;

/**
 * 订阅结果回调，结果可能为 null
 */
public interface ResultCallback<T> extends Action1<T> {
}
