/*
 * Wraps one drawable and forwards drawing, bounds, alpha and color filter to it, while its state
 * handling turns the pressed and enabled flags into a dark overlay and a lower alpha. Every method
 * copes with a null wrapped drawable: it draws nothing and reports no intrinsic size.
 */
package si.dormetro.filemanager;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a StateBgButton: draws the wrapped drawable darkened while pressed and faded
 * while disabled, so one drawable serves every button state.
 */
class TintedButtonDrawable extends Drawable {

    final StateBgButton button;
    final Drawable wrapped;

    TintedButtonDrawable(StateBgButton button, Drawable wrapped) {
        this.button = button;
        this.wrapped = wrapped;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrapped != null) {
            wrapped.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        // Views hand their state only to stateful backgrounds, so without true onStateChange would
        // never run and the tint would not follow the button.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        if (wrapped == null) {
            return false;
        }
        // Both flags are rebuilt from the whole state set each time; a state missing from the
        // array counts as false, so a disabled button is one without state_enabled.
        boolean pressed = false;
        boolean enabled = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_enabled) {
                enabled = true;
            }
        }
        if (pressed) {
            // 0x55000000 is black at alpha 0x55 (85 of 255); SRC_ATOP lays it only over the
            // drawable's own pixels, so transparent areas stay clear.
            wrapped.setColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            wrapped.clearColorFilter();
        }
        // Disabled gives 100 of 255, about 39 percent opacity; this replaces any alpha passed to
        // setAlpha at the next state change.
        wrapped.setAlpha(enabled ? 255 : 100);
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for no intrinsic size.
        return wrapped == null ? -1 : wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped == null ? -1 : wrapped.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrapped != null) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent, because the overlay and the faded state let what is behind show through.
        return PixelFormat.TRANSLUCENT;
    }
}
