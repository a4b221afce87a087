/*
 * Wires the account-settings screen. One constructor takes the activity's window as the view
 * source and passes it to the other, which fills id_title and hooks four rows to activity methods.
 * Each row view is held here until unbind. unbind must run once, after which the activity's title
 * field is null and the rows no longer respond to taps.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * Butter Knife binding for AccotunSettingActivity: sets id_title and routes taps on four rows
 * to the activity methods of the same names.
 */
public class AccotunSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private AccotunSettingActivity target;

  /**
   * The four clicked views are kept only so unbind can detach their listeners.
   */
  private View view2131296315;

  private View view2131296316;

  private View view2131296314;

  private View view2131296313;

  public AccotunSettingActivity_ViewBinding(AccotunSettingActivity target) {
    // Looks views up from the window's decor view, so it must run after the content view is set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view source works here, such as an inflated root, but all five ids must exist in it: a
   * missing id makes the lookup throw, with the quoted field or method name in the message.
   */
  public AccotunSettingActivity_ViewBinding(final AccotunSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup is cast-checked, so a view with this id that is not a CommonTitleView throws
    // instead of being assigned.
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_uploadimg, "method 'll_uploadimg'");
    view2131296315 = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_uploadimg();
      }
    });
    // Every row follows the same steps: store the view, then attach a listener that calls the
    // activity method. The stored reference is what lets unbind clear the listener later.
    view = Utils.findRequiredView(source, R.id.ll_blanksetting, "method 'll_blanksetting'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_blanksetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bindphone, "method 'll_bindphone'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_bindphone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changepwd, "method 'll_changepwd'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_changepwd();
      }
    });
  }

  @Override
  public void unbind() {
    AccotunSettingActivity target = this.target;
    // unbind is one-shot: a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title = null;

    // Each listener captures target, so removing it stops the row views from keeping the activity
    // reachable.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
