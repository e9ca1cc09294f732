/*
 * Binds LoginActivity's annotated fields to the views with matching ids and wires the view with id
 * loginButton to onViewClicked through a debouncing listener. unbind undoes this by setting the
 * fields to null and removing the listener, and it may run only once per binding.
 */
package com.mimevo.carmel.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButton;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so it has to run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", TextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextInputLayout.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextInputLayout.class);
    target.gmailLogin = Utils.findRequiredViewAsType(source, R.id.gmail_login, "field 'gmailLogin'", ImageView.class);
    target.forgetPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forgetPasswordTextView, "field 'forgetPasswordTextView'", TextView.class);
    loginButton = Utils.findRequiredView(source, R.id.loginButton, "method 'onViewClicked'");
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap starts only one login.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEditText = null;
    target.password = null;
    target.user = null;
    target.pass = null;
    target.gmailLogin = null;
    target.forgetPasswordTextView = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
