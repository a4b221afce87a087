/*
 * Looks up the login activity's three view fields and seven clickable views in a root view, and
 * links each click to the activity method of the same name. The one-argument constructor passes
 * the window's decor view to the two-argument one, which does all lookups and wiring in one pass.
 * Each clickable view is kept in its own field, so unbind() can later detach its listener.
 * unbind() clears the activity's fields, detaches every listener and drops the target. It only
 * works once, after construction.
 */
package com.talrarel.redsea.UI.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.Utils.ClearWriteEditText;
import com.talrarel.redsea.R;

/**
 * Connects the login screen's views and click handlers, and undoes every link in unbind().
 */
public class LoginActivitybackup_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind(); null afterwards is the marker unbind() checks to
     * refuse a second call.
     */
    private LoginActivitybackup target;

    /**
     * Each clickable view is kept so unbind() can remove its listener.
     */
    private View view7f080337;

    private View view7f080380;

    private View view7f080381;

    private View view7f080369;

    private View view7f08036c;

    private View view7f080345;

    private View view7f080335;

    @UiThread
    public LoginActivitybackup_ViewBinding(LoginActivitybackup target) {
        // Binds against the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view whose subtree holds every bound id, not only the decor view.
     */
    @UiThread
    public LoginActivitybackup_ViewBinding(final LoginActivitybackup target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id or the view has a different type, so
        // the layout must contain every bound view.
        target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", ClearWriteEditText.class);
        target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
        // tv_getvercode is both a field and a click target, so it is found untyped first, cast for
        // the field, then kept for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_getvercode, "field 'tv_getvercode' and method 'tv_getvercode'");
        target.tv_getvercode = Utils.castView(view, R.id.tv_getvercode, "field 'tv_getvercode'", TextView.class);
        view7f080337 = view;
        // Debounced listeners drop rapid repeat taps before they reach the activity handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls back through the final constructor parameter, not
                // this.target, so it still reaches the activity after unbind() nulls the field,
                // until the listener is removed.
                target.tv_getvercode();
            }
        });
        // From here on the views only get click handlers: no activity field is set, and the stored
        // view field is the only reference this class keeps.
        view = Utils.findRequiredView(source, R.id.tv_test1, "method 'tv_test1'");
        view7f080380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_test1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_test2, "method 'tv_test2'");
        view7f080381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_test2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privace, "method 'tv_privace'");
        view7f080369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_privace();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'tv_register'");
        view7f08036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_register();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login'");
        view7f080345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_login();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "method 'tv_forgetpwd'");
        view7f080335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_forgetpwd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivitybackup target = this.target;
        // A second unbind() is rejected rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above.
        this.target = null;

        // After this, activity code that reads these fields, such as the input checks in Login()
        // or getVerCode(), gets null. It must not run once bindings are cleared.
        target.et_phonenumber = null;
        target.et_verify = null;
        target.tv_getvercode = null;

        // Removing listeners stops the views from holding on to the activity once it is unbound.
        view7f080337.setOnClickListener(null);
        // Each view field is nulled right after its listener is removed, so the binder keeps no
        // views alive.
        view7f080337 = null;
        view7f080380.setOnClickListener(null);
        view7f080380 = null;
        view7f080381.setOnClickListener(null);
        view7f080381 = null;
        view7f080369.setOnClickListener(null);
        view7f080369 = null;
        view7f08036c.setOnClickListener(null);
        view7f08036c = null;
        view7f080345.setOnClickListener(null);
        view7f080345 = null;
        view7f080335.setOnClickListener(null);
        view7f080335 = null;
    }
}
