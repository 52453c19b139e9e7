/*
 * Shows an integer as a fixed row of digit sprites, one tile grid each, with sprites[0] holding
 * the ones digit. setValue picks a tile per digit, setPosition places the last sprite leftmost and
 * draw hands each sprite to the screen.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NumberDisplay {
   public float originX;
   public float originY;
   public List<ImageSprite> sprites;
   public int value;

   public NumberDisplay(int digits) {
      this.sprites = new ArrayList<>();

      for(int i = 0; i < digits; ++i) {
         TileGrid grid = new TileGrid(TextureAtlas.texture, 409, 303, 90, 48, 5, 2);
         this.sprites.add(new ImageSprite(0.0F, 0.0F, grid));
      }

   }

   public final void draw(GameTableScreen screen) {
      Iterator<ImageSprite> iterator = this.sprites.iterator();

      while(iterator.hasNext()) {
         ImageSprite sprite = iterator.next();
         screen.addSprite(sprite);
      }

   }

   public final void setPosition(float x, float y) {
      this.originX = x;
      this.originY = y;

      // the first sprite holds the lowest digit, so lay out from the last one
      for(int i = this.sprites.size() - 1; i >= 0; --i) {
         ImageSprite sprite = this.sprites.get(i);
         sprite.x = x;
         sprite.y = y;
         sprite.positionDirty = true;
         sprite.boundsDirty = true;
         x += this.sprites.get(i).width;
      }

   }

   public final void setValue(int value) {
      this.value = value;
      Iterator<ImageSprite> iterator = this.sprites.iterator();

      while(iterator.hasNext()) {
         ImageSprite sprite = iterator.next();
         // Example with 3 sprites: 42 shows 0, 4, 2 left to right, and 1234 shows 234 because
         // extra digits are dropped. Digit d selects column d % columns and row d / columns; a
         // digit at or past tileCount keeps the previous tile.
         int digit = value % 10;
         TileGrid grid = sprite.getTileGrid();
         if(digit < grid.tileCount) {
            int gridColumns = grid.columns;
            grid.selectTile(digit % gridColumns, digit / gridColumns);
         }

         value /= 10;
      }

   }
}
