/*
 * Pairs a button sprite with a small marker sprite placed over one of its edges. setEnabled tints
 * the button at full or half brightness, setMarkerSide shows tile 1 or tile 0 of the marker, and
 * attachTo centers the marker on a point of the button's rectangle. attachTo reads the button's
 * current position, so it must be called after the button is placed; moving the button later
 * leaves the marker where it was.
 */
package app.ui;

public final class PositionAnchor {
   /**
    * Used by attachTo as the marker's z order.
    */
   public static int defaultSize = 100;
   /**
    * Mirrors the last setEnabled call; here it only drives the tint.
    */
   public boolean enabled;
   public ImageSprite primaryButton = new ImageSprite(0.0F, 0.0F, new TileGrid(TextureAtlas.texture, 500, 289, 300, 120, 5, 2));
   public ImageSprite marker = new ImageSprite(0.0F, 0.0F, new TileGrid(TextureAtlas.texture, 836, 423, 36, 18, 2, 1));

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      // Disabled halves each colour channel, dimming the button without hiding it.
      if(this.enabled) {
         ImageSprite button = this.primaryButton;
         button.red = 1.0F;
         button.green = 1.0F;
         button.blue = 1.0F;
      } else {
         ImageSprite button = this.primaryButton;
         button.red = 0.5F;
         button.green = 0.5F;
         button.blue = 0.5F;
      }

   }

   public final void setMarkerSide(boolean active) {
      TileGrid grid;
      int gridColumns;
      if(active) {
         grid = this.marker.getTileGrid();
         // The tileCount checks skip grids too small for the tile. Index i maps to column i %
         // columns and row i / columns, so with one column tile 1 sits in row 1.
         if(1 < grid.tileCount) {
            gridColumns = grid.columns;
            grid.selectTile(1 % gridColumns, 1 / gridColumns);
         }
      } else {
         grid = this.marker.getTileGrid();
         if(grid.tileCount > 0) {
            gridColumns = grid.columns;
            grid.selectTile(0 % gridColumns, 0 / gridColumns);
         }
      }

   }

   // anchor 0..7 picks a corner or edge midpoint of the button to center the marker on
   public final void attachTo(int anchor) {
      this.marker.setZOrder(defaultSize);
      float x = this.primaryButton.x;
      float y = this.primaryButton.y;
      // With x, y the button origin and w, h its size, the anchors are 0 (x+w, y+h), 1 (x+w/2,
      // y+h), 2 (x, y+h), 3 (x, y+h/2), 4 (x, y), 5 (x+w/2, y), 6 (x+w, y), 7 (x+w, y+h). Half the
      // marker's size is then subtracted to center it. Example: a button at (100, 50) sized 200×80
      // with a 20×10 marker and anchor 1 gives (190, 125). Any other value changes only the z
      // order.
      switch(anchor) {
      case 0: {
         ImageSprite sprite = this.marker;
         x = x + this.primaryButton.width - this.marker.width / 2.0F;
         y = y + this.primaryButton.height - this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 1: {
         ImageSprite sprite = this.marker;
         x = x + this.primaryButton.width / 2.0F - this.marker.width / 2.0F;
         y = y + this.primaryButton.height - this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 2: {
         ImageSprite sprite = this.marker;
         x -= this.marker.width / 2.0F;
         y = y + this.primaryButton.height - this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 3: {
         ImageSprite sprite = this.marker;
         x -= this.marker.width / 2.0F;
         y = y + this.primaryButton.height / 2.0F - this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 4: {
         ImageSprite sprite = this.marker;
         x -= this.marker.width / 2.0F;
         y -= this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 5: {
         ImageSprite sprite = this.marker;
         x = x + this.primaryButton.width / 2.0F - this.marker.width / 2.0F;
         y -= this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 6: {
         ImageSprite sprite = this.marker;
         x = x + this.primaryButton.width - this.marker.width / 2.0F;
         y -= this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      case 7: {
         ImageSprite sprite = this.marker;
         x = x + this.primaryButton.width - this.marker.width / 2.0F;
         y = y + this.primaryButton.height / 2.0F - this.marker.height / 2.0F;
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         break;
      }
      default:
         break;
      }

   }
}
