/*
 * Renders one entry of a profile settings list as a composable lambda: the constructor fixes a row
 * index and a click callback, and invoke switches on that index to pick an icon, a title from
 * string resources and a row component. Indexes 0 through 9 each have their own branch, and any
 * other index falls to a delete-account text button. Every branch first tests the low two bits of
 * the changed flags and may return early. Otherwise it reuses or replaces a stored RouteNavigator2
 * that wraps onRowClick, and passes it to the row as its click action. Two vector icons are built
 * lazily into static fields shared by all instances.
 */
package app.events3;

import app.geometry.ops.AppScreens;
import app.navigation.RouteNavigator2;
import app.ui.player.PlayerComponents;
import app.ui3.ComposeScreensKt;
import app.util.EventTextKt;
import com.ixrolin.xiang.cn.R;

// Composable body of one profile row, picked by index; a click is passed on through onRowClick.
public final class ProfileRowLambda implements dg.e_2 {
   /**
    * Selects the switch branch in invoke: 0 to 9 map to specific rows, and any other value,
    * negative ones included, reaches the default branch.
    */
   public final int index;
   /**
    * Captured by every RouteNavigator2 created in invoke, so all rows share this one callback and
    * differ only in the code each branch passes with it.
    */
   public final dg.c_2 onRowClick;

   /**
    * Stores both values unchecked; the index range needs no validation because out-of-range values
    * select the default branch.
    */
   public ProfileRowLambda(int index, dg.c_2 onRowClick) {
      this.index = index;
      this.onRowClick = onRowClick;
   }

   /**
    * Both arguments arrive as Object and are cast in each branch, composerArg to y0.r_2 and
    * changedArg to Number, so a wrong type throws ClassCastException. Every branch returns unit,
    * including the early skip.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int i = this.index;
      dg.c_2 onRowClick = this.onRowClick;
      // Shared return value for all eleven branches.
      qf.x_2 unit = qf.x_2.a;
      // Sentinel compared by identity with the result of composer.G(); a match forces a fresh
      // RouteNavigator2, as does a true result from composer.f(onRowClick).
      final y0.q0 empty = y0.n_2.a;
      // For the numbered cases the RouteNavigator2 code is index plus 15: index 0 gives 15 and
      // index 9 gives 24, while the default branch uses 25.
      switch (i) {
         case 0: {
            y0.r_2 composer = (y0.r_2)composerArg;
            // Nothing changed and skipping is allowed: leave the group as it is.
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               // Detail text shown with the title is "English" when the t0 check passes for the
               // composer's language-key value against "en" with flag true; otherwise it is the
               // escaped non-ASCII literal.
               String language = mg.s_2.t0((String)composer.k(EventTextKt.getLanguageKey()), "en", true) ? "English" : "\u7b80\u4f53\u4e2d\u6587";
               // The cache is a static field, so the first instance to render index 0 fills it for
               // every later instance.
               x1.e_2 ic = r3.c_2.c;
               // The icon is built once and cached.
               if (ic == null) {
                  // The builder gets the name Outlined.Language and four 24.0F size arguments; the
                  // path commands that follow are fixed numbers and take no input.
                  x1.d_2 builder = new x1.d_2("Outlined.Language", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                  int fillAlpha = x1.f0_2.a;
                  r1.v0_2 brush = new r1.v0_2(r1.w_2.b);
                  eh.u_2 path = k5.d_2.d(11.99F, 2.0F);
                  path.l(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                  path.A(4.47F, 10.0F, 9.99F, 10.0F);
                  path.l(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                  path.z(17.52F, 2.0F, 11.99F, 2.0F);
                  path.k();
                  path.v(18.92F, 8.0F);
                  path.s(-2.95F);
                  path.m(-0.32F, -1.25F, -0.78F, -2.45F, -1.38F, -3.56F);
                  path.m(1.84F, 0.63F, 3.37F, 1.91F, 4.33F, 3.56F);
                  path.k();
                  path.v(12.0F, 4.04F);
                  path.m(0.83F, 1.2F, 1.48F, 2.53F, 1.91F, 3.96F);
                  path.s(-3.82F);
                  path.m(0.43F, -1.43F, 1.08F, -2.76F, 1.91F, -3.96F);
                  path.k();
                  path.v(4.26F, 14.0F);
                  path.l(4.1F, 13.36F, 4.0F, 12.69F, 4.0F, 12.0F);
                  path.A(0.1F, -1.36F, 0.26F, -2.0F);
                  path.s(3.38F);
                  path.m(-0.08F, 0.66F, -0.14F, 1.32F, -0.14F, 2.0F);
                  path.A(0.06F, 1.34F, 0.14F, 2.0F);
                  path.t(4.26F, 14.0F);
                  path.k();
                  path.v(5.08F, 16.0F);
                  path.s(2.95F);
                  path.m(0.32F, 1.25F, 0.78F, 2.45F, 1.38F, 3.56F);
                  path.m(-1.84F, -0.63F, -3.37F, -1.9F, -4.33F, -3.56F);
                  path.k();
                  path.v(8.03F, 8.0F);
                  path.t(5.08F, 8.0F);
                  path.m(0.96F, -1.66F, 2.49F, -2.93F, 4.33F, -3.56F);
                  path.l(8.81F, 5.55F, 8.35F, 6.75F, 8.03F, 8.0F);
                  path.k();
                  path.v(12.0F, 19.96F);
                  path.m(-0.83F, -1.2F, -1.48F, -2.53F, -1.91F, -3.96F);
                  path.s(3.82F);
                  path.m(-0.43F, 1.43F, -1.08F, 2.76F, -1.91F, 3.96F);
                  path.k();
                  path.v(14.34F, 14.0F);
                  path.t(9.66F, 14.0F);
                  path.m(-0.09F, -0.66F, -0.16F, -1.32F, -0.16F, -2.0F);
                  path.A(0.07F, -1.35F, 0.16F, -2.0F);
                  path.s(4.68F);
                  path.m(0.09F, 0.65F, 0.16F, 1.32F, 0.16F, 2.0F);
                  path.A(-0.07F, 1.34F, -0.16F, 2.0F);
                  path.k();
                  path.v(14.59F, 19.56F);
                  path.m(0.6F, -1.11F, 1.06F, -2.31F, 1.38F, -3.56F);
                  path.s(2.95F);
                  path.m(-0.96F, 1.65F, -2.49F, 2.93F, -4.33F, 3.56F);
                  path.k();
                  path.v(16.36F, 14.0F);
                  path.m(0.08F, -0.66F, 0.14F, -1.32F, 0.14F, -2.0F);
                  path.A(-0.06F, -1.34F, -0.14F, -2.0F);
                  path.s(3.38F);
                  path.m(0.16F, 0.64F, 0.26F, 1.31F, 0.26F, 2.0F);
                  path.A(-0.1F, 1.36F, -0.26F, 2.0F);
                  path.s(-3.38F);
                  path.k();
                  // The path's command list and the solid brush go to x1.d_2.a, and then
                  // builder.b() yields the icon that is stored in the static field.
                  x1.d_2.a(builder, path.a, brush);
                  ic = builder.b();
                  r3.c_2.c = ic;
               }

               // The title is looked up on every pass that is not skipped, rather than cached like
               // the icon.
               String title = AppScreens.getStringRes(composer, R.string.profile_row_language);
               // From this call to composer.p(false), the branch reads and, if needed, replaces
               // the stored click action; every branch repeats this pattern with its own literal
               // key.
               composer.R(-1327024525);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               // A new RouteNavigator2 is made only when composer.f(onRowClick) returns true or
               // the stored value is the sentinel; otherwise the earlier instance is reused across
               // passes.
               if (changed || value == empty) {
                  value = new RouteNavigator2(15, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               // The cast to dg.a_2 relies on the stored value being the RouteNavigator2 written
               // by composer.b0 in this branch.
               PlayerComponents.titledRow(ic, title, null, language, (dg.a_2)value, false, composer, 0, 36);
               return unit;
            }
         }
         case 1: {
            y0.r_2 composer = (y0.r_2)composerArg;
            // Worked example of the skip test: changedArg 6 gives 6 & 3 = 2, so the branch returns
            // early if composer.x() is true. changedArg 1 or 3 gives 1 or 3 and always draws.
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               x1.e_2 listener = re.e_2.r();
               String note = AppScreens.getStringRes(composer, R.string.profile_row_hidden_events);
               composer.R(-1326982409);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(16, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               // Same row component as index 0, but with a null detail string and 44 as the last
               // argument instead of 36.
               PlayerComponents.titledRow(listener, note, null, null, (dg.a_2)value, false, composer, 0, 44);
               return unit;
            }
         }
         case 2: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               // Same shape as index 1, differing only in icon source, title resource, key literal
               // and code 17.
               x1.e_2 listener = r7.x0_2.q();
               String note = AppScreens.getStringRes(composer, R.string.profile_row_help_feedback);
               composer.R(-1326904905);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(17, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               PlayerComponents.titledRow(listener, note, null, null, (dg.a_2)value, false, composer, 0, 44);
               return unit;
            }
         }
         case 3: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               // Indexes 3 through 8 use r0.a_2.c instead of titledRow, passing icon, label, click
               // action and null; all of them except index 4 take their icon from r0.d_2.s().
               x1.e_2 icon = r0.d_2.s();
               String label = AppScreens.getStringRes(composer, R.string.profile_row_terms);
               composer.R(-1326895844);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(18, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               r0.a_2.c(icon, label, (dg.a_2)value, null, composer, 0);
               return unit;
            }
         }
         case 4: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               // The only row among indexes 3 to 8 with its own icon source.
               x1.e_2 icon = r0.a_2.t();
               String label = AppScreens.getStringRes(composer, R.string.profile_row_privacy);
               composer.R(-1326886786);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(19, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               r0.a_2.c(icon, label, (dg.a_2)value, null, composer, 0);
               return unit;
            }
         }
         case 5: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               // Shares the r0.d_2.s() icon with indexes 3, 6, 7 and 8, so changing that source
               // changes all five rows.
               x1.e_2 icon = r0.d_2.s();
               String label = AppScreens.getStringRes(composer, R.string.profile_row_sdk_list);
               composer.R(-1326877409);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(20, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               r0.a_2.c(icon, label, (dg.a_2)value, null, composer, 0);
               return unit;
            }
         }
         case 6: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               x1.e_2 icon = r0.d_2.s();
               String label = AppScreens.getStringRes(composer, R.string.profile_row_data_collection);
               composer.R(-1326867765);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  // Code 21 for index 6, following the index-plus-15 rule.
                  value = new RouteNavigator2(21, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               r0.a_2.c(icon, label, (dg.a_2)value, null, composer, 0);
               return unit;
            }
         }
         case 7: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               x1.e_2 icon = r0.d_2.s();
               String label = AppScreens.getStringRes(composer, R.string.profile_row_cross_border);
               composer.R(-1326857848);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  // Code 22 for index 7; each branch passes a different code with the same
                  // onRowClick.
                  value = new RouteNavigator2(22, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               r0.a_2.c(icon, label, (dg.a_2)value, null, composer, 0);
               return unit;
            }
         }
         case 8: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               x1.e_2 icon = r0.d_2.s();
               String label = AppScreens.getStringRes(composer, R.string.profile_row_children_policy);
               composer.R(-1326847930);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  // Code 23 for index 8, the last of the rows drawn with r0.a_2.c.
                  value = new RouteNavigator2(23, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               r0.a_2.c(icon, label, (dg.a_2)value, null, composer, 0);
               return unit;
            }
         }
         case 9: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               x1.e_2 listener = r0.b_2.h;
               // The icon is built once and cached.
               if (listener == null) {
                  // Builder named Outlined.WarningAmber; unlike index 0, the path object is
                  // created with new eh.u_2(6) rather than from k5.d_2.d.
                  x1.d_2 builder = new x1.d_2("Outlined.WarningAmber", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                  int fillAlpha = x1.f0_2.a;
                  r1.v0_2 brush = new r1.v0_2(r1.w_2.b);
                  eh.u_2 path = new eh.u_2(6);
                  path.v(12.0F, 5.99F);
                  path.t(19.53F, 19.0F);
                  path.t(4.47F, 19.0F);
                  path.t(12.0F, 5.99F);
                  path.v(12.0F, 2.0F);
                  path.t(1.0F, 21.0F);
                  path.s(22.0F);
                  path.t(12.0F, 2.0F);
                  path.k();
                  path.v(13.0F, 16.0F);
                  path.s(-2.0F);
                  path.E(2.0F);
                  path.s(2.0F);
                  path.E(-2.0F);
                  path.k();
                  path.v(13.0F, 10.0F);
                  path.s(-2.0F);
                  path.E(4.0F);
                  path.s(2.0F);
                  path.E(-4.0F);
                  path.k();
                  x1.d_2.a(builder, path.a, brush);
                  listener = builder.b();
                  // Kept in r0.b_2.h, a separate static field from index 0's icon, so the two
                  // caches fill independently.
                  r0.b_2.h = listener;
               }

               String note = AppScreens.getStringRes(composer, R.string.profile_row_pending_reports);
               composer.R(-1326831495);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(24, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               // Same titledRow call shape as indexes 1 and 2, with no detail string.
               PlayerComponents.titledRow(listener, note, null, null, (dg.a_2)value, false, composer, 0, 44);
               return unit;
            }
         }
         // Catches index 10 and every other value outside 0 to 9, including negatives; this row
         // has no icon and is drawn as a text button.
         default: {
            y0.r_2 composer = (y0.r_2)composerArg;
            if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
               composer.K();
               return unit;
            } else {
               String label = AppScreens.getStringRes(composer, R.string.profile_row_delete_account);
               composer.R(-1326811592);
               boolean changed = composer.f(onRowClick);
               Object value = composer.G();
               if (changed || value == empty) {
                  value = new RouteNavigator2(25, onRowClick);
                  composer.b0(value);
               }

               composer.p(false);
               // The arguments false and 48 are passed as given; the click action is the stored
               // RouteNavigator2 carrying code 25.
               ComposeScreensKt.TextActionButton(label, false, (dg.a_2)value, composer, 48);
               return unit;
            }
         }
      }
   }
}
