/*
 * Binds a list of AppSuggestion records to list rows: getView inflates a row once, caches its
 * child views in an AppSuggestionViewHolder kept in the view's tag, and refills it for each
 * position. The icon is loaded through an ImageLoader built on the application context. The bonus
 * line and money icon show only for a positive bonus, and the action button gets a different
 * label, background and click listener depending on whether the app is installed.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import talmelin.gamehd.AppSuggessionsActivity;

import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class AppSuggestionsAdapter extends BaseAdapter {
   Context context;
   public ImageLoader imageLoader;
   List<AppSuggestion> items;
   private LayoutInflater inflater;

   /**
    * The list is stored as given; getCount and getView read it each time they are called.
    */
   public AppSuggestionsAdapter(AppSuggessionsActivity activity, List items) {
      this.context = activity;
      this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.items = items;
      this.imageLoader = new ImageLoader(this.context.getApplicationContext());
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Row ids are just positions.
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      AppSuggestionViewHolder holder;
      // A null convertView means there is no row to recycle: inflate one with no parent, then look
      // its views up once and keep them in the tag.
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.app_suggessions_item, null);
         holder = new AppSuggestionViewHolder();
         holder.icon = (ImageView)convertView.findViewById(R.id.img_AppSuggessionsIcon);
         holder.title = (TextView)convertView.findViewById(R.id.tv_AppSuggessionsTitle);
         holder.description = (TextView)convertView.findViewById(R.id.tv_AppSuggessionsDescription);
         holder.invitation = (TextView)convertView.findViewById(R.id.tv_AppSuggessionsInvitation);
         holder.bonus = (TextView)convertView.findViewById(R.id.tv_AppSuggessionsBonus);
         holder.iconMoney = (ImageView)convertView.findViewById(R.id.img_AppSuggessionsIconMoney);
         holder.getBonusButton = (Button)convertView.findViewById(R.id.btn_AppSuggessionsGetbonus);
         convertView.setTag(holder);
      } else {
         holder = (AppSuggestionViewHolder)convertView.getTag();
      }

      AppSuggestion suggestion = this.items.get(position);
      this.imageLoader.displayImage(suggestion.iconUrl, holder.icon);
      holder.title.setText(suggestion.title);
      holder.description.setText(suggestion.description);
      // For a bonus of 500 this yields a yellow "+500$ " span; it is set even when the bonus stays
      // hidden.
      String bonusHtml = String.format("<font color=\"yellow\">+%s$ </font>", String.valueOf(suggestion.bonus));
      holder.bonus.setText(Html.fromHtml(bonusHtml));
      holder.invitation.setTypeface(null, Typeface.ITALIC);
      // hasBonus is unboxed, so it must not be null. Both branches set visibility and text because
      // a recycled row still carries the previous item's state; INVISIBLE keeps the row's layout
      // space.
      if(suggestion.hasBonus.booleanValue() && suggestion.bonus > 0) {
         holder.bonus.setVisibility(View.VISIBLE);
         holder.iconMoney.setVisibility(View.VISIBLE);
         holder.invitation.setText(R.string.appSuggessions_Install_Get_Bonus);
      } else {
         holder.bonus.setVisibility(View.INVISIBLE);
         holder.iconMoney.setVisibility(View.INVISIBLE);
         holder.invitation.setText(R.string.appSuggessions_Invite_Instal);
      }

      String installLink = suggestion.installLink;
      // Installed apps get the inactive background and a listener given only the position; the
      // others get a listener holding the suggestion and its install link.
      if(suggestion.installed) {
         holder.getBonusButton.setText(R.string.appSuggessions_HasInstall);
         holder.getBonusButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.btn_dialog_inactive));
         holder.getBonusButton.setOnClickListener(new InstalledButtonClickListener(this, position));
      } else {
         holder.getBonusButton.setText(R.string.appSuggessions_Install);
         holder.getBonusButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.btn_dialog_bg));
         holder.getBonusButton.setOnClickListener(new InstallButtonClickListener(this, suggestion, installLink));
      }

      return convertView;
   }

   /**
    * Caches the child views of one inflated row so findViewById runs only when a row is created.
    */
   static final class AppSuggestionViewHolder {
      ImageView icon;
      ImageView iconMoney;
      Button getBonusButton;
      TextView bonus;
      TextView description;
      TextView invitation;
      TextView title;
   }
}
