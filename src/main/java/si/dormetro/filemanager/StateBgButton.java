package si.dormetro.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/*
 * if you need more than just changing background drawable, 
 * consider to combine multiple drawables instead drawable 
 * states like this.
 * */

public class StateBgButton extends Button {

	public StateBgButton(Context context) {
		super(context);
	}

	public StateBgButton(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public StateBgButton(Context context, AttributeSet attributes, int defautStyle) {
		super(context, attributes, defautStyle);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Every drawable passed here is wrapped in a TintedButtonDrawable bound to this button, so
		// the raw drawable is never set directly.
		super.setBackgroundDrawable(new TintedButtonDrawable(this, d));
	}
}
