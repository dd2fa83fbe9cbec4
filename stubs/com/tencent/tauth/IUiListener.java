// Stand-in for the com.tencent.tauth SDK's UI listener under its plain name; no network.
package com.tencent.tauth;

/** The plain name of b: its calls are delivered as onCancel, onError and onComplete. */
public interface IUiListener extends b {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    @Override
    default void a() {
        onCancel();
    }

    @Override
    default void a(d error) {
        onError((UiError) error);
    }

    @Override
    default void a(Object response) {
        onComplete(response);
    }
}
