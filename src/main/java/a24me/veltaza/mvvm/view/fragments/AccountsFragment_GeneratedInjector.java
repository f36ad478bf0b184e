package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link AccountsFragment} (implemented by the fragment component). */
public interface AccountsFragment_GeneratedInjector {
  void injectAccountsFragment(AccountsFragment fragment);
}
