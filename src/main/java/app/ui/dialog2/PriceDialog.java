/*
 * Builds a dialog that shows a price, a scrolling message and up to two action buttons, with every
 * view and layout found by name through getIdentifier. If the main layout resolves, its panel,
 * image and close button are sized from the screen size, with separate landscape and portrait
 * rules, and an integer from DownloadReporter picks which of two inner layouts sits below the
 * other. If it does not resolve, a smaller centred layout with a close button, progress views and
 * a title view is used instead. All views are bound in the constructor, so the listener, title and
 * progress setters only work on the fields that branch filled in.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import java.text.DecimalFormat;

import app.ads.common.util.display.DensityUtils;
import ad.core.manager.DownloadReporter;
import com.xiaomi.onetrack.util.Logger2;

public class PriceDialog extends Dialog{

	/**
	 * Read when the primary button is tapped, not when it is wired, so a listener set after
	 * construction still takes effect; null means taps do nothing.
	 */
	public View.OnClickListener primaryListener = null;
	public View.OnClickListener secondaryListener = null;
	
	public TextView messageText;
	/**
	 * Assigned only in the fallback branch; with the main layout it stays null and setProgress
	 * does nothing.
	 */
	public TextView progressText;
	public TextView priceText;
	/**
	 * Assigned only in the fallback branch; setProgress shows it whenever progressText is
	 * non-null.
	 */
	public ImageView progressIcon;
	public View primaryButton;
	public View secondaryButton;
	public ImageView closeButton;
	public ImageView mainImage;
	/**
	 * Assigned only in the fallback branch, so setTitle has no effect with the main layout.
	 */
	public TextView titleText;
	public LinearLayout panelLayout;
	/**
	 * Resource id of the view held in bottomLayout; in mode 0 it is also the anchor that
	 * contentLayout is placed below.
	 */
	public int panelId;
	public LinearLayout bottomLayout;
	public LinearLayout contentLayout;
	/**
	 * Resource id of the view held in contentLayout; in mode 1 it is the anchor that bottomLayout
	 * is placed below.
	 */
	public int bottomId;
	
	/**
	 * 0 stacks contentLayout below bottomLayout, 1 stacks bottomLayout below contentLayout, and
	 * any other value keeps the positions from the layout resource.
	 */
	public int layoutMode;

	/**
	 * message must be non-null, because setupViews calls length() on it in both branches.
	 */
	public PriceDialog(Context context, int price, final String message) {
		super(context);
		setupViews(context, price, message);
	}
	
	/**
	 * getIdentifier returns 0 when no resource matches, so a layoutId of 0 selects the fallback
	 * branch.
	 */
	public void setupViews(Context context, int price, final String message) {
		int layoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 54),
				Base64DecryptUtils.decrypt(new byte[]{}, 119), getContext().getPackageName()
				);
		
		layoutMode = DownloadReporter.getInt(HexDecryptUtils.decrypt(new byte[]{}, 62),
				HexDecryptUtils.decrypt(new byte[]{}, 41), 0);
		Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 75), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 175))
				.append(layoutMode).append(Base64DecryptUtils.decrypt(new byte[]{}, 53)).append(price).toString());
		if(layoutId > 0) {
			// Inflating with a null parent drops the root's own layout params; setContentView
			// below gives it MATCH_PARENT in both directions. The layout's root must be a
			// RelativeLayout, or the cast throws.
			RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
			
			int layoutCenter = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 66),
					HexDecryptUtils.decrypt(new byte[]{}, 223), getContext().getPackageName());
			int mainImageID = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 117),
					HexDecryptUtils.decrypt(new byte[]{}, 32), getContext().getPackageName());
			// panelLayout later gets RelativeLayout.LayoutParams, so it must be a direct child of
			// the RelativeLayout root.
			panelLayout =  (LinearLayout) root.findViewById(layoutCenter);
			mainImage =  (ImageView) root.findViewById(mainImageID);
			
			messageText = root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 39),
					HexDecryptUtils.decrypt(new byte[]{}, 185), getContext().getPackageName()));
			priceText = root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 20),
					HexDecryptUtils.decrypt(new byte[]{}, 66), getContext().getPackageName()));
			primaryButton = root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 177),
					Base64DecryptUtils.decrypt(new byte[]{}, 101), getContext().getPackageName()));
			secondaryButton = root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 91),
					Base64DecryptUtils.decrypt(new byte[]{}, 168), getContext().getPackageName()));
			closeButton = root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 223),
					HexDecryptUtils.decrypt(new byte[]{}, 195), getContext().getPackageName()));
			
			panelId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 119),
					HexDecryptUtils.decrypt(new byte[]{}, 122), getContext().getPackageName());
			bottomId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 136),
					Base64DecryptUtils.decrypt(new byte[]{}, 65), getContext().getPackageName());
			bottomLayout = root.findViewById(panelId);
			contentLayout = root.findViewById(bottomId);
			
			// The flag decides which of the two layouts is stacked below the other
			int marginDP = 10;
			// A new params object replaces any rules from the layout resource, and it adds a 10dp
			// gap above the view being moved.
			if(layoutMode == 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
		    			ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, panelId);
				params.topMargin = DensityUtils.dpToPx(context, marginDP);
				contentLayout.setLayoutParams(params);
			}else if(layoutMode == 1) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
		    			ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, bottomId);
				params.topMargin = DensityUtils.dpToPx(context, marginDP);
				bottomLayout.setLayoutParams(params);
			}
			
			// Price is in hundredths and is cast to double before dividing, so 1999 gives 19.99
			// rather than the 19 that integer division would give. A price of zero or less leaves
			// the text from the layout.
			if(price > 0){
				DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 106));
				if(priceText != null){
					priceText.setText(new StringBuilder().append(df.format((double) price / 100))
							.append(HexDecryptUtils.decrypt(new byte[]{}, 106)).toString());
				}
			}
			
			// The marquee needs the view to be focused. The click handler asks for focus again, so
			// a tap restarts scrolling after focus has moved away. -1 makes the marquee repeat
			// without end.
			if(message.length() > 0 && messageText != null){
				messageText.setText(message);
				messageText.setHorizontallyScrolling(true);
				messageText.setMarqueeRepeatLimit(-1);
				messageText.setClickable(true);
				messageText.setFocusableInTouchMode(true);
				messageText.requestFocus();
				messageText.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						messageText.setClickable(true);
						messageText.setFocusableInTouchMode(true);
						messageText.requestFocus();
					}
				});
			}
			
			// These three views are used without null checks, so the main layout must contain all
			// of them.
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) { dismiss(); }
			});
			primaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(primaryListener != null)
						primaryListener.onClick(view);
				}
			});
			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(secondaryListener != null)
						secondaryListener.onClick(view);
				}
			});
			
			DisplayMetrics dm = new DisplayMetrics();
			// widthPixels and heightPixels are the display size in pixels and decide between the
			// landscape and portrait branches below.
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			int dpLogoHeight = 60;
			int dpMaxHeight = 350;
			// distance is 60dp in pixels and serves as the image height. It is also subtracted
			// from the panel size in landscape.
			int distance = DensityUtils.dpToPx(getContext(), dpLogoHeight);
			int height = DensityUtils.dpToPx(getContext(), dpMaxHeight);
			Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 193), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 170))
					.append(height).append(HexDecryptUtils.decrypt(new byte[]{}, 184))
					.append(screenWidth).append(HexDecryptUtils.decrypt(new byte[]{}, 208)).append(screenHeight).toString());
			// Landscape: the 350dp height is capped at the screen height and the panel is
			// square-ish. At density 2 on a 1920x1080 screen, height is 700, distance is 120 and
			// the margin is 20, so the panel is 580 wide and 560 tall. On an 800x480 screen,
			// height is capped to 480, giving a 360 by 340 panel.
			if(screenWidth > screenHeight) {
				if(height > screenHeight) {
					height = screenHeight;
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( 
						(height-distance),
						(height-distance-DensityUtils.dpToPx(getContext(), marginDP))
						);
				// A negative bottom margin of one image height offsets the centred panel so that
				// room is left for the image above it.
				params.bottomMargin = -1*distance;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    	panelLayout.setLayoutParams(params);
		    	
		    	Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 192), new StringBuilder()
		    			.append(HexDecryptUtils.decrypt(new byte[]{}, 131)).append(height).toString());
		    	Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 113), new StringBuilder()
		    			.append(Base64DecryptUtils.decrypt(new byte[]{}, 151)).append(distance).toString());
		    	int paddingHorizontal = DensityUtils.dpToPx(getContext(), 70);
		    	
				// The image width is the capped height minus 70dp on each side. At density 2 that
				// is 700 - 280 = 420 px, and its height is 120 px.
				params = new RelativeLayout.LayoutParams( 
						(height-paddingHorizontal*2), 
						distance);
				// The negative bottom margin pulls the image 34dp down over the top edge of the
				// panel it sits above.
				params.bottomMargin = DensityUtils.dpToPx(getContext(), -34);
				params.topMargin = DensityUtils.dpToPx(getContext(), marginDP);
				params.addRule(RelativeLayout.ABOVE, layoutCenter);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mainImage.setLayoutParams(params);
				int closeSize = DensityUtils.dpToPx(getContext(), 40);
				params = new RelativeLayout.LayoutParams( 
		    			closeSize, closeSize);
				// The 40dp close button sits right of the image, 10dp away and 18dp from the top.
				params.addRule(RelativeLayout.RIGHT_OF, mainImageID);
				params.leftMargin = DensityUtils.dpToPx(getContext(), marginDP);
				params.topMargin = DensityUtils.dpToPx(getContext(), 18);
				closeButton.setLayoutParams(params);
			}else {
				// Portrait: the panel spans the width minus 30dp on each side and takes the full
				// 350dp height, which is not capped here.
				int dpMargin = 30;
				int margin = DensityUtils.dpToPx(getContext(), dpMargin);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( 
						ViewGroup.LayoutParams.MATCH_PARENT, 
		    			height);
				params.rightMargin = margin;
				params.leftMargin = margin;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    	panelLayout.setLayoutParams(params);
		    	
		    	int paddingHorizontal = DensityUtils.dpToPx(getContext(), 70);
				// The image spans the width minus 70dp on each side and overlaps the panel by
				// 22dp.
				params = new RelativeLayout.LayoutParams( 
						ViewGroup.LayoutParams.MATCH_PARENT, 
		    			distance);
				params.rightMargin = paddingHorizontal;
				params.leftMargin = paddingHorizontal;
				params.bottomMargin = DensityUtils.dpToPx(getContext(), -22);
				params.addRule(RelativeLayout.ABOVE, layoutCenter);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mainImage.setLayoutParams(params);
			}
			
			// requestWindowFeature must be called before setContentView; calling it afterwards
			// throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(root, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT));
			
			Window window = getWindow();
			if (window != null) {
				// With no dim and a transparent background, only the inflated views are visible.
				// The full-screen window size makes the centring rules above relative to the whole
				// screen.
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
						WindowManager.LayoutParams.MATCH_PARENT);
				window.setDimAmount(0);
			}
		}
		else {
			// Main layout not found: use the fallback layout
			String packageName = context.getPackageName();
			// The fallback window wraps its content and is centred, unlike the full-screen main
			// layout.
			Window window = getWindow();  
			WindowManager.LayoutParams params = window.getAttributes();  
			window.setGravity(Gravity.CENTER);
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;  
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;  
			window.setAttributes(params); 		
			layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 28),
					HexDecryptUtils.decrypt(new byte[]{}, 246), context.getPackageName());
			ViewGroup collapse = (ViewGroup)LayoutInflater.from(context).inflate(layoutId, null);
			// This TextView is set to a fixed string and not stored in a field.
			TextView txt = collapse.findViewById(R.id.txt_kfdh);txt.setText(HexDecryptUtils.decrypt(new byte[]{}, 57));
			setContentView(collapse);
			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 217),
					Base64DecryptUtils.decrypt(new byte[]{}, 71), packageName);
			// Setting a background drawable found by name here replaces the window's default
			// background.
			getWindow().setBackgroundDrawableResource(layoutId);
			if(price > 0){
				DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 76));
				layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 141),
						Base64DecryptUtils.decrypt(new byte[]{}, 45), context.getPackageName());
				// findViewById on the dialog works only because setContentView has already run.
				TextView priceText = findViewById(layoutId);
				if(priceText != null){
					priceText.setText(new StringBuilder().append(df.format((double) price / 100))
							.append(Base64DecryptUtils.decrypt(new byte[]{}, 131)).toString());
				}
			}
			if(message.length() > 0){
				layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 75),
						HexDecryptUtils.decrypt(new byte[]{}, 214), context.getPackageName());
				// This is a local lookup that leaves the messageText field null in the fallback
				// branch.
				TextView messageText = findViewById(layoutId);
				if(messageText != null){
					messageText.setHorizontallyScrolling(true);
					messageText.setMarqueeRepeatLimit(-1);
					messageText.setClickable(true);
					messageText.setFocusableInTouchMode(true);
					messageText.requestFocus();
					messageText.setText(message);
				}
			}
			
			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 243),
					Base64DecryptUtils.decrypt(new byte[]{}, 97), context.getPackageName());
			// Either view may be null if the fallback layout lacks it; setProgress checks only
			// progressText.
			progressText = findViewById(layoutId);
			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 29),
					HexDecryptUtils.decrypt(new byte[]{}, 83), context.getPackageName());
			progressIcon = findViewById(layoutId);
			
			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 9),
					Base64DecryptUtils.decrypt(new byte[]{}, 189), context.getPackageName());
			ImageView closeBut = findViewById(layoutId);
			if(closeBut != null) {
				closeBut.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
			}

			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 141),
					Base64DecryptUtils.decrypt(new byte[]{}, 216), context.getPackageName());
			primaryButton = findViewById(layoutId);
			if(primaryButton != null) {
				primaryButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(primaryListener != null) {
							primaryListener.onClick(v);
						}
					}
				});
			}
			// The button stays hidden until setPrimaryListener is given a non-null listener.
			primaryButton.setVisibility(View.GONE);
			
			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 49),
					Base64DecryptUtils.decrypt(new byte[]{}, 157), context.getPackageName());
			secondaryButton = findViewById(layoutId);
			if(secondaryButton != null) {
				secondaryButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(secondaryListener != null) {
							secondaryListener.onClick(v);
						}
					}
				});
			}
			// Hidden in the same way until setSecondaryListener supplies a listener.
			secondaryButton.setVisibility(View.GONE);
			
			layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 59),
					Base64DecryptUtils.decrypt(new byte[]{}, 251), context.getPackageName());
			titleText = findViewById(layoutId);
		}
	}
	
	/**
	 * This sets visibility as well as storing the listener: passing null hides the button again.
	 * primaryButton is assigned in both branches, so the setter works with either layout.
	 */
	public void setPrimaryListener(View.OnClickListener listener) {
		primaryButton.setVisibility((listener == null)?View.GONE:View.VISIBLE);
		primaryListener = listener;
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Empty titles are ignored and a null title throws. super.setTitle is not called, so only
		// titleText changes.
		if(title.length() > 0 && titleText != null) {
			titleText.setText(title);
		}
	}

	/**
	 * Mirrors setPrimaryListener for the secondary button: null hides it and non-null shows it.
	 */
	public void setSecondaryListener(View.OnClickListener listener) {
		secondaryButton.setVisibility((listener == null)?View.GONE:View.VISIBLE);
		secondaryListener = listener;
	}

	/**
	 * Progress is a fraction shown as a whole percent, truncated: 0.456 gives 45 between the
	 * prefix and the suffix. Values of zero or below change nothing, so views already shown stay
	 * visible.
	 */
	public void setProgress(float progress) {
		if (progress > 0 && progressText != null) {
			progressText.setText(new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 217))
					.append((int) (progress * 100)).append(Base64DecryptUtils.decrypt(new byte[]{}, 98)).toString());
			progressText.setVisibility(View.VISIBLE);
			progressIcon.setVisibility(View.VISIBLE);
		}
	}
}
