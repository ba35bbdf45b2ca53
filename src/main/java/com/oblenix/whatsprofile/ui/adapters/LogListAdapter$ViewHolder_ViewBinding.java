/*
 * Binds and unbinds the log row holder's nine view fields. The constructor looks up each view by
 * id in the row and casts it to the field's type, and unbind nulls all nine fields and the target.
 * Each field set in the constructor is cleared in unbind, so the two methods must change together.
 */
package com.oblenix.whatsprofile.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LogListAdapter$ViewHolder_ViewBinding<T extends LogListAdapter.ViewHolder> implements Unbinder {
   protected T target;

   /**
    * Each lookup is required, so a row layout missing any of these ids, or holding one under a
    * different view type, fails here. The quoted field name is used in that error.
    */
   public LogListAdapter$ViewHolder_ViewBinding(T target, View view) {
      this.target = target;
      target.userImageIV = Utils.findRequiredViewAsType(view, R.id.userImageIV, "field \'userImageIV\'", CircleImageView.class);
      target.nameTV = Utils.findRequiredViewAsType(view, R.id.nameTV, "field \'nameTV\'", TextView.class);
      target.statusTV = Utils.findRequiredViewAsType(view, R.id.statusTV, "field \'statusTV\'", TextView.class);
      target.lastSeenTV = Utils.findRequiredViewAsType(view, R.id.lastSeenTV, "field \'lastSeenTV\'", TextView.class);
      target.imageUpdateTV = Utils.findRequiredViewAsType(view, R.id.imageUpdateTV, "field \'imageUpdateTV\'", TextView.class);
      target.queryDateTV = Utils.findRequiredViewAsType(view, R.id.queryDateTV, "field \'queryDateTV\'", TextView.class);
      target.queryButton = Utils.findRequiredViewAsType(view, R.id.queryButton, "field \'queryButton\'", ImageButton.class);
      target.followButton = Utils.findRequiredViewAsType(view, R.id.followButton, "field \'followButton\'", ImageButton.class);
      target.whatscopeButton = Utils.findRequiredViewAsType(view, R.id.whatscopeButton, "field \'whatscopeButton\'", ImageButton.class);
   }

   @Override
   public void unbind() {
      // The target is nulled last, so calling unbind a second time reaches the null check and
      // throws.
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.userImageIV = null;
         target.nameTV = null;
         target.statusTV = null;
         target.lastSeenTV = null;
         target.imageUpdateTV = null;
         target.queryDateTV = null;
         target.queryButton = null;
         target.followButton = null;
         target.whatscopeButton = null;
         this.target = null;
      }
   }
}
