package com.pellevia.presenter;

import android.content.Context;
import android.support.v4.content.Loader;

import com.pellevia.callback.Presenter;
import com.pellevia.callback.PresenterFactory;

/**
 * Creates the presenter once through the factory and hands the same instance out on every start,
 * so it survives configuration changes. App moves an activity's lifecycle to STARTED inside its
 * onStart, so the support LoaderManager starts this loader there, before BaseMvpActivity uses it.
 */
public class PresenterLoder<P extends Presenter> extends Loader<P> {

    private final PresenterFactory<P> factory;
    private P presenter;

    public PresenterLoder(Context context, PresenterFactory<P> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        if (presenter == null) {
            presenter = factory.create();
        }
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        presenter = null;
    }
}
