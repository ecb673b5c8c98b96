/*
 * Draws a placeholder card as a solid background colour with transparent rectangular holes. The
 * constructor reads six hole rectangles from dimension resources for left-to-right layout.
 * onSizeChanged allocates an offscreen bitmap matching the view and mirrors the rectangles for
 * right-to-left layout. onDraw paints the background into that bitmap, clears the holes and copies
 * the result onto the view. onDraw relies on onSizeChanged having run first, since the offscreen
 * canvas is only created there.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutDirectionUtil;
import unnamed.GhostCardColors;
import unnamed.GhostCardDimens;

public class GhostCardCutoutView extends View {
    public Paint backgroundPaint;
    public Canvas cutoutCanvas;
    public Paint bitmapPaint;
    public Bitmap cutoutBitmap;
    public Paint clearPaint;
    public List<Rect> ltrRects = new ArrayList();
    public List<Rect> rtlRects = new ArrayList();

    public GhostCardCutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GhostCardCutoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ltrRects.add(loadRect(GhostCardDimens.cutout1Top, GhostCardDimens.cutoutLeft, GhostCardDimens.cutout1Size, GhostCardDimens.cutout1Size, context));
        this.ltrRects.add(loadRect(GhostCardDimens.cutout2Top, GhostCardDimens.cutout2Left, GhostCardDimens.cutout2Width, GhostCardDimens.cutoutLineHeight, context));
        this.ltrRects.add(loadRect(GhostCardDimens.cutout3Top, GhostCardDimens.cutout3Left, GhostCardDimens.cutout3Width, GhostCardDimens.cutout3Height, context));
        this.ltrRects.add(loadRect(GhostCardDimens.cutout4Top, GhostCardDimens.cutoutLeft, GhostCardDimens.cutout4Width, GhostCardDimens.cutout4Height, context));
        this.ltrRects.add(loadRect(GhostCardDimens.cutout5Top, GhostCardDimens.cutoutLeft, GhostCardDimens.cutout5Width, GhostCardDimens.cutoutLineHeight, context));
        this.ltrRects.add(loadRect(GhostCardDimens.cutout6Top, GhostCardDimens.cutoutLeft, GhostCardDimens.cutout6Width, GhostCardDimens.cutoutLineHeight, context));
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(getResources().getColor(GhostCardColors.ghostCardBackground));
        this.clearPaint = new Paint();
        this.clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.bitmapPaint = new Paint();
        // The view's own background is transparent so that the cleared holes show whatever lies
        // behind the view, not a fill colour.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Converts four dimension resources to whole pixels and builds the rectangle from its top-left
     * corner plus width and height. For example, top 16, left 24, width 48 and height 48 give
     * Rect(24, 16, 72, 64).
     */
    private final Rect loadRect(int topResId, int leftResId, int widthResId, int heightResId, Context context) {
        Resources r = context.getResources();
        int top = r.getDimensionPixelSize(topResId);
        int left = r.getDimensionPixelSize(leftResId);
        int right = left + r.getDimensionPixelSize(widthResId);
        int bottom = top + r.getDimensionPixelSize(heightResId);
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap is made on every size change, so the offscreen canvas always matches the
        // current view size.
        this.cutoutBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.cutoutCanvas = new Canvas(this.cutoutBitmap);
        this.rtlRects.clear();
        if (LayoutDirectionUtil.isRtl()) {
            // Mirror the cutouts horizontally for right-to-left layouts.
            for (Rect ltr : this.ltrRects) {
                // Mirrors each rectangle about the view width. With w 1000, a rect spanning x 40
                // to 140 becomes 860 to 960, and its top and bottom stay the same.
                int newRight = w - ltr.left;
                this.rtlRects.add(new Rect(w - ltr.right, ltr.top, newRight, ltr.bottom));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Refilling first restores any pixels cleared on the previous draw. CLEAR then zeroes only
        // the hole rectangles in the bitmap, never in the view's own canvas.
        this.cutoutCanvas.drawRect(0.0f, 0.0f, this.cutoutCanvas.getWidth(), this.cutoutCanvas.getHeight(), this.backgroundPaint);
        if (LayoutDirectionUtil.isRtl()) {
            for (Rect rect : this.rtlRects) {
                this.cutoutCanvas.drawRect(rect, this.clearPaint);
            }
        } else {
            for (Rect rect : this.ltrRects) {
                this.cutoutCanvas.drawRect(rect, this.clearPaint);
            }
        }
        canvas.drawBitmap(this.cutoutBitmap, 0.0f, 0.0f, this.bitmapPaint);
        super.onDraw(canvas);
    }
}
