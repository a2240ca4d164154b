/*
 * onAttach keeps the host activity as the TopBarListener, and onCreateView inflates the bar into
 * rootView and wires three buttons to onClick. The public setters then show, hide and animate
 * children found by id under rootView, so they must run after onCreateView. The editMode flag
 * written by setEditMode decides which views setRenameMode hides and restores. Once hideBasket
 * sets basketHidden, the basket stays out of every later mode change.
 */
package si.dormetro.filemanager;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import si.dormetro.myscanscommon.AppStringIds;

/**
 * Top bar with view, edit, rename and selection modes. Every click is reported to the host
 * activity's TopBarListener before this fragment changes its own mode.
 */
public class TopBarFragment extends Fragment implements View.OnClickListener{
	
	private static final String TAG = TopBarFragment.class.getSimpleName();
	
	/**
	 * Null until onCreateView runs; the getters return it as is and the setters dereference it.
	 */
	private View rootView;
	/**
	 * Written only by setEditMode. setRenameMode reads it at both start and end, so it must not
	 * change while renaming, or the end call restores the other mode's views.
	 */
	private boolean editMode;
	TopBarListener editListener;
	private TextView titleView;
	/**
	 * No method here clears it.
	 */
	private boolean basketHidden = false;

	public View getRootView(){
		return rootView;
	}

	public View getContentView(){
		return getRootView();
	}
	
	/**
	 * Fades the edit button, add button, basket and title inversely: alpha 0.25 sets them to 0.75,
	 * and alpha 1 makes them fully transparent. Cancel, done and the mode layouts keep their
	 * alpha.
	 */
	public void setTopBarAlpha(float alpha){
		
		rootView.findViewById(ViewIds.topbar_editBtn).setAlpha(1-alpha);
		rootView.findViewById(ViewIds.topbar_add).setAlpha(1-alpha);
		if(!basketHidden)
			rootView.findViewById(ViewIds.topbar_basket).setAlpha(1-alpha);
		rootView.findViewById(ViewIds.topbar_title).setAlpha(1-alpha);
	}
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View root = inflater.inflate(LayoutIds.topbar, container, false);
		rootView = root;
		root.findViewById(ViewIds.topbar_editBtn).setOnClickListener(this);
		root.findViewById(ViewIds.topbar_doneBtn).setOnClickListener(this);
		root.findViewById(ViewIds.topbar_cancelBtn).setOnClickListener(this);
		
        titleView = (TextView) root.findViewById(ViewIds.topbar_title);
		
        // These four action buttons start disabled at 30% opacity, and nothing in this class
        // enables them again.
        root.findViewById(ViewIds.topbar_merge).setEnabled(false);
        root.findViewById(ViewIds.topbar_merge).setAlpha(.3f);
        root.findViewById(ViewIds.topbar_duplicate).setEnabled(false);
        root.findViewById(ViewIds.topbar_duplicate).setAlpha(.3f);
        root.findViewById(ViewIds.topbar_trash).setEnabled(false);
        root.findViewById(ViewIds.topbar_trash).setAlpha(.3f);
        root.findViewById(ViewIds.topbar_share).setEnabled(false);
        root.findViewById(ViewIds.topbar_share).setAlpha(.3f);
        return root;
	}
	
	@Override
    public void onAttach(Activity activity) {	
		super.onAttach(activity);
		// The host activity must implement TopBarListener. Attaching to any other activity
		// fails at once rather than at the first click.
		try{
			editListener = (TopBarListener) activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement TopBarListener");
		}
	}
	
	public void setTitle(String title){
		titleView.setText(title);
		
	}

	public void hideBasket() {
		basketHidden  = true;
		rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.GONE);
	}
	
	/**
	 * Selecting hides edit, add, basket and title at once (GONE frees their space) and fades
	 * cancel in from 0 over 500 ms. Leaving fades each of them back in over 500 ms and drops
	 * cancel without a fade.
	 */
	public void setSelectionMode(boolean selecting){
		
		View topBarEditBtn = rootView.findViewById(ViewIds.topbar_editBtn);
		View topBarAddBtm = rootView.findViewById(ViewIds.topbar_add);
		View topBarBasket = rootView.findViewById(ViewIds.topbar_basket);
		View cancelBtn = rootView.findViewById(ViewIds.topbar_cancelBtn);	
		View titleView = rootView.findViewById(ViewIds.topbar_title);
		
		if(selecting){
	
			topBarEditBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setAlpha(0f);
			cancelBtn.animate().alpha(1.0f).setDuration(500).start();
			topBarAddBtm.setVisibility(View.GONE);
			if(!basketHidden)
				topBarBasket.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
		
		}else{
		
			// Alpha goes to 0 before VISIBLE so the view does not show at full opacity for a frame
			// before its fade starts.
			topBarEditBtn.setAlpha(0f);
			topBarEditBtn.setVisibility(View.VISIBLE);
			topBarEditBtn.animate().setDuration(500).alpha(1.0f).start();
			cancelBtn.setVisibility(View.GONE);

			topBarAddBtm.setAlpha(0f);
			topBarAddBtm.setVisibility(View.VISIBLE);
			if(!basketHidden)
				topBarBasket.setVisibility(View.VISIBLE);
			topBarAddBtm.animate().setDuration(500).alpha(1.0f).start();
			if(!basketHidden)
				topBarBasket.animate().setDuration(500).alpha(1.0f).start();
			
			titleView.setAlpha(0f);
			titleView.setVisibility(View.VISIBLE);
			titleView.animate().setDuration(500).alpha(1.0f).start();
		}

	}

	/**
	 * Start sets the title to the Rename_Document string and swaps the current mode's views for
	 * topbar_renamemode. End swaps them back but leaves the title text, which stays until setTitle
	 * is called.
	 */
	public void setRenameMode(boolean start, String oldName){
		TextView mTitleView;
		mTitleView = (TextView)rootView.findViewById(ViewIds.topbar_title);
		
		if(start){
			
			mTitleView.setText(getString(AppStringIds.Rename_Document));
			
			if(editMode){
				rootView.findViewById(ViewIds.topbar_editmode).setVisibility(View.GONE);
				rootView.findViewById(ViewIds.topbar_doneBtn).setVisibility(View.GONE);
				if(!basketHidden)
					rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.GONE);
			
			}else{
				rootView.findViewById(ViewIds.topbar_editBtn).setVisibility(View.GONE);
				rootView.findViewById(ViewIds.topbar_viewmode).setVisibility(View.GONE);
			
			}
			
			RelativeLayout renameMode = (RelativeLayout)rootView.findViewById(ViewIds.topbar_renamemode);
			renameMode.setVisibility(View.VISIBLE);
			
		}else{
			
			if(editMode){
				rootView.findViewById(ViewIds.topbar_editmode).setVisibility(View.VISIBLE);
				rootView.findViewById(ViewIds.topbar_doneBtn).setVisibility(View.VISIBLE);
				// Edit mode keeps the basket invisible, as setEditMode left it.
				if(!basketHidden)
					rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.INVISIBLE);
			
			}else{
				rootView.findViewById(ViewIds.topbar_viewmode).setVisibility(View.VISIBLE);
				rootView.findViewById(ViewIds.topbar_editBtn).setVisibility(View.VISIBLE);
				if(!basketHidden)
					rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.VISIBLE);
			
			}
			
			RelativeLayout renameMode = (RelativeLayout)rootView.findViewById(ViewIds.topbar_renamemode);
			renameMode.setVisibility(View.GONE);
		}
		
	}
	
	public void setRenameMode(boolean start){
		setRenameMode(start, null);
	}

	public void setEditMode(boolean editMode){
		
		this.editMode = editMode;
		
		// viewLayout holds the topbar_editmode view and mEditModeLayout holds the topbar_viewmode
		// view.
		View viewLayout = rootView.findViewById(ViewIds.topbar_editmode);
		View mEditModeLayout = rootView.findViewById(ViewIds.topbar_viewmode);
		View topBarEditBtn = rootView.findViewById(ViewIds.topbar_editBtn);
		View topBarBasket = rootView.findViewById(ViewIds.topbar_basket);
		View topBarDoneBtn = rootView.findViewById(ViewIds.topbar_doneBtn);
		
		if(editMode){
			
			// Slides the edit layout in from one width to the left: at 720 px wide it starts at x
			// = -720 and reaches 0 in 500 ms. getWidth returns 0 before layout, and then no slide
			// shows.
			Animation appearAnimation = new TranslateAnimation(-viewLayout.getWidth(),0,0,0);
			appearAnimation.setInterpolator(new DecelerateInterpolator());
			appearAnimation.setAnimationListener(new ViewFadeInOutListener(this, mEditModeLayout, viewLayout));
			appearAnimation.setDuration(500);
			
			AlphaAnimation disapearAnimation = new AlphaAnimation(1.0f, 0f);
			disapearAnimation.setInterpolator(new AccelerateInterpolator());
			disapearAnimation.setDuration(250);
			
			// The view layout fades out in 250 ms, half the slide. The edit button and basket
			// become INVISIBLE and keep their space in the layout, while done shows at once.
			mEditModeLayout.startAnimation(disapearAnimation);
			viewLayout.startAnimation(appearAnimation);
			topBarEditBtn.setVisibility(View.INVISIBLE);
			if(!basketHidden)
				topBarBasket.setVisibility(View.INVISIBLE);
			topBarDoneBtn.setVisibility(View.VISIBLE);
			
		}else{
	
			// Leaving mirrors entry: the edit layout slides out to -width in 500 ms while the view
			// layout fades in after a 250 ms offset, finishing at 750 ms.
			Animation disapearAnimation = new TranslateAnimation(0, -viewLayout.getWidth(), 0, 0);
			disapearAnimation.setInterpolator(new AccelerateInterpolator());
			disapearAnimation.setAnimationListener(new HideViewOnEndListener(this, viewLayout));
			disapearAnimation.setDuration(500);			
		
			AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
			appearAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			appearAnimation.setStartOffset(250);
			appearAnimation.setDuration(500);
			appearAnimation.setAnimationListener(new ShowViewOnEndListener(this,mEditModeLayout));
		
			mEditModeLayout.startAnimation(appearAnimation);
			viewLayout.startAnimation(disapearAnimation);
			
			topBarEditBtn.setVisibility(View.VISIBLE);
			if(!basketHidden)
				topBarBasket.setVisibility(View.VISIBLE);
			topBarDoneBtn.setVisibility(View.INVISIBLE);
		
		}
		
	}


	/**
	 * Forwards the id to the listener and changes no mode here.
	 */
	public void onRenameMode(View v){
		int id = v.getId();
		editListener.onTopBarClick(id);
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		// During this call editMode still holds its old value.
		editListener.onTopBarClick(id);
		
		// A cancel click changes no mode here beyond the listener call, so selection mode stays
		// until setSelectionMode(false) is called.
		if (id == ViewIds.topbar_editBtn) {
			
			setEditMode(true);
			
		}else if(id == ViewIds.topbar_doneBtn){
			
			setEditMode(false);
		
		}else if (id == ViewIds.topbar_cancelBtn) {
		
		}
		
	}

}
