/*
 * Shows one slot in the stamp list. With a path, it shows a thumbnail that StampManager scales to
 * the view's size, on a normal or selected background. With a null path, it shows a label on a
 * new-item background instead. The path also drives the StampManager calls for selecting and
 * deleting. Thumbnails are reloaded when layout changes the size, because the first load can run
 * before the view has been measured.
 */
package si.dormetro.myscans.annotations;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.dormetro.myscanscommon.DrawableIds;

public class StampItemView extends RelativeLayout {

	/** The file path of the stamp image */
	private String stampPath;
	/** ImageView hosting the stamp thumbnail */
	private ImageView thumbView;
	/**
	 * Label shown only for the empty slot, in place of the thumbnail.
	 */
	private TextView labelView;
	private ImageView deleteView;
	/**
	 * Container whose background marks the slot as empty, normal or selected.
	 */
	private LinearLayout backgroundView;

	public StampItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		this.setDrawingCacheEnabled(true);
		this.setClickable(true);
		
		// Inflation is skipped in a layout editor preview.
		if (!this.isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is true, so the inflated views become children of this view and the
			// lookups below find them.
			inflater.inflate(si.dormetro.resources.Layouts.stamp_item, this, true);
		}

		this.setGravity(Gravity.CENTER_VERTICAL);

		this.backgroundView = (LinearLayout) this.findViewById(si.dormetro.resources.Ids.linearLayoutStampItemBg);
		this.thumbView = (ImageView) this.findViewById(si.dormetro.resources.Ids.imageViewStampItem);
		this.labelView = (TextView) this.findViewById(si.dormetro.resources.Ids.textViewStampItem);

		this.deleteView = (ImageView) this.findViewById(si.dormetro.resources.Ids.imageViewDelete);

		// Every item starts as the empty slot until a path is set.
		this.setStampImagePath(null);
	}
	
	@Override
	public void setSelected(boolean selected) {
		// An empty slot ignores selection and keeps its new-item background.
		if (this.stampPath != null) {
			if (selected) {
				this.backgroundView.setBackgroundResource(DrawableIds.stamp_thumb_button_bg_selected);
			} else {
				this.backgroundView.setBackgroundResource(DrawableIds.stamp_thumb_button_bg);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reloads only on a size change, since a load before the first layout used a width and
		// height of zero.
		if (changed && this.stampPath != null) {
			this.thumbView
					.setImageBitmap(StampManager.getInstance().loadScaledBitmap(getContext(), this.stampPath, this.getWidth(), this.getHeight()));
		}
	}

	/** Sets the listener of the delete button; the button is shown only while a listener is set. */
	public void setDeleteListener(View.OnClickListener l) {
		// Passing null makes the button GONE, so it also takes no layout space.
		if (l != null) {
			this.deleteView.setVisibility(View.VISIBLE);
			this.deleteView.setClickable(true);
		} else {
			this.deleteView.setVisibility(View.GONE);
			this.deleteView.setClickable(false);
		}
		this.deleteView.setOnClickListener(l);
	}

	public void setStampImagePath(String path) {
		this.stampPath = path;
		// The thumbnail is loaded at the current size, which is zero before the first layout;
		// onLayout loads it again once the view is sized.
		if (this.stampPath != null) {
			this.backgroundView.setBackgroundResource(DrawableIds.stamp_thumb_button_bg);
			this.thumbView
					.setImageBitmap(StampManager.getInstance().loadScaledBitmap(getContext(), this.stampPath, this.getWidth(), this.getHeight()));
			this.thumbView.setVisibility(View.VISIBLE);
			this.labelView.setVisibility(View.GONE);
		} else {
			this.backgroundView.setBackgroundResource(DrawableIds.stamp_new_button);
			this.thumbView.setVisibility(View.GONE);
			this.labelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Records this item's path as the selected file in StampManager;
	 * ActivityActions.onEditRequested reads it back.
	 */
	public void selectStampFile() {
		StampManager.getInstance().setSelectedFile(this.stampPath);
	}

	public void deleteStampFile() {
		StampManager.getInstance().deleteStamp(getContext(), this.stampPath);
	}

	public void loadThumbnailInto(ImageView imageView, int width, int height) {
		// Clears the old bitmap first, so a null path leaves the target empty.
		imageView.setImageBitmap(null);
		if (this.stampPath != null) {
			imageView.setImageBitmap(StampManager.getInstance().loadScaledBitmap(getContext(), this.stampPath, width, height));
		} else {
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * Compares paths by content; the reference check also covers both being null. For example,
	 * null against null gives true, and null against any path gives false.
	 */
	public boolean hasStampPath(String path) {
		if (path == this.stampPath) {
			return true;
		} else if (path == null || this.stampPath == null) {
			return false;
		} else {
			return path.equals(this.stampPath);
		}
	}
}
