/*
 * Adapts RxJava's Observer to two callbacks: each emitted value goes to onSuccess, and an error is
 * first mapped by HandleHttpException into a ResponseException with a display message, then passed
 * to onFail.
 */
package com.syrovik.question.yanchujingjiren.network.base;

import com.syrovik.question.yanchujingjiren.network.exception.HandleHttpException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(HandleHttpException.ResponseException e);

    /**
     * The Disposable is not kept, so this class gives subscribers no handle for cancelling.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(HandleHttpException.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
