/*
 * Holds one Retrofit instance that parses JSON with Gson and returns RxJava 3 observables, and
 * hands out service proxies built from it. schedulersTransform moves upstream work to the io
 * scheduler, delivers results on the Android main thread and subscribes the given observer itself.
 */
package com.syrovik.question.yanchujingjiren.network

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkRequestUtils private constructor() {

    private val retrofit = Retrofit.Builder().baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .build()

    fun <T> getService(service: Class<T>): T = retrofit.create(service)

    fun <T> schedulersTransform(observer: Observer<T>) = ObservableTransformer<T, T> {
        // apply subscribes as a side effect and still returns the stream, so the observer is
        // attached as soon as the transformer is applied through compose.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).apply { subscribe(observer) }
    }

    companion object {
        const val BASE_URL = "http://127.0.0.1:8686/"

        private val instance = NetworkRequestUtils()

        fun getInstance() = instance
    }
}

object CommonNetworkRequestUtils {

    fun getInstance() = NetworkRequestUtils.getInstance()
}
