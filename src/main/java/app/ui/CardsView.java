/*
 * Board layer that lays out a 13-card hand as three stacked groups and puts a text label beside
 * each group. The groups hold 3, 5 and 5 cards, taken by index from the layer's card list. Once
 * all 13 cards are present, each group is scored with HandRank and its label is set to the
 * matching hand-name string. indexAt finds the card under a touch point, for example while another
 * card is being dragged.
 */
package app.ui;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class CardsView extends BoardLayer {
    public CardsView() {
        this.dealt = false;
        // There is one label per group, each created with empty text and a scale of 1.
        this.hands = new SpriteText[3];
        for (int i = 0; i < 3; i++) {
            this.hands[i] = new SpriteText(0.0F, 0.0F, GameContext.cardImage, "", 20);
            this.hands[i].scaleX = 1.0F;
            this.hands[i].scaleY = 1.0F;
            this.hands[i].scale = 1.0F;
        }
    }

    @Override
    public final void addToScene(ScreenLayer scene) {
        super.addToScene(scene);
        for (int i = 0; i < 3; i++) {
            scene.addChild(hands[i]);
        }
    }

    @Override
    public final void layoutCards() {
        // Group i holds indexes bounds[i] up to but not including bounds[i+1], so the groups are
        // 0-2, 3-7 and 8-12.
        int bounds[] = {0, 3, 8, 13};// bounds for ranges in the hand
        for (int i = 0; i <= 2; i++) {
            int n = bounds[i + 1]-bounds[i];// number of cards in this range
            // The factor (1 - i) puts group 0 one offset before the origin, group 1 on it and
            // group 2 one offset past it.
            float baseX = this.originX - this.groupOffsetX * (1 - i);
            float baseY = this.originY - this.groupOffsetY * (1 - i);
            // Labels of groups 1 and 2 share one x, while the label of group 0 sits one card gap
            // further left. Every label is lifted 0.4 card heights above its group's centre.
            float handX = this.originX + this.cardGapX * 2.6f;
            if (i == 0) {
                handX -= this.cardGapX;
            }
            this.hands[i].x = handX;
            this.hands[i].y = baseY - 0.4f * this.cardHeight;
            this.hands[i].visible = true;
            this.hands[i].faceUp = true;
            // Centres the fanned group on its base point. For example, with 5 cards, a gap of 20
            // and a width of 75, the group starts (4*20+75)/2 = 77.5 left of baseX.
            float startX = baseX - (this.cardGapX * (n - 1) + this.cardWidth) / 2.0F;
            float startY = baseY - (this.cardGapY * (n - 1) + this.cardHeight) / 2.0F;
            for (int j = bounds[i]; j < bounds[i + 1]; j++) {
                get(j).setZOrder(baseZ + j);
                get(j).setPosition(startX + (j - bounds[i]) * this.cardGapX, startY + (j - bounds[i]) * this.cardGapY);
            }
        }
        if (this.owner != null) {
            GameContext.engine.callbacks.register(new LayoutCallback(this));
        }
        // Ranking needs the full 3+5+5 hand, so with any other count the labels keep their old
        // text.
        if (this.size() != 13) {
            return;
        }
        HandRank r0, r1, r2;
        r0 = new HandRank();
        r1 = new HandRank();
        r2 = new HandRank();
        BoardCard c;
        for (int i = 0; i < 3; i++) {
            c = get(i);
            r0.add(new CardPoint(c.rank, c.suit));
        }
        for (int i = 3; i < 8; i++) {
            c = get(i);
            r1.add(new CardPoint(c.rank, c.suit));
        }
        for (int i = 8; i < 13; i++) {
            c = get(i);
            r2.add(new CardPoint(c.rank, c.suit));
        }
        String ranks[] = { 
                GameContext.activity.getResources().getString(R.string.alert_mauthau)
                ,GameContext.activity.getResources().getString(R.string.alert_doi)
                ,GameContext.activity.getResources().getString(R.string.alert_thu)
                ,GameContext.activity.getResources().getString(R.string.alert_samco)
                ,GameContext.activity.getResources().getString(R.string.alert_sanh)
                ,GameContext.activity.getResources().getString(R.string.alert_thung)
                ,GameContext.activity.getResources().getString(R.string.alert_culu)
                ,GameContext.activity.getResources().getString(R.string.alert_tuquy)
                ,GameContext.activity.getResources().getString(R.string.alert_thungphasanh) };
        // rank() is used as an index into the nine names, so it must return a value from 0 to 8.
        this.hands[0].setText(ranks[r0.rank()]);
        this.hands[1].setText(ranks[r1.rank()]);
        this.hands[2].setText(ranks[r2.rank()]);
    }

    /**
     * Scans from the last card down, so the topmost card under the point wins. The dragged card c
     * is skipped, and every card is hit-tested as a fixed 75x105 box from its x,y. Returns -1 when
     * no other card contains the point.
     */
    public final int indexAt(BoardCard c, float px, float py) {
        float width = 75;
        float height = 105;
        for (int i = this.size()-1; i >= 0; i--) {
            BoardCard cd = get(i);
            if (c == cd) {
                continue;
            }
            if (DrawableUtil.pointInRect(px, py, cd.x, cd.y, cd.x+width, cd.y+height)) {
                return i;
            }
        }
        return -1;
    }

    public boolean dealt;
    public SpriteText hands[];

    public float groupOffsetX;
    public float groupOffsetY;
    public float cardGapX;
    public float cardGapY;
}
