/*
 * Connects RankingListActivity to its layout. It looks up nineteen views by id and stores them in
 * the activity's fields. It also gives two clickable views listeners that forward to the
 * activity's tv_seemoreorder and tv_seemoremile methods. Those two views are kept in private
 * fields so that unbind can detach their listeners after nulling the activity's fields. The first
 * constructor searches the window's decor view, and the second takes any root view.
 */
package com.talrarel.redsea.UI.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class RankingListActivity_ViewBinding implements Unbinder {
  private RankingListActivity target;

  /**
   * Holds the view that opens the order ranking, so unbind can remove its listener.
   */
  private View view7f080376;

  /**
   * Holds the view that opens the mileage ranking, so unbind can remove its listener.
   */
  private View view7f080375;

  public RankingListActivity_ViewBinding(RankingListActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because both anonymous listeners capture it to forward clicks.
   */
  public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
    this.target = target;

    target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    target.tv_nameordertop1 = Utils.findRequiredViewAsType(source, R.id.tv_nameordertop1, "field 'tv_nameordertop1'", TextView.class);
    target.tv_nameordertop2 = Utils.findRequiredViewAsType(source, R.id.tv_nameordertop2, "field 'tv_nameordertop2'", TextView.class);
    target.tv_nameordertop3 = Utils.findRequiredViewAsType(source, R.id.tv_nameordertop3, "field 'tv_nameordertop3'", TextView.class);
    target.tv_valueordertop1 = Utils.findRequiredViewAsType(source, R.id.tv_valueordertop1, "field 'tv_valueordertop1'", TextView.class);
    target.tv_valueordertop2 = Utils.findRequiredViewAsType(source, R.id.tv_valueordertop2, "field 'tv_valueordertop2'", TextView.class);
    target.tv_valueordertop3 = Utils.findRequiredViewAsType(source, R.id.tv_valueordertop3, "field 'tv_valueordertop3'", TextView.class);
    target.tv_namemiletop1 = Utils.findRequiredViewAsType(source, R.id.tv_namemiletop1, "field 'tv_namemiletop1'", TextView.class);
    target.tv_namemiletop2 = Utils.findRequiredViewAsType(source, R.id.tv_namemiletop2, "field 'tv_namemiletop2'", TextView.class);
    target.tv_namemiletop3 = Utils.findRequiredViewAsType(source, R.id.tv_namemiletop3, "field 'tv_namemiletop3'", TextView.class);
    target.tv_valuemiletop1 = Utils.findRequiredViewAsType(source, R.id.tv_valuemiletop1, "field 'tv_valuemiletop1'", TextView.class);
    target.tv_valuemiletop2 = Utils.findRequiredViewAsType(source, R.id.tv_valuemiletop2, "field 'tv_valuemiletop2'", TextView.class);
    target.tv_valuemiletop3 = Utils.findRequiredViewAsType(source, R.id.tv_valuemiletop3, "field 'tv_valuemiletop3'", TextView.class);
    target.iv_headerordertop1 = Utils.findRequiredViewAsType(source, R.id.iv_headerordertop1, "field 'iv_headerordertop1'", GlideImageView.class);
    target.iv_headerordertop2 = Utils.findRequiredViewAsType(source, R.id.iv_headerordertop2, "field 'iv_headerordertop2'", GlideImageView.class);
    target.iv_headerordertop3 = Utils.findRequiredViewAsType(source, R.id.iv_headerordertop3, "field 'iv_headerordertop3'", GlideImageView.class);
    target.iv_headermiletop1 = Utils.findRequiredViewAsType(source, R.id.iv_headermiletop1, "field 'iv_headermiletop1'", GlideImageView.class);
    target.iv_headermiletop2 = Utils.findRequiredViewAsType(source, R.id.iv_headermiletop2, "field 'iv_headermiletop2'", GlideImageView.class);
    target.iv_headermiletop3 = Utils.findRequiredViewAsType(source, R.id.iv_headermiletop3, "field 'iv_headermiletop3'", GlideImageView.class);
    // A required lookup fails if the layout lacks this id, and the quoted text names the method in
    // the error; the view is used only for its listener.
    View view = Utils.findRequiredView(source, R.id.tv_seemoreorder, "method 'tv_seemoreorder'");
    view7f080376 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_seemoreorder();
      }
    });
    // The local variable is reused for the second clickable view; only the private field keeps a
    // reference to it afterwards.
    view = Utils.findRequiredView(source, R.id.tv_seemoremile, "method 'tv_seemoremile'");
    view7f080375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_seemoremile();
      }
    });
  }

  @Override
  public void unbind() {
    RankingListActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the destroyed views.
    target.id_title = null;
    target.tv_nameordertop1 = null;
    target.tv_nameordertop2 = null;
    target.tv_nameordertop3 = null;
    target.tv_valueordertop1 = null;
    target.tv_valueordertop2 = null;
    target.tv_valueordertop3 = null;
    target.tv_namemiletop1 = null;
    target.tv_namemiletop2 = null;
    target.tv_namemiletop3 = null;
    target.tv_valuemiletop1 = null;
    target.tv_valuemiletop2 = null;
    target.tv_valuemiletop3 = null;
    target.iv_headerordertop1 = null;
    target.iv_headerordertop2 = null;
    target.iv_headerordertop3 = null;
    target.iv_headermiletop1 = null;
    target.iv_headermiletop2 = null;
    target.iv_headermiletop3 = null;

    // The listeners are removed before the fields are nulled, since afterwards the views could no
    // longer be reached; this also drops each listener's captured reference to the activity.
    view7f080376.setOnClickListener(null);
    view7f080376 = null;
    view7f080375.setOnClickListener(null);
    view7f080375 = null;
  }
}
