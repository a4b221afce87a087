/*
 * Fills sixteen fields on the driver data activity from the layout: a title, three text inputs,
 * three NiceSpinner pickers and nine image views. It also wires nine clickable rows plus a submit
 * view to activity methods of the same names. Every click view goes through the same three steps:
 * a required lookup, a store in a field, and a debouncing listener that calls the target. unbind
 * undoes both halves in the same order and throws if called a second time.
 */
package com.talrarel.redsea.UI.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

import org.angmarch.views.NiceSpinner;

public class DriverDataActivity_ViewBinding implements Unbinder {
  private DriverDataActivity target;

  /**
   * Ten fields, one per click view, held only so unbind can clear their listeners; the image views
   * are not stored here because the activity's own fields hold them.
   */
  private View llShenfenzheng1View;
  private View llShenfenzheng2View;
  private View llJiashizhengView;
  private View llXingshizhengView;
  private View llCheliangbaodanView;
  private View llCheliangwaiguan1View;
  private View llCheliangwaiguan2View;
  private View llCheliangwaiguan3View;
  private View llCheliangwaiguan4View;
  private View tvSubmitView;

  /**
   * Uses the window's decor view as the root, so it must run after the layout is set.
   */
  public DriverDataActivity_ViewBinding(DriverDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source with the named type; a missing view or wrong type makes the
   * lookup throw, and the quoted string names the field or method in that error.
   */
  public DriverDataActivity_ViewBinding(final DriverDataActivity target, View source) {
    this.target = target;

    View view;
    // Writes straight into the activity's fields, so those fields must be reachable from this
    // package and must not be private.
    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_workage = Utils.findRequiredViewAsType(source, R.id.et_workage, "field 'et_workage'", EditText.class);
    // The three spinners are looked up as NiceSpinner, so a plain Spinner under these ids in the
    // layout would fail the type check.
    target.sp_drivertypelist = Utils.findRequiredViewAsType(source, R.id.sp_drivertypelist, "field 'sp_drivertypelist'", NiceSpinner.class);
    target.sp_province = Utils.findRequiredViewAsType(source, R.id.sp_province, "field 'sp_province'", NiceSpinner.class);
    target.sp_city = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'sp_city'", NiceSpinner.class);
    // Each iv_ image has a matching ll_ row below, and the row, not the image, receives the tap.
    target.iv_shenfenzheng1 = Utils.findRequiredViewAsType(source, R.id.iv_shenfenzheng1, "field 'iv_shenfenzheng1'", ImageView.class);
    target.iv_shenfenzheng2 = Utils.findRequiredViewAsType(source, R.id.iv_shenfenzheng2, "field 'iv_shenfenzheng2'", ImageView.class);
    target.iv_jiashizheng = Utils.findRequiredViewAsType(source, R.id.iv_jiashizheng, "field 'iv_jiashizheng'", ImageView.class);
    target.iv_xingshizheng = Utils.findRequiredViewAsType(source, R.id.iv_xingshizheng, "field 'iv_xingshizheng'", ImageView.class);
    target.iv_cheliangbaodan = Utils.findRequiredViewAsType(source, R.id.iv_cheliangbaodan, "field 'iv_cheliangbaodan'", ImageView.class);
    target.iv_cheliangwaiguan1 = Utils.findRequiredViewAsType(source, R.id.iv_cheliangwaiguan1, "field 'iv_cheliangwaiguan1'", ImageView.class);
    target.iv_cheliangwaiguan2 = Utils.findRequiredViewAsType(source, R.id.iv_cheliangwaiguan2, "field 'iv_cheliangwaiguan2'", ImageView.class);
    target.iv_cheliangwaiguan3 = Utils.findRequiredViewAsType(source, R.id.iv_cheliangwaiguan3, "field 'iv_cheliangwaiguan3'", ImageView.class);
    target.iv_cheliangwaiguan4 = Utils.findRequiredViewAsType(source, R.id.iv_cheliangwaiguan4, "field 'iv_cheliangwaiguan4'", ImageView.class);
    // The local view is reused for all ten click views, so each must be stored in its field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_shenfenzheng1, "method 'll_shenfenzheng1'");
    llShenfenzheng1View = view;
    // The anonymous listener holds the final target parameter, keeping the activity reachable
    // until unbind removes it; debouncing drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_shenfenzheng1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shenfenzheng2, "method 'll_shenfenzheng2'");
    llShenfenzheng2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_shenfenzheng2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiashizheng, "method 'll_jiashizheng'");
    llJiashizhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_jiashizheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xingshizheng, "method 'll_xingshizheng'");
    llXingshizhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_xingshizheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cheliangbaodan, "method 'll_cheliangbaodan'");
    llCheliangbaodanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cheliangbaodan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cheliangwaiguan1, "method 'll_cheliangwaiguan1'");
    llCheliangwaiguan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cheliangwaiguan1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cheliangwaiguan2, "method 'll_cheliangwaiguan2'");
    llCheliangwaiguan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cheliangwaiguan2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cheliangwaiguan3, "method 'll_cheliangwaiguan3'");
    llCheliangwaiguan3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cheliangwaiguan3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cheliangwaiguan4, "method 'll_cheliangwaiguan4'");
    llCheliangwaiguan4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cheliangwaiguan4();
      }
    });
    // Submit follows the same pattern as the rows; the clicked view passed to doClick is not
    // forwarded to the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
  }

  @Override
  public void unbind() {
    DriverDataActivity target = this.target;
    // target is read into a local and cleared before any other work, so a second call throws here
    // rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; after this the activity must not use them.
    target.id_title = null;
    target.et_number = null;
    target.et_age = null;
    target.et_workage = null;
    target.sp_drivertypelist = null;
    target.sp_province = null;
    target.sp_city = null;
    target.iv_shenfenzheng1 = null;
    target.iv_shenfenzheng2 = null;
    target.iv_jiashizheng = null;
    target.iv_xingshizheng = null;
    target.iv_cheliangbaodan = null;
    target.iv_cheliangwaiguan1 = null;
    target.iv_cheliangwaiguan2 = null;
    target.iv_cheliangwaiguan3 = null;
    target.iv_cheliangwaiguan4 = null;

    // Each listener is removed before the reference is dropped; otherwise the view would still
    // hold the listener and, through it, the activity.
    llShenfenzheng1View.setOnClickListener(null);
    llShenfenzheng1View = null;
    llShenfenzheng2View.setOnClickListener(null);
    llShenfenzheng2View = null;
    llJiashizhengView.setOnClickListener(null);
    llJiashizhengView = null;
    llXingshizhengView.setOnClickListener(null);
    llXingshizhengView = null;
    llCheliangbaodanView.setOnClickListener(null);
    llCheliangbaodanView = null;
    llCheliangwaiguan1View.setOnClickListener(null);
    llCheliangwaiguan1View = null;
    llCheliangwaiguan2View.setOnClickListener(null);
    llCheliangwaiguan2View = null;
    llCheliangwaiguan3View.setOnClickListener(null);
    llCheliangwaiguan3View = null;
    llCheliangwaiguan4View.setOnClickListener(null);
    llCheliangwaiguan4View = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
