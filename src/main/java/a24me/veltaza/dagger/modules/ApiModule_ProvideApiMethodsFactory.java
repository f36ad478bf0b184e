/*
 * Supplies ApiMethods through ApiModule's provideApiMethods, which receives an OkHttpClient, a
 * Gson instance and an SPInteractor. Unlike the other factories in this package it holds an
 * ApiModule rather than an AndroidModule. It follows the same pattern: store the providers, fetch
 * them on get(), delegate, and reject null.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.retrofit.ApiMethods;
import a24me.veltaza.utils.SPInteractor;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideApiMethodsFactory implements Factory<ApiMethods> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public ApiModule_ProvideApiMethodsFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public ApiMethods get() {
    // The client, Gson and SPInteractor are fetched in that order on every call, and the built
    // ApiMethods is not cached here.
    return provideApiMethods(module, okHttpClientProvider.get(), gsonProvider.get(), spInteractorProvider.get());
  }

  public static ApiModule_ProvideApiMethodsFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new ApiModule_ProvideApiMethodsFactory(module, okHttpClientProvider, gsonProvider, spInteractorProvider);
  }

  public static ApiMethods provideApiMethods(ApiModule instance, OkHttpClient okHttpClient,
      Gson gson, SPInteractor spInteractor) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApiMethods(okHttpClient, gson, spInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
