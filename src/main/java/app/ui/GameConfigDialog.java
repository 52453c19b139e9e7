/*
 * Settings dialog with three tappable rows for sound, vibration and the guide. initViews reads
 * each flag from the private preferences file ArcherPrefsFile (keys setsound, setvibrator,
 * setguide), paints the row and attaches one click listener per row. updateRowState repaints a
 * single row from a given flag, for use after a change. In every row the icon shows the current
 * state, while the label uses the opposite _on/_off string.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import talmelin.gamehd.GameTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class GameConfigDialog extends DialogBase {
   /**
    * Row codes matching the cases of updateRowState.
    */
   private final int ROW_SOUND = 0;
   private final int ROW_VIBRATION = 1;
   private final int ROW_GUIDE = 2;
   /**
    * Receives the dialog's callbacks; the constructor takes it separately from the activity that
    * hosts the dialog.
    */
   GameConfigListener gameActivity;
   /**
    * Set in initViews and null before it runs.
    */
   SharedPreferences prefs;
   ImageView guideIcon;
   ImageView soundIcon;
   ImageView vibrationIcon;
   TextView guideTitle;
   TextView soundTitle;
   TextView vibrationTitle;
   private RelativeLayout guideRow;
   private RelativeLayout soundRow;
   private RelativeLayout vibrationRow;

   public GameConfigDialog(GameTableActivity activity, GameTableActivity listener) {
      super(activity, R.layout.dlg_game_config);
      this.gameActivity = listener;
      this.setupDialog();
   }

   @Override
   protected final void initViews() {
      // Each title and icon is looked up inside its own row layout, so those ids must exist within
      // that row.
      this.soundRow = (RelativeLayout)this.contentView.findViewById(R.id.rl_sound);
      this.vibrationRow = (RelativeLayout)this.contentView.findViewById(R.id.rl_vibration);
      this.guideRow = (RelativeLayout)this.contentView.findViewById(R.id.rl_guide);
      this.soundTitle = (TextView)this.soundRow.findViewById(R.id.tv_title_sound);
      this.soundIcon = (ImageView)this.soundRow.findViewById(R.id.img_icon_sound);
      this.vibrationTitle = (TextView)this.vibrationRow.findViewById(R.id.tv_title_vibration);
      this.vibrationIcon = (ImageView)this.vibrationRow.findViewById(R.id.img_icon_vibration);
      this.guideTitle = (TextView)this.guideRow.findViewById(R.id.tv_title_guide);
      this.guideIcon = (ImageView)this.guideRow.findViewById(R.id.img_icon_guide);
      this.prefs = this.context.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE);
      // A missing key counts as enabled, so with nothing stored the row shows sound as on.
      boolean soundEnabled = this.prefs.getBoolean("setsound", true);
      int soundText;
      // Enabled shows the _off label, while the icon further down follows the state itself.
      if(soundEnabled) {
         soundText = R.string.config_text_sound_off;
      } else {
         soundText = R.string.config_text_sound_on;
      }

      this.soundTitle.setText(soundText);
      int soundIconRes;
      if(soundEnabled) {
         soundIconRes = R.drawable.help_sound_icon;
      } else {
         soundIconRes = R.drawable.help_sound_off_icon;
      }

      this.soundIcon.setImageResource(soundIconRes);
      // Vibration and then the guide follow the same pattern as sound.
      boolean vibrationEnabled = this.prefs.getBoolean("setvibrator", true);
      int vibrationText;
      if(vibrationEnabled) {
         vibrationText = R.string.config_text_vibration_off;
      } else {
         vibrationText = R.string.config_text_vibration_on;
      }

      this.vibrationTitle.setText(vibrationText);
      int vibrationIconRes;
      if(vibrationEnabled) {
         vibrationIconRes = R.drawable.help_vibration_icon;
      } else {
         vibrationIconRes = R.drawable.help_vibration_off_icon;
      }

      this.vibrationIcon.setImageResource(vibrationIconRes);
      boolean guideEnabled = this.prefs.getBoolean("setguide", true);
      int guideText;
      if(guideEnabled) {
         guideText = R.string.config_text_guide_off;
      } else {
         guideText = R.string.config_text_guide_on;
      }

      this.guideTitle.setText(guideText);
      int guideIconRes;
      if(guideEnabled) {
         guideIconRes = R.drawable.icon_guide_open;
      } else {
         guideIconRes = R.drawable.icon_guide_off;
      }

      this.guideIcon.setImageResource(guideIconRes);
      // Listeners are attached last, after every row shows its stored state.
      this.soundRow.setOnClickListener(new SoundRowClickListener(this));
      this.vibrationRow.setOnClickListener(new VibrationRowClickListener(this));
      this.guideRow.setOnClickListener(new GuideRowClickListener(this));
   }

   // row: 0 sound, 1 vibration, 2 guide
   static void updateRowState(GameConfigDialog dialog, boolean enabled, int row) {
      switch(row) {
      case 0: {
         int textRes;
         int iconRes;
         if(enabled) {
            textRes = R.string.config_text_sound_off;
            iconRes = R.drawable.help_sound_icon;
         } else {
            textRes = R.string.config_text_sound_on;
            iconRes = R.drawable.help_sound_off_icon;
         }

         dialog.soundTitle.setText(textRes);
         dialog.soundIcon.setImageResource(iconRes);
         return;
      }
      case 1: {
         int textRes;
         int iconRes;
         if(enabled) {
            textRes = R.string.config_text_vibration_off;
            iconRes = R.drawable.help_vibration_icon;
         } else {
            textRes = R.string.config_text_vibration_on;
            iconRes = R.drawable.help_vibration_off_icon;
         }

         dialog.vibrationTitle.setText(textRes);
         dialog.vibrationIcon.setImageResource(iconRes);
         return;
      }
      case 2: {
         int textRes;
         int iconRes;
         if(enabled) {
            textRes = R.string.config_text_guide_off;
            iconRes = R.drawable.icon_guide_open;
         } else {
            textRes = R.string.config_text_guide_on;
            iconRes = R.drawable.icon_guide_off;
         }

         dialog.guideTitle.setText(textRes);
         dialog.guideIcon.setImageResource(iconRes);
         break;
      }
      default:
         break;
      }
   }
}
