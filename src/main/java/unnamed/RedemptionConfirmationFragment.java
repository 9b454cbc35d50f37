/*
 * Confirmation screen for redeeming points that offers close, use later and use now. onAttach has
 * to run first: it stores the context, casts it to OnRedemptionReady as the redemption listener
 * and loads the theme colour string. onActivityCreated then tints the use-now button and the
 * points text with that colour, reads Redemption_Points from the arguments, wires the three click
 * handlers and shows the points with their label. Use later and use now send the matching
 * RewardStatus code to the listener and pop the back stack, while close only pops it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;

public final class RedemptionConfirmationFragment extends BaseFragment {
	public Context context;
	public OnRedemptionReady redemptionListener;
	/**
	 * Replaced in onAttach with the theme colour and parsed with Color.parseColor, which throws
	 * IllegalArgumentException unless it is a colour string such as #FF5722.
	 */
	public String dynamicColor = "";
	public Integer points = 0;

	/**
	 * Pops the back stack and submits nothing. getFragmentManager returns null once the fragment
	 * is detached, and then the click does nothing.
	 */
	public static final void onCloseClick(RedemptionConfirmationFragment this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		FragmentManager fragmentManager = this$0.getFragmentManager();
		if (fragmentManager != null) {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * Submits the USE_LATER code, then closes the screen. If onAttach never set the listener,
	 * Kotlin's uninitialized-property exception is thrown instead.
	 */
	public static final void onUseLaterClick(RedemptionConfirmationFragment this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		OnRedemptionReady listener = this$0.redemptionListener;
		if (listener != null) {
			listener.submitRedemption(RewardStatus.USE_LATER.code);
			FragmentManager fragmentManager;
			if ((fragmentManager = this$0.getFragmentManager()) != null) {
				fragmentManager.popBackStack();
			}
			return;
		}
		Intrinsics.throwUninitializedPropertyAccessException("redemptionListener");
	}

	/**
	 * Same flow as use later, but submits the USE_NOW code.
	 */
	public static final void onUseNowClick(RedemptionConfirmationFragment this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		OnRedemptionReady listener = this$0.redemptionListener;
		if (listener != null) {
			listener.submitRedemption(RewardStatus.USE_NOW.code);
			FragmentManager fragmentManager;
			if ((fragmentManager = this$0.getFragmentManager()) != null) {
				fragmentManager.popBackStack();
			}
			return;
		}
		Intrinsics.throwUninitializedPropertyAccessException("redemptionListener");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.parseColor(this.dynamicColor));
		// GradientDrawable takes the radius in pixels, not dp.
		gradientDrawable.setCornerRadius(12.0F);

		// The casts assume the inflated layout contains these ids. getView is non-null here
		// because onCreateView returned the inflated view.
		View view = this.getView();
		((AppCompatButton) (view == null ? null : view.findViewById(ResourceIds.btnUseNow)))
				.setBackground(gradientDrawable);
		view = this.getView();
		((AppCompatTextView) (view == null ? null : view.findViewById(ResourceIds.tvRewardPoints)))
				.setTextColor(Color.parseColor(this.dynamicColor));

		if (this.getArguments() != null) {
			Bundle bundle = this.getArguments();
			// A missing key yields 0.
			this.points = bundle == null ? null : Integer.valueOf(bundle.getInt("Redemption_Points", 0));
		}

		view = this.getView();
		((LinearLayout) (view == null ? null : view.findViewById(ResourceIds.llClose))).setOnClickListener((v) -> {
			onCloseClick(RedemptionConfirmationFragment.this, v);
		});
		view = this.getView();
		((AppCompatButton) (view == null ? null : view.findViewById(ResourceIds.btnUseLater))).setOnClickListener((v) -> {
			onUseLaterClick(RedemptionConfirmationFragment.this, v);
		});
		view = this.getView();
		((AppCompatButton) (view == null ? null : view.findViewById(ResourceIds.btnUseNow))).setOnClickListener((v) -> {
			onUseNowClick(RedemptionConfirmationFragment.this, v);
		});
		if (this.getArguments() != null) {
			Bundle arguments = this.getArguments();
			this.points = arguments == null ? null : Integer.valueOf(arguments.getInt("Redemption_Points"));
			view = this.getView();
			TextView tvRewardPoints = (AppCompatTextView) (view == null ? null : view.findViewById(ResourceIds.tvRewardPoints));
			// With points 150 and a label string "Points", the text becomes "150 Points". With no
			// context, the label is null and the text reads "150 null".
			Object[] pointFormattedInt = new Object[]{this.points,
					this.context != null ? this.context.getString(StringResourceIds.points) : null};
			String formattedString = String.format("%d %s", Arrays.copyOf(pointFormattedInt, pointFormattedInt.length));
			Intrinsics.checkNotNullExpressionValue(formattedString, "java.lang.String.format(format, *args)");

			tvRewardPoints.setText(formattedString);
		}
	}

	@Override
	public void onAttach(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		super.onAttach(context);
		this.context = context;
		// The host activity has to implement OnRedemptionReady, otherwise this cast throws
		// ClassCastException during attach.
		this.redemptionListener = (OnRedemptionReady) context;
		ThemeHelper sharedDatabase = ThemeHelper.getInstance(context);
		String dynamicColor = sharedDatabase.getThemeColor();
		Intrinsics.checkNotNullExpressionValue(dynamicColor, "sharedDatabase.dynamicColor");
		this.dynamicColor = dynamicColor;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");

		// attachToRoot is false because the FragmentManager adds the returned view to the
		// container itself.
		return inflater.inflate(LayoutIds2.layout_deferred_redemption_confirmation, container, false);
	}
}
