/*
 * Turns a click into a call to the static BaseActivity.onNameSaveClick. The constructor stores
 * nine values in final fields: the activity, two input fields, a progress bar, two strings, an
 * account, a c_2 and a NameUpdatedListener. Each click forwards those same stored values, plus the
 * clicked view, so repeated clicks reuse what was captured when the listener was built.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.mvvm.model.responses.signupResponse.Account;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.c_2;

public final class ActionClickListener implements View.OnClickListener {
  public final BaseActivity activity;

  public final EditText secondInput;

  public final String secondValue;

  public final c_2 dialog;

  public final Account account;

  public final ProgressBar progressBar;

  public final EditText firstInput;

  public final String firstValue;

  public final NameUpdatedListener listener;

  public ActionClickListener(BaseActivity activity, EditText firstInput,
      EditText secondInput, ProgressBar progressBar, String firstValue, String secondValue, Account account,
      c_2 dialog, NameUpdatedListener listener) {
    this.activity = activity;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.progressBar = progressBar;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.account = account;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    // Arguments go in the constructor's parameter order, with the clicked view added last.
    BaseActivity.onNameSaveClick(this.activity, this.firstInput, this.secondInput, this.progressBar,
        this.firstValue, this.secondValue, this.account, this.dialog, this.listener, view);
  }
}
