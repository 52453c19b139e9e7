/*
 * Lays out a stack of animated sprites as a grid centered on centerX/centerY and slides each
 * sprite from where it is to its cell. start and startAndWait first call stop, fix the draw order,
 * then schedule a LayoutAnimationTask on the shared timer every 20 ms. The task moves the sprites
 * each tick and calls stop when its time runs out. stop cancels the task, clears dimming and fires
 * finishCallback, which is what releases startAndWait.
 */
package app.ui;

import android.os.Handler;

import java.util.Iterator;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class AnimatedGridLayout extends CardStack {
   /**
    * Items per row; must be above zero, since every cell calculation divides by it and takes the
    * remainder.
    */
   public int columns;
   public float columnSpacing;
   public boolean centerLastRow;
   public float rowSpacing;
   protected Handler.Callback finishCallback;
   protected AnimatedGridLayout.LayoutAnimationTask animationTask;

   // X of the item's grid cell; rows are centered around centerX when centerLastRow is set
   protected float computeX(int index) {
      float left = this.centerX;
      // Example: columns 20, size() 3, columnSpacing 30, itemWidth 50, centerX 200: the only row
      // spans 2*30+50 = 110, so left is 145 and index 1 lands at 175; rows before the last use a
      // full span.
      if(this.centerLastRow) {
         int lastColumn;
         if(index / this.columns < (this.size() - 1) / this.columns) {
            lastColumn = this.columns - 1;
         } else {
            lastColumn = (this.size() - 1) % this.columns;
         }

         left = this.centerX - (lastColumn * this.columnSpacing + this.itemWidth) / 2.0F;
      }

      return (index % this.columns) * this.columnSpacing + left;
   }

   // Y of the item's grid cell, with all rows centered around centerY
   protected float computeY(int index) {
      // Example: size() 45 with 20 columns gives last row index 2; with rowSpacing 40, itemHeight
      // 60 and centerY 300 the top is 300 - (80+60)/2 = 230, so index 25, in row 1, gets 270.
      return this.centerY - (this.rowSpacing * ((this.size() - 1) / this.columns) + this.itemHeight) / 2.0F + this.rowSpacing * (index / this.columns);
   }

   /**
    * Gives item i z order baseZOrder + i so later items draw over earlier ones, and queues a
    * GridRefreshRunnable only when the layout has a container.
    */
   private void prepareItems() {
      int index = 0;

      while(index < this.size()) {
         this.get(index).setZOrder(this.baseZOrder + index);
         ++index;
      }

      if(this.container != null) {
         GameAssets.engine.taskQueue.post(new GridRefreshRunnable(this));
      }
   }

   @Override
   public final void start() {
      // Calling stop first cancels any running animation and releases a caller still blocked in
      // startAndWait before the new task replaces it; on an empty stack only the sound plays.
      this.stop();
      SoundManager.instance.playMoveSound();
      if(this.size() != 0) {
         this.prepareItems();
         this.finishCallback = null;

         // Locked like stop, so the task field is not swapped while stop is cancelling it.
         synchronized(this) {
            this.animationTask = new LayoutAnimationTask();
            GameAssets.timer.scheduleAtFixedRate(this.animationTask, 20L, 20L);
         }
      }
   }

   /**
    * Blocks the caller until the animation ends, when stop hands the latch-holding callback a null
    * message. Returns at once for an empty stack; an interrupt prints the trace and returns early.
    */
   public final void startAndWait() {
      this.stop();
      SoundManager.instance.playMoveSound();
      if(this.size() != 0) {
         this.prepareItems();
         CountDownLatch latch = new CountDownLatch(1);
         this.finishCallback = new LatchReleaseCallback(this, latch);

         synchronized(this) {
            this.animationTask = new LayoutAnimationTask();
            GameAssets.timer.scheduleAtFixedRate(this.animationTask, 20L, 20L);
         }

         try {
            latch.await();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The finish callback fires only when a task was live and is then cleared, so each wait is
    * released once.
    */
   public final synchronized void stop() {
      Iterator iterator = this.iterator();

      AnimatedSprite sprite;
      while(iterator.hasNext()) {
         sprite = (AnimatedSprite)iterator.next();
         sprite.stopAnimation();
      }

      iterator = this.iterator();

      while(iterator.hasNext()) {
         sprite = (AnimatedSprite)iterator.next();
         if(sprite.dimmed) {
            sprite.dimmed = false;
            sprite.red = 1.0F;
            sprite.green = 1.0F;
            sprite.blue = 1.0F;
         }
      }

      if(this.animationTask != null) {
         this.animationTask.cancel();
         this.animationTask = null;
         if(this.finishCallback != null) {
            this.finishCallback.handleMessage(null);
            this.finishCallback = null;
         }
      }

   }

   public AnimatedGridLayout() {
      this.columns = 20;
      this.centerLastRow = true;
   }

   public final class LayoutAnimationTask extends TimerTask {
      private float duration = 0.3F;
      private float remaining = 0.3F;
      float[] startX;
      float[] startY;

      /**
       * Stores, per index, the offset from the sprite's current position to its cell, and makes
       * each item unselectable.
       */
      public LayoutAnimationTask() {
         this.startX = new float[AnimatedGridLayout.this.size()];
         this.startY = new float[AnimatedGridLayout.this.size()];
         int index = 0;

         while(index < AnimatedGridLayout.this.size()) {
            AnimatedGridLayout.this.get(index).setSelectable(false);
            this.startX[index] = AnimatedGridLayout.this.computeX(index) - AnimatedGridLayout.this.get(index).x;
            this.startY[index] = AnimatedGridLayout.this.computeY(index) - AnimatedGridLayout.this.get(index).y;
            ++index;
         }

      }

      @Override
      public final void run() {
         this.remaining -= 0.02F;
         if(this.remaining < 0.0F) {
            this.remaining = 0.0F;
         }

         int index = 0;

         // Bound by both lengths, so items added after the task was built are skipped and the
         // arrays are never read past.
         while(index < AnimatedGridLayout.this.size() && index < this.startX.length) {
            AnimatedSprite sprite = AnimatedGridLayout.this.get(index);
            // cell - offset * remaining / duration: on the first tick remaining is 0.28, so a
            // sprite 100 px away is still 93.3 px short; the clamp above makes the last tick land
            // exactly on the cell.
            sprite.x = AnimatedGridLayout.this.computeX(index) - this.startX[index] * this.remaining / this.duration;
            sprite.y = AnimatedGridLayout.this.computeY(index) - this.startY[index] * this.remaining / this.duration;
            sprite.positionDirty = true;
            sprite.boundsDirty = true;
            ++index;
         }

         if(this.remaining <= 0.0F) {
            AnimatedGridLayout.this.stop();
         }

      }
   }
}
