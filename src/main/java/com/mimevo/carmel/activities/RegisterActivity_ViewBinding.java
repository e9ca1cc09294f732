/*
 * Binds RegisterActivity's annotated fields and its register click handler to the views under a
 * given root, and clears them again in unbind. The one-argument constructor uses the activity's
 * window decor view as that root. Each lookup fails, naming the quoted field or method, when a
 * required view is missing or has the wrong type. unbind may be called only once; after it, the
 * target's fields and this object's references are null.
 */
package com.mimevo.carmel.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View registerButton;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextInputLayout.class);
    target.repass = Utils.findRequiredViewAsType(source, R.id.repass, "field 'repass'", TextInputLayout.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextInputLayout.class);
    target.signUpTextView = Utils.findRequiredViewAsType(source, R.id.signUpTextView, "field 'signUpTextView'", TextView.class);
    target.termsCond = Utils.findRequiredViewAsType(source, R.id.termsCond, "field 'termsCond'", TextView.class);
    target.gmailLogin = Utils.findRequiredViewAsType(source, R.id.gmail_login, "field 'gmailLogin'", ImageView.class);
    // Looked up as a plain View because only its click is bound; the description names the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'onViewClicked'");
    registerButton = view;
    // DebouncingOnClickListener filters repeated clicks that come in quick succession, so a burst
    // of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.confirmPassword = null;
    target.email = null;
    target.pass = null;
    target.repass = null;
    target.mail = null;
    target.signUpTextView = null;
    target.termsCond = null;
    target.gmailLogin = null;

    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
